package com.zenvalia.conversion;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHelvarIrToStatusBoolean
 *
 * Maps captured Helvar IR address and up/down information
 * to a boolean status output.
 */
public class BHelvarIrToStatusBoolean extends BComponent {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>facets</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#getFacets
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.makeBoolean(), null);

  /**
   * Get the <code>facets</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }

  /**
   * Set the <code>facets</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>out</code> property.
   * \ output slot
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#getOut
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#setOut
   */
  public static final Property out = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Get the <code>out</code> property.
   * \ output slot
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#out
   */
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  /**
   * Set the <code>out</code> property.
   * \ output slot
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#out
   */
  public void setOut(BStatusBoolean v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Property "IrCaptureAddress"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>IrCaptureAddress</code> property.
   * \ Helvar input which contains IR address information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#getIrCaptureAddress
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#setIrCaptureAddress
   */
  public static final Property IrCaptureAddress = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), null);

  /**
   * Get the <code>IrCaptureAddress</code> property.
   * \ Helvar input which contains IR address information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#IrCaptureAddress
   */
  public BStatusNumeric getIrCaptureAddress() { return (BStatusNumeric)get(IrCaptureAddress); }

  /**
   * Set the <code>IrCaptureAddress</code> property.
   * \ Helvar input which contains IR address information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#IrCaptureAddress
   */
  public void setIrCaptureAddress(BStatusNumeric v) { set(IrCaptureAddress, v, null); }

////////////////////////////////////////////////////////////////
// Property "IrCaptureUp"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>IrCaptureUp</code> property.
   * \ Helvar input which contains IR up / down information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#getIrCaptureUp
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#setIrCaptureUp
   */
  public static final Property IrCaptureUp = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Get the <code>IrCaptureUp</code> property.
   * \ Helvar input which contains IR up / down information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#IrCaptureUp
   */
  public BStatusBoolean getIrCaptureUp() { return (BStatusBoolean)get(IrCaptureUp); }

  /**
   * Set the <code>IrCaptureUp</code> property.
   * \ Helvar input which contains IR up / down information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#IrCaptureUp
   */
  public void setIrCaptureUp(BStatusBoolean v) { set(IrCaptureUp, v, null); }

////////////////////////////////////////////////////////////////
// Property "UseUp"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>UseUp</code> property.
   * \ captured up/down value for which the output is updated
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#getUseUp
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#setUseUp
   */
  public static final Property UseUp = newProperty(0, true, null);

  /**
   * Get the <code>UseUp</code> property.
   * \ captured up/down value for which the output is updated
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#UseUp
   */
  public boolean getUseUp() { return getBoolean(UseUp); }

  /**
   * Set the <code>UseUp</code> property.
   * \ captured up/down value for which the output is updated
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#UseUp
   */
  public void setUseUp(boolean v) { setBoolean(UseUp, v); }

////////////////////////////////////////////////////////////////
// Property "StartAddress"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>StartAddress</code> property.
   * \ address that sets the output true; the next address sets it false
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#getStartAddress
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#setStartAddress
   */
  public static final Property StartAddress = newProperty(0, 48, BFacets.makeInt(1, 63));

  /**
   * Get the <code>StartAddress</code> property.
   * \ address that sets the output true; the next address sets it false
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#StartAddress
   */
  public int getStartAddress() { return getInt(StartAddress); }

  /**
   * Set the <code>StartAddress</code> property.
   * \ address that sets the output true; the next address sets it false
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#StartAddress
   */
  public void setStartAddress(int v) { setInt(StartAddress, v); }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>execute</code> action.
   * Calculate the output.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#execute()
   */
  public static final Action execute = newAction(Flags.ASYNC, null);

  /**
   * Invoke the <code>execute</code> action.
   * Calculate the output.
   * @see com.zenvalia.conversion.BHelvarIrToStatusBoolean#execute
   */
  public void execute() { invoke(execute, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Return the Type for this class. */
  public Type getType() { return TYPE; }

  /** Singleton Type instance. */
  public static final Type TYPE = Sys.loadType(BHelvarIrToStatusBoolean.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Component
  ////////////////////////////////////////////////////////////////


  public void started() {
    // Nothing is computed at startup unless the component is running.
    if (!isRunning()) return;
    // Before steady state, startup computes nothing, and out keeps its saved value until execute
    // is invoked.
    if (Sys.atSteadyState()) {
      doCalculate();
    }
  }

  // The output is recalculated only through the execute action.
  public void changed(Property p, Context c) {
    if (!Sys.atSteadyState() || !isRunning()) return;
  }

  // StartAddress sets the output true, StartAddress + 1 sets it false.
  public void doCalculate() {
  	// The double address is compared with an int, so the match must be exact: 48.0 matches
  	// StartAddress 48 and 48.4 does not. Only values are read; the status of the inputs is not
  	// checked.
  	if(getIrCaptureUp().getValue() == getUseUp() && 
  		 getIrCaptureAddress().getValue() == getStartAddress()) {
  	// The whole out value is replaced with a new status object rather than updated in place.
  	setOut(new BStatusBoolean(true));
  	}
  	// When neither branch matches, out keeps its previous value, so the block latches. With
  	// StartAddress 48 and UseUp true, address 48 with up true gives true and 49 with up true gives
  	// false. Address 49 with up false, or 50 with up true, changes nothing.
  	if(getIrCaptureUp().getValue() == getUseUp() && 
  		 getIrCaptureAddress().getValue() == getStartAddress() + 1) {
  	// StartAddress may be as high as 63, so the address that gives false can be 64, which is
  	// outside the range allowed for StartAddress.
  	setOut(new BStatusBoolean(false));
  	}
  }

  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////

  public BFacets getSlotFacets(Slot slot)
  {
    // Only out takes the facets property, so the true and false text set there is what out shows.
    // Every other slot keeps its default facets.
    if (slot == out) return getFacets(); else return super.getSlotFacets(slot);
  }
  
  /**
   * This is the handler for the execute action. Apart from startup, it is the only place in this
   * class that recomputes out.
   */
  public void doExecute()
	{
	  doCalculate();
	}

  ////////////////////////////////////////////////////////////////
  // Icon
  ////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return icon; }
  /**
   * Loaded once for the class and shared by every instance.
   */
  private static final BIcon icon = BIcon.std("control/booleanPoint.png");
}
