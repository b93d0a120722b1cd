/*
 * Edits a BMinMax through two float sub-editors laid out as label and field pairs in a two-column
 * grid. The constructor links both sub-editors to this editor's setModified; loading copies min
 * and max into them, and saving reads them back and builds a new value only when max is strictly
 * above min.
 */
package com.zenvalia.sedona.fieldeditors;

import com.zenvalia.sedona.types.BMinMax;

import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BMinMaxFE is the field editor for a BMinMax.
 */
public class BMinMaxFE
  extends BWbFieldEditor {

  /**
   * @return the type.
   */
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BMinMaxFE.class);

  public BMinMaxFE() {
    // Forwarding each sub-editor's setModified to this editor means an edit in either field marks
    // the whole value as changed.
    linkTo(minFE, BWbFieldEditor.setModified, setModified);
    linkTo(maxFE, BWbFieldEditor.setModified, setModified);
  }

  protected void doLoadValue(BObject arg, Context cx) {
    BMinMax tmp = (BMinMax) arg;

    minFE.loadValue(BFloat.make(tmp.min));
    maxFE.loadValue(BFloat.make(tmp.max));

    BGridPane grid = new BGridPane(2);
    grid.add(null, new BLabel("Min"));
    grid.add(null, minFE);
    grid.add(null, new BLabel("Max"));
    grid.add(null, maxFE);

    BEdgePane ep = new BEdgePane();
    ep.setCenter(grid);

    setContent(ep);
  }

  protected BObject doSaveValue(BObject arg, Context cx)
    throws CannotSaveException, Exception {
    float min = ((BFloat) minFE.saveValue()).getFloat();
    float max = ((BFloat) maxFE.saveValue()).getFloat();
    // Equal bounds are refused too. For example, min 5 and max 5 throws, so every saved value has
    // max greater than min.
    if (max <= min) {
      throw new CannotSaveException("Max must be greater than min");
    }
    return BMinMax.make(min, max);
  }

  /**
   * Both sub-editors are made for a BFloat, which is why saveValue results are cast to BFloat
   * above.
   */
  BWbFieldEditor minFE = makeFor(BFloat.DEFAULT);
  BWbFieldEditor maxFE = makeFor(BFloat.DEFAULT);

}
