/*
 * The enum counterpart of BForceSetBool: forceSet wraps its dynamic enum argument in a status enum
 * and stores it as the parent enum writable's fallback. The action borrows the parent's facets so
 * its argument matches the parent's range, and only enum writables are legal parents, which the
 * casts assume.
 */
package com.zenvalia.ext;

import javax.baja.control.BEnumWritable;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BForceSetEnum Action will change the fallback value of its parent
 * enum writable to the 'forceSet' value.
 */
public class BForceSetEnum
    extends BComponent
{
  
  /**
   * Asynchronous action whose default argument is the default dynamic enum.
   */
  public static final Action forceSet = newAction(Flags.ASYNC,BDynamicEnum.DEFAULT);
  
  public static final Type TYPE = Sys.loadType(BForceSetEnum.class);
  
  public final void forceSet(BDynamicEnum at){invoke(forceSet,at,null);}
  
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
      BEnumWritable parent = (BEnumWritable)getParent();
      return parent.getFacets();
    }
    return super.getSlotFacets(slot);
  }
  
  public final void doForceSet(BDynamicEnum value)
  {
    BEnumWritable parent = (BEnumWritable)getParent();
    // The argument enum itself is wrapped without checking it against the parent's range.
    BStatusEnum out = new BStatusEnum(value);
    parent.setFallback(out);
  }
  /**
   * This check is what makes the two casts to BEnumWritable hold.
   */
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BEnumWritable;
  }
}
