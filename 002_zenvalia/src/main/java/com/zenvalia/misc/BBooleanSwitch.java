package com.zenvalia.misc;

import javax.baja.status.BStatusBoolean;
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
 * Boolean switch that copies inTrue or inFalse, value and status, to out
 * according to inSwitch. Out goes null while inSwitch is not valid.
 */
public class BBooleanSwitch
        extends BComponent {

    ////////////////////////////////////////////////////////////////
    // Property "facets"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code facets} property.
     * @see com.zenvalia.misc.BBooleanSwitch#getFacets
     * @see com.zenvalia.misc.BBooleanSwitch#setFacets
     */
    public static final Property facets = newProperty(0, BFacets.makeBoolean(), null);

    /**
     * Get the {@code facets} property.
     * @see com.zenvalia.misc.BBooleanSwitch#facets
     */
    public BFacets getFacets() {
        return (BFacets) get(facets);
    }

    /**
     * Set the {@code facets} property.
     * @see com.zenvalia.misc.BBooleanSwitch#facets
     */
    public void setFacets(BFacets v) {
        set(facets, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "out"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code out} property.
     * @see com.zenvalia.misc.BBooleanSwitch#getOut
     * @see com.zenvalia.misc.BBooleanSwitch#setOut
     */
    public static final Property out = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

    /**
     * Get the {@code out} property.
     * @see com.zenvalia.misc.BBooleanSwitch#out
     */
    public BStatusBoolean getOut() {
        return (BStatusBoolean) get(out);
    }

    /**
     * Set the {@code out} property.
     * @see com.zenvalia.misc.BBooleanSwitch#out
     */
    public void setOut(BStatusBoolean v) {
        set(out, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "inSwitch"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code inSwitch} property.
     * @see com.zenvalia.misc.BBooleanSwitch#getInSwitch
     * @see com.zenvalia.misc.BBooleanSwitch#setInSwitch
     */
    public static final Property inSwitch = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

    /**
     * Get the {@code inSwitch} property.
     * @see com.zenvalia.misc.BBooleanSwitch#inSwitch
     */
    public BStatusBoolean getInSwitch() {
        return (BStatusBoolean) get(inSwitch);
    }

    /**
     * Set the {@code inSwitch} property.
     * @see com.zenvalia.misc.BBooleanSwitch#inSwitch
     */
    public void setInSwitch(BStatusBoolean v) {
        set(inSwitch, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "inTrue"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code inTrue} property.
     * @see com.zenvalia.misc.BBooleanSwitch#getInTrue
     * @see com.zenvalia.misc.BBooleanSwitch#setInTrue
     */
    public static final Property inTrue = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

    /**
     * Get the {@code inTrue} property.
     * @see com.zenvalia.misc.BBooleanSwitch#inTrue
     */
    public BStatusBoolean getInTrue() {
        return (BStatusBoolean) get(inTrue);
    }

    /**
     * Set the {@code inTrue} property.
     * @see com.zenvalia.misc.BBooleanSwitch#inTrue
     */
    public void setInTrue(BStatusBoolean v) {
        set(inTrue, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "inFalse"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code inFalse} property.
     * @see com.zenvalia.misc.BBooleanSwitch#getInFalse
     * @see com.zenvalia.misc.BBooleanSwitch#setInFalse
     */
    public static final Property inFalse = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);

    /**
     * Get the {@code inFalse} property.
     * @see com.zenvalia.misc.BBooleanSwitch#inFalse
     */
    public BStatusBoolean getInFalse() {
        return (BStatusBoolean) get(inFalse);
    }

    /**
     * Set the {@code inFalse} property.
     * @see com.zenvalia.misc.BBooleanSwitch#inFalse
     */
    public void setInFalse(BStatusBoolean v) {
        set(inFalse, v, null);
    }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public BIcon getIcon() {
        return icon;
    }

    /**
     * out, inTrue and inFalse share the facets property. inSwitch keeps its inherited facets.
     */
    public BFacets getSlotFacets(Slot slot) {
        if (slot == out || slot == inTrue || slot == inFalse)
            return getFacets();
        return super.getSlotFacets(slot);
    }

    /**
     * Recomputes on start so out matches the inputs before any of them changes.
     */
    public void started() {
        if (!isRunning()) return;
        doCalculate();
    }

    /**
     * Only the three inputs trigger a recompute. Changes while not running are ignored, as are
     * changes to out or facets.
     */
    public void changed(Property p, Context cx) {
        if (!isRunning()) return;
        if ((p.equals(inTrue)) || (p.equals(inFalse)) || (p.equals(inSwitch)))
            doCalculate();
    }

    /**
     * A valid inSwitch selects inTrue when true and inFalse when false.
     */
    public void doCalculate() {
        if (getInSwitch().getStatus().isValid()) {
            if (getInSwitch().getValue()) {
                // copyFrom takes value and status, so a null or faulty selected input shows up as
                // such on out.
                getOut().copyFrom(getInTrue());
            } else {
                getOut().copyFrom(getInFalse());
            }
        } else {
            // A non-valid inSwitch only sets out's status to null. Its value stays at the last
            // copied one.
            getOut().setStatusNull(true);
        }
    }

    public BBooleanSwitch() {
    }

    public static final javax.baja.sys.Type TYPE = Sys.loadType(BBooleanSwitch.class);

    private static final BIcon icon = BIcon.std("control/util/switch.png");

}
