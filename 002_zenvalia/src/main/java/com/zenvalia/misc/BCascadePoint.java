package com.zenvalia.misc;

import com.tridium.kitControl.BLoopPoint;
import com.tridium.kitControl.enums.BLoopAction;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is a loop point that can be used as one of the loops controlling a
 * cascaded loop point control. By "cascaded" we mean that a first level
 * control loop establishes its output according to an algorithm that uses
 * as one of it input values the output from another loop, referred to as
 * the second level loop.
 *
 * The loop output is limited between -1 and 1 and is scaled onto the range
 * between lowLimit and highLimit to give the calculated setpoint.
 */
public class BCascadePoint
        extends BLoopPoint {

    ////////////////////////////////////////////////////////////////
    // Property "calculatedSetpoint"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code calculatedSetpoint} property.
     * @see com.zenvalia.misc.BCascadePoint#getCalculatedSetpoint
     * @see com.zenvalia.misc.BCascadePoint#setCalculatedSetpoint
     */
    public static final Property calculatedSetpoint = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), BFacets.makeNumeric());

    /**
     * Get the {@code calculatedSetpoint} property.
     * @see com.zenvalia.misc.BCascadePoint#calculatedSetpoint
     */
    public BStatusNumeric getCalculatedSetpoint() {
        return (BStatusNumeric) get(calculatedSetpoint);
    }

    /**
     * Set the {@code calculatedSetpoint} property.
     * @see com.zenvalia.misc.BCascadePoint#calculatedSetpoint
     */
    public void setCalculatedSetpoint(BStatusNumeric v) {
        set(calculatedSetpoint, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "proportionalBand"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code proportionalBand} property.
     * @see com.zenvalia.misc.BCascadePoint#getProportionalBand
     * @see com.zenvalia.misc.BCascadePoint#setProportionalBand
     */
    public static final Property proportionalBand = newProperty(0, 2.0, null);

    /**
     * Get the {@code proportionalBand} property.
     * @see com.zenvalia.misc.BCascadePoint#proportionalBand
     */
    public double getProportionalBand() {
        return getDouble(proportionalBand);
    }

    /**
     * Set the {@code proportionalBand} property.
     * @see com.zenvalia.misc.BCascadePoint#proportionalBand
     */
    public void setProportionalBand(double v) {
        setDouble(proportionalBand, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "integralTime"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code integralTime} property.
     * @see com.zenvalia.misc.BCascadePoint#getIntegralTime
     * @see com.zenvalia.misc.BCascadePoint#setIntegralTime
     */
    public static final Property integralTime = newProperty(0, BRelTime.makeMinutes(6), null);

    /**
     * Get the {@code integralTime} property.
     * @see com.zenvalia.misc.BCascadePoint#integralTime
     */
    public BRelTime getIntegralTime() {
        return (BRelTime) get(integralTime);
    }

    /**
     * Set the {@code integralTime} property.
     * @see com.zenvalia.misc.BCascadePoint#integralTime
     */
    public void setIntegralTime(BRelTime v) {
        set(integralTime, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "lowLimit"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code lowLimit} property.
     * @see com.zenvalia.misc.BCascadePoint#getLowLimit
     * @see com.zenvalia.misc.BCascadePoint#setLowLimit
     */
    public static final Property lowLimit = newProperty(0, 14.0, null);

    /**
     * Get the {@code lowLimit} property.
     * @see com.zenvalia.misc.BCascadePoint#lowLimit
     */
    public double getLowLimit() {
        return getDouble(lowLimit);
    }

    /**
     * Set the {@code lowLimit} property.
     * @see com.zenvalia.misc.BCascadePoint#lowLimit
     */
    public void setLowLimit(double v) {
        setDouble(lowLimit, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "highLimit"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code highLimit} property.
     * @see com.zenvalia.misc.BCascadePoint#getHighLimit
     * @see com.zenvalia.misc.BCascadePoint#setHighLimit
     */
    public static final Property highLimit = newProperty(0, 34.0, null);

    /**
     * Get the {@code highLimit} property.
     * @see com.zenvalia.misc.BCascadePoint#highLimit
     */
    public double getHighLimit() {
        return getDouble(highLimit);
    }

    /**
     * Set the {@code highLimit} property.
     * @see com.zenvalia.misc.BCascadePoint#highLimit
     */
    public void setHighLimit(double v) {
        setDouble(highLimit, v, null);
    }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    /**
     * calculatedSetpoint is shown with the loop's input facets rather than its own numeric
     * default.
     */
    public BFacets getSlotFacets(Slot s) {
        if (s.equals(calculatedSetpoint))
            return getInputFacets();
        else
            return super.getSlotFacets(s);
    }

    /**
     * Pushes proportionalBand and integralTime into the loop constants first. It then fixes the
     * loop to reverse action with output limits -1 and 1, which calculateSetpoint relies on.
     * Finally it starts the base loop.
     */
    public void started() throws Exception {
        changed(proportionalBand, null);
        changed(integralTime, null);
        setLoopAction(BLoopAction.reverse);
        setMaximumOutput(1.0);
        setMinimumOutput(-1.0);
        setFlags(getSlot("out"), Flags.HIDDEN);
        setFlags(getSlot("disableAction"), Flags.HIDDEN);
        setFlags(getSlot("minimumOutput"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("maximumOutput"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("loopAction"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("proportionalConstant"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("integralConstant"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("derivativeConstant"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("tuningFacets"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("bias"), Flags.HIDDEN | Flags.READONLY);
        setFlags(getSlot("controlledVariable"), Flags.SUMMARY);
        setFlags(getSlot("setpoint"), Flags.SUMMARY);
        super.started();
        // Computes calculatedSetpoint from the current out once the base loop has started.
        changed(out,null);
    }

    /**
     * Limit changes rescale the setpoint, and band and time changes update the base loop's
     * constants. Every change still goes to the base class.
     */
    public void changed(Property property, Context context) {
        if (!isRunning()) return;

        // Example: with the default band of 2 the proportional constant is 2 / 2 = 1.
        if (property.equals(lowLimit) || property.equals(highLimit))
            calculateSetpoint();
        else if (property.equals(proportionalBand))
            setProportionalConstant(2 / getProportionalBand());
        else if (property.equals(integralTime))
        {
            // Integral constant in repeats per minute. The default 6 minutes is 360 s, giving 60 /
            // 360 ≈ 0.167. A zero time sets the constant to 0 rather than dividing by zero.
            int seconds = getIntegralTime().getSeconds();
            if (seconds == 0)
                setIntegralConstant(0);
            else
                setIntegralConstant(60.0 / seconds);
        }

        // The base class handles the change before out is read below, so the setpoint uses the
        // updated out.
        super.changed(property, context);

        if (property.equals(out))
            calculateSetpoint();
    }

    /**
     * Maps out linearly from -1..1 onto lowLimit..highLimit. With limits 14 and 34: out -1 gives
     * 14, 0 gives 24, and 1 gives 34. Only the value is set; the status of calculatedSetpoint is
     * untouched.
     */
    public void calculateSetpoint()
    {
        getCalculatedSetpoint().setValue(0.5 * ((getOut().getValue() * (getHighLimit() - getLowLimit()) + getHighLimit() + getLowLimit())));
    }

    public BCascadePoint() {
    }

    public static final javax.baja.sys.Type TYPE = Sys.loadType(BCascadePoint.class);

}
