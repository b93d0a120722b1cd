package com.dalnoRen.ext;

import javax.baja.lonworks.BLonDevice;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BReset resets its parent BLonDevice.
 */
public class BReset
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Action "reset"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>reset</code> action.
   * @see com.dalnoRen.ext.BReset#reset()
   */
  public static final Action reset = newAction(Flags.ASYNC, null, null);

  /**
   * Invoke the <code>reset</code> action.
   * @see com.dalnoRen.ext.BReset#reset
   */
  public final void reset() { invoke(reset, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BReset.class);

////////////////////////////////////////////////////////////////
// Icon
////////////////////////////////////////////////////////////////

  /** Get the icon for this instance. */
  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("action.png");

  /**
   * Returns the inherited facets unchanged for every slot, the reset action included.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    return super.getSlotFacets(slot);
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Action Handler
////////////////////////////////////////////////////////////////

  /**
   * Action method
   */
  public final void doReset()
  {
    ((BLonDevice)getParent()).doReset();

  }

////////////////////////////////////////////////////////////////
// Placement
////////////////////////////////////////////////////////////////
  
  @Override
  public boolean isParentLegal(BComponent component)
  {
    // doReset casts getParent() to BLonDevice without a check. This rule is what keeps the reset
    // action from failing with a ClassCastException under another parent.
    return component instanceof BLonDevice;
  }
}
