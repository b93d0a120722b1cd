/*
 * The numeric counterpart of the other force-set actions: invoking forceSet wraps the double
 * argument in a status numeric and installs it as the parent numeric writable's fallback.
 * getSlotFacets gives the action the parent's facets, such as units and precision, and
 * isParentLegal admits only numeric writables, which the casts depend on.
 */
package com.zenvalia.ext;

import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BForceSetNumeric Action will change the fallback value of its parent
 * numeric writable to the 'forceSet' value.
 */
public class BForceSetNumeric
    extends BComponent
{
  
  /**
   * Asynchronous action with the default double as its argument.
   */
  public static final Action forceSet = newAction(Flags.ASYNC,BDouble.DEFAULT);
  
  public static final Type TYPE = Sys.loadType(BForceSetNumeric.class);
  
  public final void forceSet(BDouble at){invoke(forceSet,at,null);}
  
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("action.png");
  
  public Type getType()
  {
    return TYPE;
  }
  
  public BFacets getSlotFacets(Slot slot)
  {
    if (slot == forceSet)
    {
      BNumericWritable parent = (BNumericWritable)getParent();
      return parent.getFacets();
    }
    return super.getSlotFacets(slot);
  }
  
  public final void doForceSet(BDouble value)
  {
    BNumericWritable parent = (BNumericWritable)getParent();
    // The double is unwrapped and placed in a new status object each time the action runs.
    BStatusNumeric out = new BStatusNumeric(value.getDouble());
    parent.setFallback(out);
  }
  
  /**
   * Keeps the parent a numeric writable, as both casts require.
   */
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BNumericWritable;
  }
}
