/*
 * An action component for a boolean writable: invoking forceSet replaces the parent's fallback
 * with a status boolean made from the action argument. getSlotFacets lends the parent's facets to
 * the action, and isParentLegal admits only boolean writables, which both casts rely on.
 */
package com.zenvalia.ext;

import javax.baja.control.BBooleanWritable;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BForceSetBool Action will change the fallback value of its parent
 * boolean writable to the 'forceSet' value.
 */
public class BForceSetBool
    extends BComponent
{
  
  /**
   * Asynchronous action whose argument defaults to false.
   */
  public static final Action forceSet = newAction(Flags.ASYNC,BBoolean.FALSE,null);
  
  public static final Type TYPE = Sys.loadType(BForceSetBool.class);
  
  public final void forceSet(BBoolean at){invoke(forceSet,at,null);}
  
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("action.png");
  
  public Type getType()
  {
    return TYPE;
  }
  
  public BFacets getSlotFacets(Slot slot)
  {
    // Only the action slot takes the parent's facets; all other slots fall through to the default.
    if (slot == forceSet)
    {
      BBooleanWritable parent = (BBooleanWritable)getParent();
      return parent.getFacets();
    }
    return super.getSlotFacets(slot);
  }
  
  public final void doForceSet(BBoolean value)
  {
    BBooleanWritable parent = (BBooleanWritable)getParent();
    // A new status object is built on each call from the plain boolean in the argument.
    BStatusBoolean out = new BStatusBoolean(value.getBoolean());
    parent.setFallback(out);
  }
  
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BBooleanWritable;
  }
  
 
}
