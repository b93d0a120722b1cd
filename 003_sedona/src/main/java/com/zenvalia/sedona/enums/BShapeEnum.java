package com.zenvalia.sedona.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum containing two shape options: Rectangle or Ellipse.
 */
public final class BShapeEnum extends BFrozenEnum {
    /**
     * Ordinal values for the shapes
     */
    public static final int RECTANGLE = 0;
    /**
     * The ordinals run 0 and 1 and match the order of the instances below. The frozen range is
     * built from these instances.
     */
    public static final int ELLIPSE = 1;

    /**
     * Static shape instances
     */
    public static final BShapeEnum rectangle = new BShapeEnum(RECTANGLE);
    public static final BShapeEnum ellipse = new BShapeEnum(ELLIPSE);

    /**
     * @return the type.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Shape Enum class type
     */
    public static final Type TYPE = Sys.loadType(BShapeEnum.class);

    /**
     * Get Enum from int value
     *
     * @param value int value to get enum for
     * @return BShapeEnum
     */
    public static BShapeEnum make(int value) {
        // Lookup goes through the range shared by all instances, so the same singleton is returned
        // for a given ordinal.
        return (BShapeEnum) rectangle.getRange().get(value, false);
    }

    /**
     * Get Enum from string value.
     *
     * @param name Enum name to lookup
     * @return BShapeEnum
     */
    public static BShapeEnum make(String name) {
        // The name is looked up among the tags of the frozen range.
        return (BShapeEnum) rectangle.getRange().get(name);
    }

    /**
     * Private constructor
     */
    private BShapeEnum(int value) {
        // The constructor is private, so rectangle and ellipse are the only instances.
        super(value);
    }

    /**
     * Default value
     */
    public static final BShapeEnum DEFAULT = rectangle;
}
