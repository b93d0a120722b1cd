/*
 * A label whose text, text color and background color each have a true and a false variant, picked
 * by the boolean input on every call. Font, alignment, subscript digits and transparency come from
 * BLabel, which also loads and saves them through the Sedona component's attributes and font
 * slots. Both colors start black on white for either state.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.OxTextInterface;
import com.zenvalia.sedona.types.BOxText;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.gx.BColor;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanLabel
    extends BLabel
    implements OxTextInterface
{
  public static final Property trueText = newProperty(0, BOxText.make("true"),
      BFacets.make("isSimpleText", BBoolean.make(true)));
  public BOxText getTrueText() {return (BOxText)get(trueText);}
  public void setTrueText(BOxText val) {set(trueText, val, null);}

  public static final Property falseText = newProperty(0, BOxText.make("false"),
      BFacets.make("isSimpleText", BBoolean.make(true)));
  public BOxText getFalseText() {return (BOxText)get(falseText);}
  public void setFalseText(BOxText val) {set(falseText, val, null);}

  public static final Property trueTextColor = newProperty(0, BColor.black, null);
  public BColor getTrueTextColor() {return (BColor)get(trueTextColor);}
  public void setTrueTextColor(BColor val) {set(trueTextColor, val, null);}

  public static final Property falseTextColor = newProperty(0, BColor.black, null);
  public BColor getFalseTextColor() {return (BColor)get(falseTextColor);}
  public void setFalseTextColor(BColor val) {set(falseTextColor, val, null);}
	
  public static final Property trueBackgroundColor = newProperty(0, BColor.white, null);
  public BColor getTrueBackgroundColor() {return (BColor)get(trueBackgroundColor);}
  public void setTrueBackgroundColor(BColor val) {set(trueBackgroundColor, val, null);}

  public static final Property falseBackgroundColor = newProperty(0, BColor.white, null);
  public BColor getFalseBackgroundColor() {return (BColor)get(falseBackgroundColor);}
  public void setFalseBackgroundColor(BColor val) {set(falseBackgroundColor, val, null);}
	
  /**
   * DEFAULT_ON_CLONE resets this binding to its default when the widget is copied.
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BOOL_IN, null);
  public BSedonaSlotOrdText getIn() {return (BSedonaSlotOrdText)get(in);}
  public void setIn(BSedonaSlotOrdText val) {set(in, val, null);}

  @Override
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BBooleanLabel.class);

  @Override
  public String getPaintText()
  {
    // Only the first item of each BOxText is painted; with the defaults, a true input paints
    // "true".
    return getInValue(false) ?
        getTrueText().getItemValue(0) :
        getFalseText().getItemValue(0);
  }

  @Override
  public BColor getTextColor()
  {
    return getInValue(false) ? 
        getTrueTextColor() :
        getFalseTextColor();
  }

  @Override
  public BColor getBackgroundColor()
  {
      // This color is used only while paintBackground from BLabel returns true, that is when
      // transparent is off.
      return getInValue(false) ?
          getTrueBackgroundColor() :
          getFalseBackgroundColor();
  }

  @Override
  public String defaultName() { return "BoolLbl"; }
}
