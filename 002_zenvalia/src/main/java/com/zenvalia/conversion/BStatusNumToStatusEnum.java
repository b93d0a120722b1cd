package com.zenvalia.conversion;

import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts a numeric status input into an enum output by ordinal. It recalculates at startup and
 * on every change to in.
 */
public class BStatusNumToStatusEnum extends BComponent {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>facets</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#getFacets
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.makeEnum(), null);

  /**
   * Get the <code>facets</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }

  /**
   * Set the <code>facets</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>out</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#getOut
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#setOut
   */
  public static final Property out = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(), null);

  /**
   * Get the <code>out</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#out
   */
  public BStatusEnum getOut() { return (BStatusEnum)get(out); }

  /**
   * Set the <code>out</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#out
   */
  public void setOut(BStatusEnum v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>in</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#getIn
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#setIn
   */
  public static final Property in = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), null);

  /**
   * Get the <code>in</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#in
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

  /**
   * Set the <code>in</code> property.
   * @see com.zenvalia.conversion.BStatusNumToStatusEnum#in
   */
  public void setIn(BStatusNumeric v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Return the Type for this class. */
  public Type getType() { return TYPE; }

  /** Singleton Type instance. */
  public static final Type TYPE = Sys.loadType(BStatusNumToStatusEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


	public BFacets getSlotFacets(Slot slot)
	{
		// Only out takes the facets property, so the enum range set there decides how the ordinal
		// is shown.
		if (slot == out) return getFacets(); else return super.getSlotFacets(slot);
	}


  ////////////////////////////////////////////////////////////////
  // Component
  ////////////////////////////////////////////////////////////////

  public void started() {
    if (!isRunning()) return;
    // Unlike the IR mapping blocks, this computes at startup without waiting for steady state.
    doCalculate();
  }

	public void changed(Property p, Context c) {
		if (!isRunning()) return;
		// Only a change to in recomputes out. Editing facets changes how out is displayed but not
		// its ordinal.
		if (p.equals(in)) doCalculate();
	}

	// The numeric input is truncated to an int ordinal.
	public void doCalculate() {
		// The Java cast truncates toward zero: 2.9 gives 2 and -1.5 gives -1. NaN gives 0, and
		// values beyond the int range clamp to its limits. Only the value inside out is set, so
		// the status of in is not carried over.
		getOut().setValue(BDynamicEnum.make((int)getIn().getValue()));
	}

  ////////////////////////////////////////////////////////////////
  // Icon
  ////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("control/enumPoint.png");
}
