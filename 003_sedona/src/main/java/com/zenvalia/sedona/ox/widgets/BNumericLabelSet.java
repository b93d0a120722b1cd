package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.types.BMinMax;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.sys.BFloat;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The property set mostly matches BNumericLabel, adding min/max
 * and an int input slot.
 */
public class BNumericLabelSet
  extends BNumericLabel
{
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
 
  public BNumericLabelSet()
  {
  }
 
////////////////////////////////////////////////////////////////
// minmax
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>minmax</code> property.
   * minmax: BMinMax = make NaN
   * @see #getMinmax
   * @see #setMinmax
   */
  public static final Property minmax = newProperty(0, BMinMax.make(Float.NaN, Float.NaN), FACET_CUSTOM_HANDLING);
  
  public BMinMax getMinmax() { return (BMinMax)get(minmax); }
  public void setMinmax(BMinMax v) { set(minmax, v, null); }

////////////////////////////////////////////////////////////////
// inInt
////////////////////////////////////////////////////////////////

  /**
   * The slot name in Sedona widget component that maps to the inInt property
   */
  public static final Property inInt = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_INT_IN, null);
  
  public BSedonaSlotOrdText getInInt() { return (BSedonaSlotOrdText)get(inInt); }
  public void setInInt(BSedonaSlotOrdText v) { set(inInt, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericLabelSet.class);
  
////////////////////////////////////////////////////////////////
// updateFromComponent
////////////////////////////////////////////////////////////////
  @Override
  public void updateFromComponent()
  {
  	// The base class runs first so sedComp is up to date before min and max are read.
  	super.updateFromComponent();
    // These casts require that the component has float slots named "min" and "max".
    BFloat min = (BFloat)sedComp.get("min");
    BFloat max = (BFloat)sedComp.get("max");
  	setMinmax(BMinMax.make(min.getFloat(), max.getFloat()));
  }
 
////////////////////////////////////////////////////////////////
// saveToComponent
////////////////////////////////////////////////////////////////
 
  /**
   * Convert the Ox model to the sedona model.
   */
  @Override
  public void saveToComponent()
  throws Exception
  {
  	super.saveToComponent();
  	BMinMax o = getMinmax();
    // The min and max values are written back unchanged, so the NaN defaults reach the component
    // as NaN.
    sedComp.set("min", BFloat.make(o.min));
    sedComp.set("max", BFloat.make(o.max));
  }

////////////////////////////////////////////////////////////////
// paint
////////////////////////////////////////////////////////////////

  @Override
  float getDispValue()
  {
    float ret = 0;
    String inStr = getIn().getString();
    String inIntStr = getInInt().getString();
    // An in slot name takes priority over the int input, and if both are empty the value shown is
    // 0.
    if (inStr.length() > 0) // an in value takes priority over the int in
    {
    	ret = getInValue(0.0f); // gets the value from the component in the base class
    }
    else if (inIntStr.length() > 0)
    {
    	// Without a bound component the value stays 0.
    	if (sedComp != null)
      {
        // The int is widened to float, so magnitudes above 16777216 may lose their lowest digits.
        ret = sedComp.getInt(sedComp.getProperty("inInt"));
      }
    }
  	return ret;
  }
}
