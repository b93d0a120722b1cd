/*
 * Delays changes of a boolean input before they reach out and outNot, with one delay each for a
 * change to true, to false and to null. calculate() compares the input against the remembered last
 * value and null flag and, on a change, either writes the output at once (zero delay) or starts
 * one of three Clock timers. Each start method cancels all pending tickets first, so at most one
 * timer is pending. When a timer fires, its expiry action writes the output and clears its active
 * flag.
 */
package com.zenvalia.misc;

import com.tridium.kitControl.timer.BBooleanDelay;

import javax.baja.sys.Action;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Boolean delay that adds a separate delay for a null input, next to
 * the on and off delays.
 *
 */
public class BBooleanDelayR
		extends BBooleanDelay {

	////////////////////////////////////////////////////////////////
	// Property "nullDelay"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code nullDelay} property.
	 * @see com.zenvalia.misc.BBooleanDelayR#getNullDelay
	 * @see com.zenvalia.misc.BBooleanDelayR#setNullDelay
	 */
	public static final Property nullDelay = newProperty(0, BRelTime.make(1000L), null);

	/**
	 * Get the {@code nullDelay} property.
	 * @see com.zenvalia.misc.BBooleanDelayR#nullDelay
	 */
	public BRelTime getNullDelay() {
		return (BRelTime) get(nullDelay);
	}

	/**
	 * Set the {@code nullDelay} property.
	 * @see com.zenvalia.misc.BBooleanDelayR#nullDelay
	 */
	public void setNullDelay(BRelTime v) {
		set(nullDelay, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Property "nullDelayActive"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code nullDelayActive} property.
	 * @see com.zenvalia.misc.BBooleanDelayR#getNullDelayActive
	 * @see com.zenvalia.misc.BBooleanDelayR#setNullDelayActive
	 */
	public static final Property nullDelayActive = newProperty(Flags.TRANSIENT | Flags.READONLY, false, null);

	/**
	 * Get the {@code nullDelayActive} property.
	 * @see com.zenvalia.misc.BBooleanDelayR#nullDelayActive
	 */
	public boolean getNullDelayActive() {
		return getBoolean(nullDelayActive);
	}

	/**
	 * Set the {@code nullDelayActive} property.
	 * @see com.zenvalia.misc.BBooleanDelayR#nullDelayActive
	 */
	public void setNullDelayActive(boolean v) {
		setBoolean(nullDelayActive, v, null);
	}

	////////////////////////////////////////////////////////////////
	// Action "nullTimerExpired"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code nullTimerExpired} action.
	 * @see com.zenvalia.misc.BBooleanDelayR#nullTimerExpired()
	 */
	public static final Action nullTimerExpired = newAction(Flags.HIDDEN, null);

	/**
	 * Invoke the {@code nullTimerExpired} action.
	 * @see com.zenvalia.misc.BBooleanDelayR#nullTimerExpired
	 */
	public void nullTimerExpired() {
		invoke(nullTimerExpired, null, null);
	}

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	public Type getType() {
		return TYPE;
	}

	/////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////
	Clock.Ticket onTicket;
	/**
	 * Pending timer tickets; each start method cancels all three before scheduling a new one, so
	 * only the newest change can fire.
	 */
	Clock.Ticket offTicket;
	Clock.Ticket nullTicket;
	/**
	 * Last input seen by calculate(), used to detect edges; starts as false and not null.
	 */
	boolean lastInputValue;
	boolean lastInputIsNull;

	//////////////////////////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////////////////////////
	/**
	 * override to make the delay switch handle a null input with its own timer
	 */

	public void calculate() {
		// Inputs with any other status, such as fault, are ignored and leave the output and timers
		// unchanged.
		if ((getIn().getStatus().isValid()) || // in is status valid
				(getIn().getStatus().isNull())) {  // or in is status null
			boolean inValue = getIn().getValue();
			boolean isNull = getIn().getStatus().isNull();

			if (isNull) {
				// Only the change into null counts, so repeated null inputs do not restart the
				// null timer; lastInputValue is left as it was.
				if (!lastInputIsNull) {
					lastInputIsNull = isNull;
					if (getNullDelay().getMillis() == 0) {
						if (onTicket != null)
							onTicket.cancel();
						if (offTicket != null)
							offTicket.cancel();
						// With zero null delay, the output keeps the input's value but takes null
						// status, while the null timer path ends with false and null.
						setOutput(inValue, true);
						setOnDelayActive(false);
						setOffDelayActive(false);
					} else
						startNullTimer();
				}
			} else {
				// A true input counts as an edge after a null too, so true, then null, then true
				// again restarts the on timer even though lastInputValue stayed true.
				if ((inValue) && ((!lastInputValue) || (lastInputIsNull))) {
					lastInputValue = inValue;
					lastInputIsNull = isNull;
					if (getOnDelay().getMillis() == 0) {
						if (offTicket != null)
							offTicket.cancel();
						if (nullTicket != null)
							nullTicket.cancel();
						setOutput(true, false);
						setOffDelayActive(false);
						setNullDelayActive(false);
					} else
						startOnTimer();
				} else if ((!inValue) && ((lastInputValue) || (lastInputIsNull))) {
					lastInputValue = inValue;
					lastInputIsNull = isNull;
					if (getOffDelay().getMillis() == 0) {
						if (onTicket != null)
							onTicket.cancel();
						if (nullTicket != null)
							nullTicket.cancel();
						setOutput(false, false);
						setOnDelayActive(false);
						setNullDelayActive(false);
					} else
						startOffTimer();
				}
			}
		}
	}

	/**
	 * Writes out and outNot as a complementary pair sharing one null status, e.g. value true gives
	 * out true and outNot false.
	 */
	private final void setOutput(boolean value, boolean isnull) {
		getOut().setValue(value);
		getOutNot().setValue(!value);
		getOut().setStatusNull(isnull);
		getOutNot().setStatusNull(isnull);
	}

	public void doOnTimerExpired() {
		setOutput(true, false);
		setOnDelayActive(false);
	}

	public void doOffTimerExpired() {
		setOutput(false, false);
		setOffDelayActive(false);
	}

	public void doNullTimerExpired() {
		// Forces the value to false together with null status, whatever value the null input
		// carried.
		setOutput(false, true);
		setNullDelayActive(false);
	}

	void startOnTimer() {
		if (nullTicket != null)
			nullTicket.cancel();
		if (offTicket != null)
			offTicket.cancel();
		if (onTicket != null)
			onTicket.cancel();
		// The scheduled onTimerExpired action is what later runs doOnTimerExpired; with onDelay 5
		// s, a true input that holds for 5 s sets out true.
		onTicket = Clock.schedule(this, getOnDelay(), onTimerExpired, null);
		setOnDelayActive(true);
		setOffDelayActive(false);
		setNullDelayActive(false);
	}

	void startOffTimer() {
		if (nullTicket != null)
			nullTicket.cancel();
		if (onTicket != null)
			onTicket.cancel();
		if (offTicket != null)
			offTicket.cancel();
		offTicket = Clock.schedule(this, getOffDelay(), offTimerExpired, null);
		setOffDelayActive(true);
		setOnDelayActive(false);
		setNullDelayActive(false);
	}

	void startNullTimer() {
		if (onTicket != null)
			onTicket.cancel();
		if (offTicket != null)
			offTicket.cancel();
		if (nullTicket != null)
			nullTicket.cancel();
		// With the default nullDelay of 1000 ms, a null input that holds for one second makes out
		// null; a valid input arriving sooner cancels this ticket in startOnTimer or
		// startOffTimer.
		nullTicket = Clock.schedule(this, getNullDelay(), nullTimerExpired, null);
		setNullDelayActive(true);
		setOnDelayActive(false);
		setOffDelayActive(false);
	}

	public BBooleanDelayR() {
	}

	public static final Type TYPE = Sys.loadType(BBooleanDelayR.class);

	/**
	 * Runs from the instance initializer, before the constructor body.
	 */
	private final void initFields() {
		lastInputValue = false;
		lastInputIsNull = false;
	}
	{ initFields(); }
}
