// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits a boolean (or a Sedona boolean) as a check box, showing the facets' trueText or
 * falseText; the person's press toggles it and marks the editor modified.
 */
public class BBooleanFE extends BWbFieldEditor
{
  public BBooleanFE()
  {
    setContent(box);
    linkTo(box, BCheckBox.actionPerformed, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    facets = cx == null ? BFacets.NULL : cx.getFacets();
    box.setSelected(value instanceof BBoolean ? ((BBoolean)value).getBoolean() : value == BSedonaBoolean.True);
    box.setText(text());
  }

  /** The person's press also shows the other text. */
  public void doSetModified()
  {
    box.setText(text());
    super.doSetModified();
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    return value instanceof BBoolean ? (BObject)BBoolean.make(box.getSelected()) : BSedonaBoolean.make(box.getSelected());
  }

  protected void doSetReadonly(boolean readonly) { box.setEnabled(!readonly); }

  private String text() { return BBoolean.make(box.getSelected()).toString(facets); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanFE.class);

  private final BCheckBox box = new BCheckBox();
  private BFacets facets = BFacets.NULL;
}
