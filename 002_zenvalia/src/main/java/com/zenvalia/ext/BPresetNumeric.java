package com.zenvalia.ext;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Meant as a UX extension object to groups of publisher values
 * that already have a numeric set() action
 *
 */

public class BPresetNumeric
        extends BComponent {

    ////////////////////////////////////////////////////////////////
    // Property "preset"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code preset} property.
     * @see com.zenvalia.ext.BPresetNumeric#getPreset
     * @see com.zenvalia.ext.BPresetNumeric#setPreset
     */
    public static final Property preset = newProperty(Flags.OPERATOR, new BStatusNumeric(0, BStatus.nullStatus), null);

    /**
     * Get the {@code preset} property.
     * @see com.zenvalia.ext.BPresetNumeric#preset
     */
    public BStatusNumeric getPreset() {
        return (BStatusNumeric) get(preset);
    }

    /**
     * Set the {@code preset} property.
     * @see com.zenvalia.ext.BPresetNumeric#preset
     */
    public void setPreset(BStatusNumeric v) {
        set(preset, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "inhibit"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetNumeric#getInhibit
     * @see com.zenvalia.ext.BPresetNumeric#setInhibit
     */
    public static final Property inhibit = newProperty(Flags.OPERATOR, new BStatusBoolean(), null);

    /**
     * Get the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetNumeric#inhibit
     */
    public BStatusBoolean getInhibit() {
        return (BStatusBoolean) get(inhibit);
    }

    /**
     * Set the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetNumeric#inhibit
     */
    public void setInhibit(BStatusBoolean v) {
        set(inhibit, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Action "execute"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code execute} action.
     * @see com.zenvalia.ext.BPresetNumeric#execute()
     */
    public static final Action execute = newAction(0, null);

    /**
     * Invoke the {@code execute} action.
     * @see com.zenvalia.ext.BPresetNumeric#execute
     */
    public void execute() {
        // Goes through the execute action slot, which runs doExecute.
        invoke(execute, null, null);
    }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    /**
     * Accepts only a parent with a "set" action whose parameter type name is "Double". A parent
     * with no "set" action is refused.
     */
    public boolean isParentLegal(BComponent c) {
        boolean superIsLegal = false;
        Action superAction = c.getAction("set");

        if (superAction != null)
            superIsLegal = true;

        if (superIsLegal)
            superIsLegal = superAction.getParameterType().getTypeName().equals("Double");

        return superIsLegal;
    }

    /**
     * With inhibit false, sends the preset to the parent's "set" action, or resets the parent's
     * fallback when the preset status is null.
     */
    public final void doExecute() {
        if (getInhibit().getValue()) return;

        BComponent target = (BComponent) getParent();
        Action superAction = target.getAction("set");

        // The default preset is 0 with null status, so a new instance takes the fallback branch
        // below and never sends 0.
        BValue presetVal = this.getPreset().getValueValue();

        if (superAction != null && presetVal != null) {
            // a null preset toggles the parent's fallback status instead of invoking set
            if (getPreset().getStatus().isNull()) {
                // The parent's "fallback" must be a status value. If the parent has none, nothing
                // happens at all.
                BStatusValue fallback = (BStatusValue) target.get("fallback");
                if (fallback != null) {
                    // Order matters: ending on true leaves fallback null whatever its status was
                    // before.
                    fallback.setStatusNull(false);
                    fallback.setStatusNull(true);
                }
            } else
                target.invoke(superAction, presetVal);
        }

    }

    public BPresetNumeric() {
    }

    public static final javax.baja.sys.Type TYPE = Sys.loadType(BPresetNumeric.class);

}
