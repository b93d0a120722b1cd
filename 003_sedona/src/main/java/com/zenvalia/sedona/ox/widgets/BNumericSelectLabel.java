/*
 * Shows the item of a semicolon-separated text list selected by a byte input, wrapped in the
 * list's prefix and suffix. updateFromComponent parses the Sedona "text" slot into labelText.
 * saveToComponent writes labelText back to that slot as a plain BString rather than a blob.
 * textColor and backgroundColor are plain color properties with black and white defaults.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.OxTextInterface;
import com.zenvalia.sedona.types.BOxText;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.gx.BColor;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import sedona.Component;

/**
 * The model for Numeric select text value.
 */
public class BNumericSelectLabel
  extends BLabel
  implements OxTextInterface
{
 
////////////////////////////////////////////////////////////////
// in
////////////////////////////////////////////////////////////////

  /**
   * The slot name in Sedona widget component that maps to the IN property
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BYTE_IN, null);
  
  /**
   * Names the component slot that getInValue reads, defaulting to the byte input slot.
   */
  public BSedonaSlotOrdText getIn() { return (BSedonaSlotOrdText)get(in); }
  public void setIn(BSedonaSlotOrdText v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// labelText
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>labelText</code> property.
   * @see #getLabelText
   * @see #setLabelText
   */
  public static final Property labelText = newProperty(0, BOxText.make("one;two;three"), BFacets.make(
  		FACET_CUSTOM_HANDLING,
  		"sedonaSlotName", BString.make("text")
  		));
 
  /**
   * Default list "one;two;three" is parsed by BOxText.make into three items, so input 1 selects
   * "two".
   */
  public BOxText getLabelText() { return (BOxText)get(labelText); }
  public void setLabelText(BOxText v) { set(labelText, v, null); }

////////////////////////////////////////////////////////////////
// textColor
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>textColor</code> property.
   * @see #getTextColor
   * @see #setTextColor
   */
  public static final Property textColor = newProperty(0, BColor.black, null);
 
  /**
   * Text color, black by default.
   */
  public BColor getTextColor() { return (BColor)get(textColor); }
  public void setTextColor(BColor v) { set(textColor, v, null); }

////////////////////////////////////////////////////////////////
// backgroundColor
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>backgroundColor</code> property.
   * @see #getBackgroundColor
   * @see #setBackgroundColor
   */
  public static final Property backgroundColor = newProperty(0, BColor.white, null);
  
  /**
   * Background color, white by default.
   */
  public BColor getBackgroundColor() { return (BColor)get(backgroundColor); }
  public void setBackgroundColor(BColor v) { set(backgroundColor, v, null); }

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericSelectLabel.class);

////////////////////////////////////////////////////////////////
// updateFromComponent
////////////////////////////////////////////////////////////////
 
  @Override
  public void updateFromComponent()
  {
    super.updateFromComponent();
    Component s = sedComp.s();
    // The "text" slot is converted to a string and parsed into items in one step.
    setLabelText(BOxText.make(convertSedonaPropertyToString(s, "text").getString()));
   }

////////////////////////////////////////////////////////////////
// saveToComponent
////////////////////////////////////////////////////////////////

  @Override
  public void saveToComponent()
  throws Exception
  {
    super.saveToComponent();

    String labelStr = getLabelText().toString(null);
    // The serialized list is stored as a BString in the "text" slot.
    sedComp.set("text", BString.make(labelStr));
  }
 
////////////////////////////////////////////////////////////////
// paint
////////////////////////////////////////////////////////////////
 
  public String getPaintText()
  {
    BOxText o = getLabelText();
    // The input value is passed straight to getItemValue with no range check here. The default for
    // a missing value is 0, the first item.
    String inValuePortion =  o.getItemValue(getInValue(0));
    // For prefix "Mode: ", empty suffix and input 2 on the default list, this paints "Mode:
    // three".
    return o.getPrefixValue() + inValuePortion +  o.getSuffixValue();
  }
 
////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////
 
  public String defaultName() { return "SelLbl"; }
}
