/*
 * Shows, as a text label, the option item chosen by an int input. It mirrors the float variant
 * except that the index comes straight from the int overload of getInValue, without truncation.
 * updateFromComponent parses the Sedona "text" and "buttonsText" slots into the two BOxText lists.
 * saveToComponent serializes them back into blobs under the same names after the base class has
 * saved its slots. getPaintText range-checks the index against maxIndex before looking up the
 * item.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.OxUtil;
import com.zenvalia.sedona.types.BOxText;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import sedona.Component;

/**
 * Text label showing the option item selected by an int input.
 */
public class BNumericOptionInt
  extends BTextLabel
{
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
 
  public BNumericOptionInt()
  {
  }
  
////////////////////////////////////////////////////////////////
// labelText
////////////////////////////////////////////////////////////////

  public static final Property labelText = newProperty(0, 
  	BOxText.make("","",new String[]{"option 0","option 1","option 2"}),
  	BFacets.make(
  		BFacets.make("maxItems",8),
  		BFacets.make("sedonaSlotName", "text")
  	));
  
  /**
   * Up to eight option items (maxItems facet), synced with the Sedona "text" slot. The default
   * holds three items.
   */
  public BOxText getLabelText() { return (BOxText)get(labelText); }
  public void setLabelText(BOxText v) { set(labelText, v, null); }

////////////////////////////////////////////////////////////////
// buttonsLabelText
////////////////////////////////////////////////////////////////

  public static final Property buttonsLabelText = newProperty(0, 
  		BOxText.make("","",new String[]{"OK","Cancel"}),
  		BFacets.make(
  			"sedonaSlotName", BString.make("buttonsText"),
  			"itemLabels", BString.make("Confirm Button;Cancel/Back Button"),
  			"usePrefix", BBoolean.make(false)
  		));
  
  /**
   * Confirm and cancel/back button labels, synced with the Sedona "buttonsText" slot. The
   * itemLabels facet lists the two entry names separated by a semicolon.
   */
  public BOxText getButtonsLabelText() { return (BOxText)get(buttonsLabelText); }
  public void setButtonsLabelText(BOxText v) { set(buttonsLabelText, v, null); }

////////////////////////////////////////////////////////////////
// maxIndex
////////////////////////////////////////////////////////////////
  public static final Property maxIndex = newProperty(0, 3,
  		BFacets.makeInt(0, 7));
  
  /**
   * Upper bound for the selected index, restricted by its facet to 0 through 7 so it never exceeds
   * the eight allowed items.
   */
  public int getMaxIndex() { return getInt(maxIndex); }
  public void setMaxIndex(int v) { setInt(maxIndex, v, null); }
 
////////////////////////////////////////////////////////////////
// value0 through value7
////////////////////////////////////////////////////////////////
 
  public static final Property value0 = newProperty(0, 0, 
  	null);
  
  /**
   * Int values for indices 0 to 7. Each defaults to its own index, so value5 starts as 5.
   */
  public int getValue0() { return getInt(value0); }
  public void setValue0(int v) { setInt(value0, v, null); }
 
  public static final Property value1 = newProperty(0, 1, 
  	null);

  public int getValue1() { return getInt(value1); }
  public void setValue1(int v) { setInt(value1, v, null); }
 
  public static final Property value2 = newProperty(0, 2, 
  	null);
  
  public int getValue2() { return getInt(value2); }
  public void setValue2(int v) { setInt(value2, v, null); }
 
  public static final Property value3 = newProperty(0, 3, 
  	null);
  
  public int getValue3() { return getInt(value3); }
  public void setValue3(int v) { setInt(value3, v, null); }
 
  public static final Property value4 = newProperty(0, 4, 
  	null);
  
  public int getValue4() { return getInt(value4); }
  public void setValue4(int v) { setInt(value4, v, null); }
 
  public static final Property value5 = newProperty(0, 5, 
  	null);
  
  public int getValue5() { return getInt(value5); }
  public void setValue5(int v) { setInt(value5, v, null); }
 
  public static final Property value6 = newProperty(0, 6, 
  	null);
  
  public int getValue6() { return getInt(value6); }
  public void setValue6(int v) { setInt(value6, v, null); }
 
  public static final Property value7 = newProperty(0, 7, 
  	null);
  
  public int getValue7() { return getInt(value7); }
  public void setValue7(int v) { setInt(value7, v, null); }

////////////////////////////////////////////////////////////////
// in
////////////////////////////////////////////////////////////////

  /**
   * The slot name in Sedona widget component that maps to the IN property
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_INT_IN, null);
  
  /**
   * Component slot read by getInValue, defaulting to the int input slot. DEFAULT_ON_CLONE resets
   * it to that default when the widget is copied.
   */
  public BSedonaSlotOrdText getIn() { return (BSedonaSlotOrdText)get(in); }
  public void setIn(BSedonaSlotOrdText v) { set(in, v, null); }

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericOptionInt.class);
 
////////////////////////////////////////////////////////////////
// updateFromComponent
////////////////////////////////////////////////////////////////
 
  @Override
  public void updateFromComponent()
  {
    super.updateFromComponent();
    // Text is read from the underlying Sedona component and converted to a string before
    // BOxText.make splits it into items.
    Component c = sedComp.s();
    BString blobText = convertSedonaPropertyToString(c, "text");
    setLabelText(BOxText.make(blobText.getString()));
    
  	BString blobButtons = convertSedonaPropertyToString(c, "buttonsText");
  	setButtonsLabelText(BOxText.make(blobButtons.getString()));
 
  }
  
////////////////////////////////////////////////////////////////
// saveToComponent
////////////////////////////////////////////////////////////////
  
  @Override
  public void saveToComponent()
  throws Exception
  {
    super.saveToComponent();
    // Writing uses toString(null) plus stringToBlob, so what updateFromComponent parses is what
    // gets stored.
    sedComp.set("text", OxUtil.stringToBlob(getLabelText().toString(null)));
    sedComp.set("buttonsText", OxUtil.stringToBlob(getButtonsLabelText().toString(null)));
  }
 
////////////////////////////////////////////////////////////////
// paint
////////////////////////////////////////////////////////////////
 
  public String getPaintText()
  {
  	BOxText o = getLabelText();
  	String ret;
  	// The int overload returns 0 when no value is available, which selects the first item.
  	int v = getInValue(0);
  	// With maxIndex 3, inputs of -1 or 4 give "out of range", while 0 to 3 look up the item list.
  	if (v < 0 || v > getMaxIndex())
  		ret = "out of range";
  	else
  	{
  		try
  		{
  			ret = o.getItemValue(v);
  		}
  		catch (Exception ex)
  		{
  			// If the lookup throws, the label paints as empty text instead of failing the paint.
  			ret = "";
  		}
  	}
  	return ret;
  }
 
  public String defaultName() { return "IntOpt"; }
  
  
}
