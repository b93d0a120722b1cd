package com.zenvalia.misc;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BMinDelta
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>facets</i> property.
   * Stores the facets reported for the slots of this BMinDelta.
   * @see com.zenvalia.misc.BMinDelta#getFacets()
   * @see com.zenvalia.misc.BMinDelta#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.makeNumeric(BUnit.NULL, 1), null);
  
  /**
   * Get the <i>facets</i> property.
   * Stores the facets reported for the slots of this BMinDelta.
   * @see com.zenvalia.misc.BMinDelta#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  
  /**
   * Set the <i>facets</i> property.
   * Stores the facets reported for the slots of this BMinDelta.
   * @see com.zenvalia.misc.BMinDelta#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>out</i> property.
   * If the difference between the input and the last value is at least the delta, this will be updated - otherwise, the out is left untouched
   * @see com.zenvalia.misc.BMinDelta#getOut()
   * @see com.zenvalia.misc.BMinDelta#setOut
   */
  public static final Property out = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), null);
  
  /**
   * Get the <i>out</i> property.
   * If the difference between the input and the last value is at least the delta, this will be updated - otherwise, the out is left untouched
   * @see com.zenvalia.misc.BMinDelta#out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  
  /**
   * Set the <i>out</i> property.
   * If the difference between the input and the last value is at least the delta, this will be updated - otherwise, the out is left untouched
   * @see com.zenvalia.misc.BMinDelta#out
   */
  public void setOut(BStatusNumeric v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>in</i> property.
   * What is the desired value
   * @see com.zenvalia.misc.BMinDelta#getIn()
   * @see com.zenvalia.misc.BMinDelta#setIn
   */
  public static final Property in = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), null);
  
  /**
   * Get the <i>in</i> property.
   * What is the desired value
   * @see com.zenvalia.misc.BMinDelta#in
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  
  /**
   * Set the <i>in</i> property.
   * What is the desired value
   * @see com.zenvalia.misc.BMinDelta#in
   */
  public void setIn(BStatusNumeric v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// Property "minDelta"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>minDelta</i> property.
   * The minimum change before the out will be updated
   * @see com.zenvalia.misc.BMinDelta#getMinDelta()
   * @see com.zenvalia.misc.BMinDelta#setMinDelta
   */
  public static final Property minDelta = newProperty(0, 0.0, null);
  
  /**
   * Get the <i>minDelta</i> property.
   * The minimum change before the out will be updated
   * @see com.zenvalia.misc.BMinDelta#minDelta
   */
  public double getMinDelta() { return getDouble(minDelta); }
  
  /**
   * Set the <i>minDelta</i> property.
   * The minimum change before the out will be updated
   * @see com.zenvalia.misc.BMinDelta#minDelta
   */
  public void setMinDelta(double v) { setDouble(minDelta, v); }

////////////////////////////////////////////////////////////////
// Property "last"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <i>last</i> property.
   * The last calculated value
   * @see com.zenvalia.misc.BMinDelta#getLast()
   * @see com.zenvalia.misc.BMinDelta#setLast
   */
  public static final Property last = newProperty(Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY, 0.0, null);
  
  /**
   * Get the <i>last</i> property.
   * The last calculated value
   * @see com.zenvalia.misc.BMinDelta#last
   */
  public double getLast() { return getDouble(last); }
  
  /**
   * Set the <i>last</i> property.
   * The last calculated value
   * @see com.zenvalia.misc.BMinDelta#last
   */
  public void setLast(double v) { setDouble(last, v); }

//////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMinDelta.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
  public void started()
  {
    // Evaluates once at start so out follows in without waiting for in to change.
    if (!isRunning()) return;
    doCalculate();
  }

////////////////////////////////////////////////////////////////
// Changes
////////////////////////////////////////////////////////////////
 
  public void changed(Property prop, Context cx)
  {
    if (!isRunning()) return;
    // Only in and minDelta trigger a recalculation. The setLast call in doCalculate fires changed
    // for last, and this filter keeps that from recursing. Changing minDelta re-checks the current
    // input, so lowering it can release a value that was being held back.
    if (prop.equals(in) || prop.equals(minDelta))
      doCalculate();
  }
  
  /**
   * Applies a deadband to in: out and last move together, and only when in differs from last by at
   * least minDelta. For example, with last 20.0 and minDelta 0.5, an input of 20.3 leaves out at
   * 20.0, and an input of 20.6 sets both to 20.6.
   */
  public void doCalculate() 
  {
    // Only the numeric value is used. The status of in is neither checked nor copied to out.
    double current = getIn().getValue();
    double diff = getLast() - current;
    double absdiff = (diff >= 0) ? diff : -diff;
    // A difference exactly equal to minDelta counts as a change. With the default minDelta of 0,
    // every new value passes. A NaN input fails this test, so out keeps its old value.
    if (absdiff >= getMinDelta()) {
      setLast(current);
      // This updates the value inside the existing out struct rather than replacing the struct.
      getOut().setValue(current);
    }
  }
  
  /**
   * Every slot, including minDelta and last, reports the same facets. They therefore share one
   * unit and precision.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    return getFacets();
  }
  
    
  //////////////////////////////////////////////////////////////
  // Icon
  //////////////////////////////////////////////////////////////
  
  private static final BIcon icon = BIcon.std("control/numericPoint.png");
  public BIcon getIcon() { return icon; }
  
}
