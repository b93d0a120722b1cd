/*
 * Edits a universal input configuration as one row: an input-type editor followed by labelled low
 * display, high display and offset number editors. doLoadValue copies the object's values into
 * these sub-editors, and doSaveValue writes them back into the same object as floats. Changing the
 * type fires typeModified through a link. doTypeModified then makes the two display fields
 * editable only for volt0_10 and volt2_10, and makes the offset read-only for Disable and Contact.
 */
package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.enums.BInputTypeEnum;
import com.zenvalia.sedona.types.BUniversalInputConfType;

import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BUniversalInputConfFE extends BWbFieldEditor
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Actions
//////////////////////////////////////////////////////////////////

  public static final Action typeModified = newAction(0, null);
  public void typeModified() { invoke(typeModified, null, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUniversalInputConfFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  protected void doLoadValue(BObject object, Context context)
  {
    BUniversalInputConfType type = (BUniversalInputConfType)object;
    inputType.loadValue(type.getPointType());
    // Floats are widened to BDouble for the generic number editors, and the precision facet shows
    // them with one decimal place.
    inputLowDisp.loadValue(BDouble.make(type.getLowDisp()), precision1);
    inputHiDisp.loadValue(BDouble.make(type.getHiDisp()), precision1);
    inputOffset.loadValue(BDouble.make(type.getOffset()), precision1);

    // Four columns keep the type editor and the three label-and-editor pairs on a single row, and
    // each reload builds a new pane around the same sub-editors.
    BGridPane pane = new BGridPane(4);
    pane.setColumnGap(12);

    pane.add(null, inputType);
    pane.add(null, new BGridPane(2, new BWidget[] { loDispLabel, inputLowDisp }));
    pane.add(null, new BGridPane(2, new BWidget[] { hiDispLabel, inputHiDisp }));
    pane.add(null, new BGridPane(2, new BWidget[] { offsetLabel, inputOffset }));
    setContent(pane);

    // Sets the read-only state for the loaded type now, because the links only fire on later
    // edits.
    typeModified();
  }

  protected BObject doSaveValue(BObject object, Context context)
    throws Exception
  {
    BUniversalInputConfType p = (BUniversalInputConfType)object;

    p.setPointType((BInputTypeEnum) inputType.saveValue());
    // saveValue returns a BDouble, which getFloat narrows to the float the type stores.
    p.setLowDisp(((BDouble)inputLowDisp.saveValue()).getFloat());
    p.setHiDisp(((BDouble)inputHiDisp.saveValue()).getFloat());
    p.setOffset(((BDouble)inputOffset.saveValue()).getFloat());
    // The passed object is changed in place and returned, not copied.
    return p;
  }

  public void doTypeModified() throws Exception
  {
    // The type comes from the editor's current selection, not from the stored object, so an
    // unsaved choice already sets the read-only state.
    BInputTypeEnum type = (BInputTypeEnum)inputType.saveValue();
    boolean readOnlyDisplay =
        (type != BInputTypeEnum.volt0_10 && type != BInputTypeEnum.volt2_10);
    // For example, Pt1000 keeps the display range read-only but lets the offset be edited, while
    // volt0_10 unlocks all three.
    boolean readOnlyOffset = (type == BInputTypeEnum.Disable || type == BInputTypeEnum.Contact);

    inputLowDisp.setReadonly(readOnlyDisplay);
    inputHiDisp.setReadonly(readOnlyDisplay);
    inputOffset.setReadonly(readOnlyOffset);
  }

  static BFacets precision1 = BFacets.make("precision", 1);
  static Lexicon lexicon = Lexicon.make("ontrolSedonaKit");

  private BWbFieldEditor inputType ;
  private BWbFieldEditor inputLowDisp ;
  private BWbFieldEditor inputHiDisp ;
  private BWbFieldEditor inputOffset ;

  private BLabel loDispLabel;
  private BLabel hiDispLabel;
  private BLabel offsetLabel;
  
  private final void initFields()
  {
    // The seed values only choose which kind of editor makeFor builds, and doLoadValue replaces
    // them.
    inputType = makeFor(BInputTypeEnum.Pt1000);
    inputLowDisp = makeFor(BDouble.DEFAULT);
    inputHiDisp = makeFor(BDouble.DEFAULT);
    inputOffset = makeFor(BDouble.DEFAULT);
    
    loDispLabel = new BLabel(lexicon.getText("platView.io.header.loDisp") + ": ");
    hiDispLabel = new BLabel(lexicon.getText("platView.io.header.hiDisp") + ": ");
    offsetLabel = new BLabel(lexicon.getText("platView.io.header.offset") + ": ");
  }

  public BUniversalInputConfFE()
  {
    initFields();

    // Any sub-editor change marks this editor modified. A type change also runs typeModified to
    // update which fields can be edited. The links are made once, so a reload adds none.
    linkTo(inputType, pluginModified, setModified);
    linkTo(inputLowDisp, pluginModified, setModified);
    linkTo(inputHiDisp, pluginModified, setModified);
    linkTo(inputOffset, pluginModified, setModified);
    linkTo(inputType, pluginModified, typeModified);
  }
}
