package com.zenvalia.ext;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Meant as a UX extension object to groups of publisher values
 * that already have a boolean set() action
 *
 */

public class BPresetBool
        extends BComponent {

    ////////////////////////////////////////////////////////////////
    // Property "preset"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code preset} property.
     * @see com.zenvalia.ext.BPresetBool#getPreset
     * @see com.zenvalia.ext.BPresetBool#setPreset
     */
    public static final Property preset = newProperty(Flags.OPERATOR, new BStatusBoolean(false, BStatus.nullStatus), null);

    /**
     * Get the {@code preset} property.
     * @see com.zenvalia.ext.BPresetBool#preset
     */
    public BStatusBoolean getPreset() {
        return (BStatusBoolean) get(preset);
    }

    /**
     * Set the {@code preset} property.
     * @see com.zenvalia.ext.BPresetBool#preset
     */
    public void setPreset(BStatusBoolean v) {
        set(preset, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "inhibit"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetBool#getInhibit
     * @see com.zenvalia.ext.BPresetBool#setInhibit
     */
    public static final Property inhibit = newProperty(Flags.OPERATOR, new BStatusBoolean(), null);

    /**
     * Get the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetBool#inhibit
     */
    public BStatusBoolean getInhibit() {
        return (BStatusBoolean) get(inhibit);
    }

    /**
     * Set the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetBool#inhibit
     */
    public void setInhibit(BStatusBoolean v) {
        set(inhibit, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Action "execute"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code execute} action.
     * @see com.zenvalia.ext.BPresetBool#execute()
     */
    public static final Action execute = newAction(0, null);

    /**
     * Invoke the {@code execute} action.
     * @see com.zenvalia.ext.BPresetBool#execute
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
     * Accepts only a parent with a "set" action whose parameter type name is "Boolean". A parent
     * without a "set" action is refused.
     */
    public boolean isParentLegal(BComponent c) {
        boolean superIsLegal = false;
        Action superAction = c.getAction("set");

        if (superAction != null)
            superIsLegal = true;

        if (superIsLegal)
            superIsLegal = superAction.getParameterType().getTypeName().equals("Boolean");

        return superIsLegal;
    }

    /**
     * Sends the preset to the parent's "set" action. Does nothing while inhibit is true.
     */
    public final void doExecute() {
        if (getInhibit().getValue()) return;

        // The parent is read on every run, so the target is whatever component holds this object
        // at that moment.
        BComponent target = (BComponent) getParent();
        Action superAction = target.getAction("set");

        // Only the value part is passed on. The preset's status is not checked, so the default
        // (false with null status) still sends false.
        BValue presetVal = this.getPreset().getValueValue();

        // If the parent no longer has a "set" action, nothing is sent.
        if (superAction != null && presetVal != null) {
            target.invoke(superAction, presetVal);
        }

    }

    public BPresetBool() {
    }

    public static final javax.baja.sys.Type TYPE = Sys.loadType(BPresetBool.class);

}
