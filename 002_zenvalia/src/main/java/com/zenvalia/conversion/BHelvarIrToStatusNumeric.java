package com.zenvalia.conversion;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/**
 * BHelvarIrToStatusNumeric
 *
 * Maps captured Helvar IR addresses to the numeric value of the
 * matching OutValue slot.
 */
public class BHelvarIrToStatusNumeric extends BComponent {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>facets</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#getFacets
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.makeNumeric(UnitDatabase.getUnit("celsius"),1), null);

  /**
   * Get the <code>facets</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }

  /**
   * Set the <code>facets</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>out</code> property.
   * \ output slot
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#getOut
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#setOut
   */
  public static final Property out = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), null);

  /**
   * Get the <code>out</code> property.
   * \ output slot
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  /**
   * Set the <code>out</code> property.
   * \ output slot
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#out
   */
  public void setOut(BStatusNumeric v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Property "IrCaptureAddress"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>IrCaptureAddress</code> property.
   * \ Helvar input which contains IR address information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#getIrCaptureAddress
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#setIrCaptureAddress
   */
  public static final Property IrCaptureAddress = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), null);

  /**
   * Get the <code>IrCaptureAddress</code> property.
   * \ Helvar input which contains IR address information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#IrCaptureAddress
   */
  public BStatusNumeric getIrCaptureAddress() { return (BStatusNumeric)get(IrCaptureAddress); }

  /**
   * Set the <code>IrCaptureAddress</code> property.
   * \ Helvar input which contains IR address information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#IrCaptureAddress
   */
  public void setIrCaptureAddress(BStatusNumeric v) { set(IrCaptureAddress, v, null); }

////////////////////////////////////////////////////////////////
// Property "IrCaptureUp"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>IrCaptureUp</code> property.
   * \ Helvar input which contains IR up / down information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#getIrCaptureUp
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#setIrCaptureUp
   */
  public static final Property IrCaptureUp = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Get the <code>IrCaptureUp</code> property.
   * \ Helvar input which contains IR up / down information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#IrCaptureUp
   */
  public BStatusBoolean getIrCaptureUp() { return (BStatusBoolean)get(IrCaptureUp); }

  /**
   * Set the <code>IrCaptureUp</code> property.
   * \ Helvar input which contains IR up / down information.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#IrCaptureUp
   */
  public void setIrCaptureUp(BStatusBoolean v) { set(IrCaptureUp, v, null); }

////////////////////////////////////////////////////////////////
// Property "UseUp"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>UseUp</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#getUseUp
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#setUseUp
   */
  public static final Property UseUp = newProperty(0, true, null);

  /**
   * Get the <code>UseUp</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#UseUp
   */
  public boolean getUseUp() { return getBoolean(UseUp); }

  /**
   * Set the <code>UseUp</code> property.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#UseUp
   */
  public void setUseUp(boolean v) { setBoolean(UseUp, v); }

////////////////////////////////////////////////////////////////
// Property "StartAddress"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>StartAddress</code> property.
   * \ first address in the set of addresses mapped to NumberAddress out values
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#getStartAddress
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#setStartAddress
   */
  public static final Property StartAddress = newProperty(0, 48, BFacets.makeInt(1, 63));

  /**
   * Get the <code>StartAddress</code> property.
   * \ first address in the set of addresses mapped to NumberAddress out values
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#StartAddress
   */
  public int getStartAddress() { return getInt(StartAddress); }

  /**
   * Set the <code>StartAddress</code> property.
   * \ first address in the set of addresses mapped to NumberAddress out values
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#StartAddress
   */
  public void setStartAddress(int v) { setInt(StartAddress, v); }

