package com.zenvalia.ext;

import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Point extension that exposes the tag and the display text of the
 * parent enum point's current value.
 *
 */
public class BStatusEnumToString
        extends BPointExtension {

    ////////////////////////////////////////////////////////////////
    // Property "outTag"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code outTag} property.
     * @see com.zenvalia.ext.BStatusEnumToString#getOutTag
     * @see com.zenvalia.ext.BStatusEnumToString#setOutTag
     */
    public static final Property outTag = newProperty(Flags.SUMMARY | Flags.READONLY, new String(), null);

    /**
     * Get the {@code outTag} property.
     * @see com.zenvalia.ext.BStatusEnumToString#outTag
     */
    public String getOutTag() {
        return getString(outTag);
    }

    /**
     * Set the {@code outTag} property.
     * @see com.zenvalia.ext.BStatusEnumToString#outTag
     */
    public void setOutTag(String v) {
        setString(outTag, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "outDisp"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code outDisp} property.
     * @see com.zenvalia.ext.BStatusEnumToString#getOutDisp
     * @see com.zenvalia.ext.BStatusEnumToString#setOutDisp
     */
    public static final Property outDisp = newProperty(Flags.SUMMARY | Flags.READONLY, new String(), null);

    /**
     * Get the {@code outDisp} property.
     * @see com.zenvalia.ext.BStatusEnumToString#outDisp
     */
    public String getOutDisp() {
        return getString(outDisp);
    }

    /**
     * Set the {@code outDisp} property.
     * @see com.zenvalia.ext.BStatusEnumToString#outDisp
     */
    public void setOutDisp(String v) {
        setString(outDisp, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "prefix"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code prefix} property.
     * @see com.zenvalia.ext.BStatusEnumToString#getPrefix
     * @see com.zenvalia.ext.BStatusEnumToString#setPrefix
     */
    public static final Property prefix = newProperty(0, new String(), null);

    /**
     * Get the {@code prefix} property.
     * @see com.zenvalia.ext.BStatusEnumToString#prefix
     */
    public String getPrefix() {
        return getString(prefix);
    }

    /**
     * Set the {@code prefix} property.
     * @see com.zenvalia.ext.BStatusEnumToString#prefix
     */
    public void setPrefix(String v) {
        setString(prefix, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "suffix"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code suffix} property.
     * @see com.zenvalia.ext.BStatusEnumToString#getSuffix
     * @see com.zenvalia.ext.BStatusEnumToString#setSuffix
     */
    public static final Property suffix = newProperty(0, new String(), null);

    /**
     * Get the {@code suffix} property.
     * @see com.zenvalia.ext.BStatusEnumToString#suffix
     */
    public String getSuffix() {
        return getString(suffix);
    }

    /**
     * Set the {@code suffix} property.
     * @see com.zenvalia.ext.BStatusEnumToString#suffix
     */
    public void setSuffix(String v) {
        setString(suffix, v, null);
    }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    /**
     * Shows the standard control extension icon.
     */
    public BIcon getIcon() {
        return icon;
    }


    /**
     * Adds nothing to the inherited slot facets.
     */
    public BFacets getSlotFacets(Slot slot) {
        return super.getSlotFacets(slot);
    }

    /**
     * Only enum parents are accepted, which the cast of the incoming value in onExecute relies on.
     */
    public boolean isParentLegal(BComponent c) {
        return c instanceof BIEnum;
    }

    ////////////////////////////////////////////////////////////////
    // Execution
    ////////////////////////////////////////////////////////////////

    /**
     * Called when the parent point executes.  Calculates the string values.
     */
    public void onExecute(BStatusValue val, Context cx)
    {
        // Requires the parent to carry a "facets" slot holding a "range" entry. The tags are read
        // from that range, not from the value itself.
        BFacets pointFacets = (BFacets)getParent().get("facets");
        BEnumRange ordinals = (BEnumRange)pointFacets.get("range");
        // The value comes from an enum parent, so it is a BStatusEnum.
        BStatusEnum inVal = (BStatusEnum) val;
        // outTag gets the range's tag for the current ordinal, with no prefix or suffix.
        setOutTag(ordinals.getTag(inVal.getValue().getOrdinal()));
        // outDisp gets the display tag resolved with the caller's context, wrapped in prefix and
        // suffix. Example: prefix "Fan ", display tag "Auto", suffix " mode" gives "Fan Auto
        // mode". Both outputs are rewritten on every parent execution. The input's status is not
        // carried into them.
        setOutDisp(getPrefix() +
                ordinals.getDisplayTag(inVal.getValue().getOrdinal(),cx) +
                getSuffix());
    }

    public BStatusEnumToString() {
    }

    public static final javax.baja.sys.Type TYPE = Sys.loadType(BStatusEnumToString.class);

    private static final BIcon icon = BIcon.std("control/controlExtension.png");
}
