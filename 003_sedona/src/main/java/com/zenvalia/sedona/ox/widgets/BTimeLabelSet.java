package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.types.BOxText;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTimeLabelSet extends BTextLabel to display the in slot as a two-part time "xx:yy"
 */
public class BTimeLabelSet
  extends BTextLabel
{

////////////////////////////////////////////////////////////////
// Property "text"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code text} property.
   * @see #getText
   * @see #setText
   */
  public static final Property text = newProperty(0, BOxText.DEFAULT, BFacets.make("isSimpleText", BBoolean.make(true)));


  /**
   * Get the {@code text} property.
   * @see #text
   */
  public BOxText getText() { return (BOxText)get(text); }

  /**
   * Set the {@code text} property.
   * @see #text
   */
  public void setText(BOxText v) { set(BTimeLabelSet.text, v, null); }

////////////////////////////////////////////////////////////////
// Property "allowEdit"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code allowEdit} property.
   * @see #getAllowEdit
   * @see #setAllowEdit
   */
  public static final Property allowEdit = newProperty(0, false, null);

  /**
   * Get the {@code allowEdit} property.
   * @see #allowEdit
   */
  public boolean getAllowEdit() { return getBoolean(allowEdit); }

  /**
   * Set the {@code allowEdit} property.
   * @see #allowEdit
   */
  public void setAllowEdit(boolean v) { setBoolean(allowEdit, v, null); }

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code in} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_SHORT_IN, null);

  /**
   * Get the {@code in} property.
   * @see #in
   */
  public BSedonaSlotOrdText getIn() { return (BSedonaSlotOrdText)get(in); }

  /**
   * Set the {@code in} property.
   * @see #in
   */
  public void setIn(BSedonaSlotOrdText v) { set(in, v, null); }

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeLabelSet.class);

  //endregion Type

  public boolean getShowValue()
  {
    // Always false for this widget, so the formatted time from getPaintText is what gets shown.
    return false;
  }

  public String getPaintText()
  {
    // The in value is taken as a count of seconds and split into whole minutes and a remainder.
    // For example, 125 gives 2 minutes and 5 seconds and paints "02:05".
    int seconds = getInValue(0);
    int minutes = seconds / 60;
    seconds -= (minutes * 60);

    // Values under 10 get a leading zero. Minutes have no cap, so 6000 seconds paints "100:00".
    String strMinutes = (minutes <= 9 ? "0" : "") + minutes;
    String strSeconds = (seconds <= 9 ? "0" : "") + seconds;

    // The text property is a plain prefix placed in front of the time.
    return getText().toString() + strMinutes + ":" + strSeconds;
  }

  @Override
  public String defaultName()
  {
    return "TimeLbl";
  }

  @Override
  public void updateFromComponent()
  {
    super.updateFromComponent();
  }

}
