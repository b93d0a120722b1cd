package com.zenvalia.ext;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Meant as a UX extension object to groups of publisher values
 * that already have an enum set() action
 *
 */

public class BPresetEnum
        extends BComponent {

    ////////////////////////////////////////////////////////////////
    // Property "preset"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code preset} property.
     * @see com.zenvalia.ext.BPresetEnum#getPreset
     * @see com.zenvalia.ext.BPresetEnum#setPreset
     */
    public static final Property preset = newProperty(Flags.OPERATOR, new BStatusEnum(), null);

    /**
     * Get the {@code preset} property.
     * @see com.zenvalia.ext.BPresetEnum#preset
     */
    public BStatusEnum getPreset() {
        return (BStatusEnum) get(preset);
    }

    /**
     * Set the {@code preset} property.
     * @see com.zenvalia.ext.BPresetEnum#preset
     */
    public void setPreset(BStatusEnum v) {
        set(preset, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "inhibit"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetEnum#getInhibit
     * @see com.zenvalia.ext.BPresetEnum#setInhibit
     */
    public static final Property inhibit = newProperty(Flags.OPERATOR, new BStatusBoolean(), null);

    /**
     * Get the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetEnum#inhibit
     */
    public BStatusBoolean getInhibit() {
        return (BStatusBoolean) get(inhibit);
    }

    /**
     * Set the {@code inhibit} property.
     * @see com.zenvalia.ext.BPresetEnum#inhibit
     */
    public void setInhibit(BStatusBoolean v) {
        set(inhibit, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Action "execute"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code execute} action.
     * @see com.zenvalia.ext.BPresetEnum#execute()
     */
    public static final Action execute = newAction(0, null);

    /**
     * Invoke the {@code execute} action.
     * @see com.zenvalia.ext.BPresetEnum#execute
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
     * Accepts only a parent with a "set" action whose parameter type name is "DynamicEnum".
     * Parents without such an action, or with a different parameter type, are refused.
     */
    public boolean isParentLegal(BComponent c) {
        boolean superIsLegal = false;
        Action superAction = c.getAction("set");

        if (superAction != null)
            superIsLegal = true;

        if (superIsLegal)
            superIsLegal = superAction.getParameterType().getTypeName().equals("DynamicEnum");

        return superIsLegal;
    }

    /**
     * Sends the preset to the parent's "set" action. Returns at once while inhibit is true.
     */
    public final void doExecute() {
        if (getInhibit().getValue()) return;

        // The parent is read on every run rather than kept, so the target follows wherever this
        // object sits.
        BComponent target = (BComponent) getParent();
        Action superAction = target.getAction("set");

        // Only the enum value is passed on. The preset's status plays no part in whether set is
        // invoked.
        BValue presetVal = this.getPreset().getValueValue();

        if (superAction != null && presetVal != null) {
            target.invoke(superAction, presetVal);
        }

    }

    public BPresetEnum() {
    }

    public static final javax.baja.sys.Type TYPE = Sys.loadType(BPresetEnum.class);

}
