/*
 * Shows, as a text label, the option item chosen by a float input. getPaintText truncates the
 * input to an int index, checks it against maxIndex and returns that entry of the labelText list.
 * updateFromComponent pulls the Sedona component's "text" and "buttonsText" slots into labelText
 * and buttonsLabelText, and saveToComponent writes them back as blobs under the same slot names,
 * so the two lists round-trip. In both directions the base class runs first, so its own slots are
 * synced before these. The in property names the component slot that getInValue reads.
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
 * Text label showing the option item selected by a float input.
 */
public class BNumericOptionFloat
  extends BTextLabel
{
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
 
  public BNumericOptionFloat()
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
   * Option list mapped to the Sedona "text" slot, limited to eight items by the maxItems facet. It
   * defaults to the three items "option 0" to "option 2".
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
   * Labels for the two buttons, stored in the Sedona "buttonsText" slot. The itemLabels facet
   * names the two entries, confirm and cancel/back, in order, and usePrefix is false.
   */
  public BOxText getButtonsLabelText() { return (BOxText)get(buttonsLabelText); }
  public void setButtonsLabelText(BOxText v) { set(buttonsLabelText, v, null); }

////////////////////////////////////////////////////////////////
// maxIndex
////////////////////////////////////////////////////////////////
  public static final Property maxIndex = newProperty(0, 3,
  		BFacets.makeInt(0, 7));
  
  /**
   * Highest index that getPaintText accepts. The facet limits it to 0 through 7, matching the
   * eight items allowed in labelText.
   */
  public int getMaxIndex() { return getInt(maxIndex); }
  public void setMaxIndex(int v) { setInt(maxIndex, v, null); }
 
////////////////////////////////////////////////////////////////
// value0 through value7
////////////////////////////////////////////////////////////////
 
  public static final Property value0 = newProperty(0, 0.0f, 
  	null);
  
  /**
   * Float values for indices 0 to 7, each defaulting to its own index, so value3 starts as 3.0.
   */
  public float getValue0() { return getFloat(value0); }
  public void setValue0(float v) { setFloat(value0, v, null); }
 
  public static final Property value1 = newProperty(0, 1.0f, 
  	null);

  public float getValue1() { return getFloat(value1); }
  public void setValue1(float v) { setFloat(value1, v, null); }
 
  public static final Property value2 = newProperty(0, 2.0f, 
  	null);
  
  public float getValue2() { return getFloat(value2); }
  public void setValue2(float v) { setFloat(value2, v, null); }
 
  public static final Property value3 = newProperty(0, 3.0f, 
  	null);
  
  public float getValue3() { return getFloat(value3); }
  public void setValue3(float v) { setFloat(value3, v, null); }
 
  public static final Property value4 = newProperty(0, 4.0f, 
  	null);
  
  public float getValue4() { return getFloat(value4); }
  public void setValue4(float v) { setFloat(value4, v, null); }
 
  public static final Property value5 = newProperty(0, 5.0f, 
  	null);
  
  public float getValue5() { return getFloat(value5); }
  public void setValue5(float v) { setFloat(value5, v, null); }
 
  public static final Property value6 = newProperty(0, 6.0f, 
  	null);
  
  public float getValue6() { return getFloat(value6); }
  public void setValue6(float v) { setFloat(value6, v, null); }
 
  public static final Property value7 = newProperty(0, 7.0f, 
  	null);
  
  public float getValue7() { return getFloat(value7); }
  public void setValue7(float v) { setFloat(value7, v, null); }

////////////////////////////////////////////////////////////////
// in
////////////////////////////////////////////////////////////////

  /**
   * The slot name in Sedona widget component that maps to the IN property
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_FLOAT_IN, null);
  
  /**
   * Names the component slot that getInValue reads. With DEFAULT_ON_CLONE, a copied widget starts
   * again from the default float input slot.
   */
  public BSedonaSlotOrdText getIn() { return (BSedonaSlotOrdText)get(in); }
  public void setIn(BSedonaSlotOrdText v) { set(in, v, null); }
 
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericOptionFloat.class);
 
////////////////////////////////////////////////////////////////
// updateFromComponent
////////////////////////////////////////////////////////////////
 
  @Override
  public void updateFromComponent()
  {
    super.updateFromComponent();
    // Both slots are read from the underlying Sedona component, turned into strings, and parsed by
    // BOxText.make into item lists.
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
    // Both lists are serialized with toString(null) and stored as blobs, the reverse of the
    // parsing in updateFromComponent.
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
  	// The cast truncates toward zero. An input of 2.7 selects item 2, and -0.5 becomes 0, so it
  	// passes the range check instead of reading as out of range.
  	int v = (int)getInValue(0.0f);
  	// A negative index or one above maxIndex gives the fixed text "out of range" without touching
  	// the item list. With maxIndex 3, an input of 4.0 shows it.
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
  			// Any exception from getItemValue paints an empty label instead of propagating out of
  			// the paint path.
  			ret = "";
  		}
  	}
  	return ret;
  }
 
  public String defaultName() { return "FltOpt"; }  
}