////////////////////////////////////////////////////////////////
// Property "NumberAddresses"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>NumberAddresses</code> property.
   * \max is 16
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#getNumberAddresses
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#setNumberAddresses
   */
  public static final Property NumberAddresses = newProperty(0, 8, BFacets.makeInt(1, 16));

  /**
   * Get the <code>NumberAddresses</code> property.
   * \max is 16
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#NumberAddresses
   */
  public int getNumberAddresses() { return getInt(NumberAddresses); }

  /**
   * Set the <code>NumberAddresses</code> property.
   * \max is 16
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#NumberAddresses
   */
  public void setNumberAddresses(int v) { setInt(NumberAddresses, v); }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>execute</code> action.
   * Calculate the output.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#execute()
   */
  public static final Action execute = newAction(Flags.ASYNC, null);

  /**
   * Invoke the <code>execute</code> action.
   * Calculate the output.
   * @see com.zenvalia.conversion.BHelvarIrToStatusNumeric#execute
   */
  public void execute() { invoke(execute, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Return the Type for this class. */
  public Type getType() { return TYPE; }

  /** Singleton Type instance. */
  public static final Type TYPE = Sys.loadType(BHelvarIrToStatusNumeric.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Component
  ////////////////////////////////////////////////////////////////

  		/**
		 * Upper limit for the number of OutValue slots.
		 */
		protected static final int MAX_ADDRESSES = 16;
		protected static final String PROPERTY_TEXT = "OutValue";


  public void started() {
  		// Slots are not reconciled at startup unless the component is running.
  		if (!isRunning()) return;
	    // Before steady state the OutValue slots are left as saved. They are reconciled only when
	    // startup happens at steady state or when NumberAddresses later changes.
	    if (Sys.atSteadyState()) 
	    {
      		addRemoveSlots();
	    }
  }

  public void changed(Property p, Context c) {
		// Changes made before steady state are ignored, including a change to NumberAddresses, so
		// the slot count can differ from NumberAddresses until it is set again.
		if (!Sys.atSteadyState() || !isRunning())  return;

		// Only NumberAddresses is acted on here. Changes to the IR inputs never recompute out;
		// that happens only through execute.
		if (p.equals(NumberAddresses))
			addRemoveSlots();
  }

  // StartAddress maps to OutValue1, the next address to OutValue2, and so on.
  public void doCalculate() {
  	// If the captured up/down flag differs from UseUp, out keeps its previous value.
  	if(getIrCaptureUp().getValue() == getUseUp()) {
  		// The address is truncated toward zero before the offset is taken. With StartAddress 48, a
  		// captured 50.7 gives 50 - 48 + 1 = 3, which selects OutValue3.
  		int addressOffset = (int)getIrCaptureAddress().getValue() - getStartAddress() + 1;
  		// Addresses outside the range leave out unchanged. With StartAddress 48 and
  		// NumberAddresses 8, only addresses 48 to 55 are used: 47 gives offset 0 and 56 gives
  		// offset 9.
  		if(addressOffset <= 0 || addressOffset > getNumberAddresses()) return;
  		// getDouble works because addRemoveSlots creates every OutValue slot as a BDouble. Out is
  		// replaced with a new status value that carries the stored number.
  		setOut(new BStatusNumeric(getDouble(getProperty(PROPERTY_TEXT + (addressOffset)))));
  		}
  }
  
  
	/**
		 * Add or remove slots according to the setting of the
		 * numberAddresses property.
		 */
		private final void addRemoveSlots()
		{		
			// The loop runs over all 16 names so that lowering the count removes every slot above
			// it. For example, going from 8 to 5 removes OutValue6 to OutValue8.
			for (int i = 1; i <= MAX_ADDRESSES; i++)
			{
				if (i <= getNumberAddresses())
				{
					// A slot is added only when it is missing, so values already set on existing
					// slots survive. New slots start at 0.0.
					if (getSlot(PROPERTY_TEXT + i) == null) 
			  			add(PROPERTY_TEXT + i, BDouble.make(0.0));
		  		
				}
				else
				{
					if (getSlot(PROPERTY_TEXT + i) != null) 
		  				remove(PROPERTY_TEXT + i);
		  		
				}
			}
		}

  ////////////////////////////////////////////////////////////////
  // Overrides
  ////////////////////////////////////////////////////////////////

  public BFacets getSlotFacets(Slot slot)
	{
		// Any slot whose name starts with OutValue shares the facets of out. With the default
		// facets, out and every stored value show in celsius with one decimal place.
		if ((slot == out) || (slot.getName().startsWith(PROPERTY_TEXT))) 
			return getFacets();
		else 
			return super.getSlotFacets(slot);
	}

	public void doExecute()
	{
	  // This is the handler for the execute action and the only place in this class that
	  // recomputes out.
	  doCalculate();
	}

  ////////////////////////////////////////////////////////////////
  // Icon
  ////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("control/numericPoint.png");
}
