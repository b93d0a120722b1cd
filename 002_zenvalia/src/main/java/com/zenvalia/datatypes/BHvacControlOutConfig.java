/*
 * Holds the scaling settings for one HVAC control output: four percent values (minimum and maximum
 * position, minimum and maximum value) and an economizer flag. Each setting is a frame property
 * read and written through its own getter and setter pair. Each numeric property carries facets
 * giving percent units, one decimal place and a 0 to 100 range. The five-argument constructor
 * fills every property in one call, and toString renders them all in declaration order.
 */
package com.zenvalia.datatypes;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

public class BHvacControlOutConfig extends BComponent
  {
  /**
   * Reads the slot declared just below, whose default is 0; the setter writes with a null context,
   * as do all setters here.
   */
  public double getMinPosition() { return getDouble(minPosition); }
  public void setMinPosition(double v) { setDouble(minPosition, v, null); }

  /**
   * Slot for the minPosition property.
   */
  public static final Property minPosition = newProperty(0, 0D, BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0D, 100.0D));

  /**
   * Defaults to 100, so a new component spans the full 0 to 100 percent position range.
   */
  public double getMaxPosition() { return getDouble(maxPosition); }
  public void setMaxPosition(double v) { setDouble(maxPosition, v, null); }

  /**
   * Slot for the maxPosition property.
   */
  public static final Property maxPosition = newProperty(0, 100.0D, BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0D, 100.0D));

  public double getMinValue() { return getDouble(minValue); }
  public void setMinValue(double v) { setDouble(minValue, v, null); }

  /**
   * Slot for the minValue property.
   */
  public static final Property minValue = newProperty(0, 0D, BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0D, 100.0D));

  public double getMaxValue() { return getDouble(maxValue); }
  public void setMaxValue(double v) { setDouble(maxValue, v, null); }

  /**
   * Slot for the maxValue property.
   */
  public static final Property maxValue = newProperty(0, 100.0D, BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0D, 100.0D));

  /**
   * Plain boolean slot with no facets, defaulting to false.
   */
  public boolean getEconomizer() { return getBoolean(economizer); }
  public void setEconomizer(boolean v) { setBoolean(economizer, v, null); }

  /**
   * Slot for the economizer property.
   */
  public static final Property economizer = newProperty(0, false, null);

  
  public BHvacControlOutConfig()
  {
  }
  
  /**
   * Values are stored through the setters exactly as passed, in declaration order.
   */
  public BHvacControlOutConfig(double minPos, double maxPos, double minVal, double maxVal, boolean econ)
  {
    setMinPosition(minPos);
    setMaxPosition(maxPos);
    setMinValue(minVal);
    setMaxValue(maxVal);
    setEconomizer(econ);
  }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Get the Type which are using to run this code
   */
  public Type getType()
  {
        return TYPE;
  }
  /**
   * Registers the class with the type system; getType returns this so instances resolve to it.
   */
  public static final Type TYPE = Sys.loadType(com.zenvalia.datatypes.BHvacControlOutConfig.class);
 
  /**
   * The context argument is not used. With defaults the result is "0.0%, 100.0%, 0.0%, 100.0%,
   * false", because each "%, " separator follows the previous number and the flag ends the string.
   */
  public String toString(Context cx) 
  { 
    String result = Double.toString(getMinPosition());
    result += "%, " + Double.toString(getMaxPosition());
    result += "%, " + Double.toString(getMinValue());
    result += "%, " + Double.toString(getMaxValue());
    result += "%, " + Boolean.toString(getEconomizer());
    return result;
  }
}
