package com.zenvalia.conversion;

import javax.baja.control.BEnumPoint;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BStatusNumericToStatusEnum performs scan of statusNumeric input and assigns 
 * out output point based on nearest value in settings table given by 
 * state n, level n pairs.
 * 
 * Performs calculation of output when execute method called.
 *
 * Usage notes - a change in the number states property adds the missing level n /
 * state n slots and removes those above the new number of states.
 */
public class BStatusNumericToStatusEnum
  extends BEnumPoint
{

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

  /**
  * Slot for the <code>in</code> property.
  * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#getIn
  * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#setIn
  */
  public static final Property in = newProperty(Flags.SUMMARY, new BStatusNumeric(),null);

  /**
   * Upper bound both for the numberStates facet and for the slot loop in addRemoveSlots.
   */
  protected static final int MAX_STATES = 16;
  
  /**
   * Get the <code>in</code> property.
   * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#in
   */
  public BStatusNumeric getIn()              { return (BStatusNumeric)get(in); }
  
  /**
   * Set the <code>in</code> property.
   * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#in
   */
  public void setIn(BStatusNumeric v)        { set(in,v,null); }
  
////////////////////////////////////////////////////////////////
// Property "numberStates"
////////////////////////////////////////////////////////////////

  /**
  * Slot for the <code>numberStates</code> property.
  * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#getNumberStates
  * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#setNumberStates
  */
  public static final Property numberStates= newProperty(0, 
                                                         4, 
                                                         BFacets.makeInt(1, MAX_STATES));
  
  /**
   * Get the <code>numberStates</code> property.
   * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#numberStates
   */
  public int getNumberStates()              { return getInt(numberStates); }
  
  /**
   * Set the <code>numberStates</code> property.
   * @see com.zenvalia.conversion.BStatusNumericToStatusEnum#numberStates
   */
  public void setNumberStates(int v)        { setInt(numberStates,v); }

//</editor-fold>    

//<editor-fold defaultstate="collapsed" desc=" Class Generated Code ">

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Type for BStatusNumericToStatusEnum. */
  public static final Type TYPE = Sys.loadType(BStatusNumericToStatusEnum.class);
  
  /** 
   * Returns BStatusNumericToStatusEnum.class.
   */
  public Type getType() { return TYPE; }

//</editor-fold>


////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
    
  public BStatusNumericToStatusEnum() {}

////////////////////////////////////////////////////////////////
// State2Enum calculation
////////////////////////////////////////////////////////////////
  
  public BFacets getSlotFacets(Slot slot)
  {
    // State slots share the point's facets so they show the same enum range as out.
    if ((slot == out) || (slot.getName().startsWith("state")))
      return getFacets();
    else
      return super.getSlotFacets(slot);
  }

  /**
   * On started, add or remove the level and state slots.
   */
  public void started()
  {
    if (!isRunning())  return;
    addRemoveSlots();
  }

  /**
   * On numberStates change, add or remove the level and state slots.
   */
  public void changed(Property property, Context context)
  {
    // Changes are ignored until the station reaches steady state; started() does the first sync.
    if (!Sys.atSteadyState() || !isRunning()) return;
   
    if (property.equals(numberStates))
    {
      addRemoveSlots();
    }
  }
     
  /**
   * On Execute, performs calculation
   */
  public void onExecute(BStatusValue in, Context context)
  {
    // The value handed in is the output value; only its value is set here.
    BStatusEnum out = (BStatusEnum)in;
    out.setValue(calculate(getIn().getValue()));
  }
   
  /**
   * Slot names are 1-based. Existing slots keep their values, and missing ones are added as level
   * 0.0 and state 0. Lowering numberStates from 4 to 2 removes level3, state3, level4 and state4,
   * and raising it back adds them again with those defaults.
   */
  private final void addRemoveSlots()
  {
    int i;
    for (i=1; i<=MAX_STATES; i++)
    {
      if (i<=getNumberStates())
      {
       if (getSlot("level"+i) == null) add("level"+i, BDouble.make(0));
       if (getSlot("state"+i) == null) add("state"+i, BDynamicEnum.make(0));
      }
      else
      {
       if (getSlot("level"+i) != null) remove("level"+i);
       if (getSlot("state"+i) != null) remove("state"+i);
      }
    }
  }

  // Returns the state of the first level the value does not exceed, or the last state
  protected BEnum calculate(double val)
  {
    int i = 0;
    do
    {
      i++;
    } while ((val > getDouble(getProperty("level"+i))) && (i < getNumberStates()));
    // Walks levels upward from 1 and returns the state of the first level the value does not
    // exceed, or the last state. This only selects a band when the levels ascend. With levels 10,
    // 20, 30: 5 gives state1, 15 gives state2, 20 gives state2, and 35 gives state3. NaN gives
    // state1.
    return ((BEnum)get("state"+i));
  }

}
