/*
 * A numeric label that adds what a keypad edit needs: allowEdit on by default, a float output
 * binding, and min and max limits that start at 0 and 100. The paint and input behavior are
 * inherited from BNumericLabel.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericKeypad 
    extends BNumericLabel
{
  public static final Property allowEdit = newProperty(0, true, null);
  public boolean getAllowEdit() {return getBoolean(allowEdit);}
  public void setAllowEdit(boolean val) {setBoolean(allowEdit, val, null);}

  /**
   * DEFAULT_ON_CLONE resets the output binding to DEFAULT_FLOAT_OUT when the widget is copied, so
   * a copy never writes to the same slot as its source.
   */
  public static final Property out = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_FLOAT_OUT, null);
  public BSedonaSlotOrdText getOut() {return (BSedonaSlotOrdText)get(out);}
  public void setOut(BSedonaSlotOrdText val) {set(out, val, null);}

  public static final Property min = newProperty(0, 0.0f, null);
  public float getMin() {return getFloat(min);}
  public void setMin(float val) {setFloat(min, val, null);}

  public static final Property max = newProperty(0, 100.0f, null);
  public float getMax() {return getFloat(max);}
  public void setMax(float val) {setFloat(max, val, null);}

  @Override
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BNumericKeypad.class);

}
