/*
 * Frozen horizontal-alignment enum with two constants, left and right. Both make methods resolve
 * values through the range reached via the left constant, and DEFAULT points at left.
 */
package com.zenvalia.sedona.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHalignEnum
  extends BFrozenEnum
{

  private BHalignEnum(int ordinal)
  {
    super(ordinal);
  }

  public final Type getType()
  {
    return TYPE;
  }

  public static final BHalignEnum make(int ordinal)
  {
    return (BHalignEnum)left.getRange().get(ordinal, false);
  }

  public static final BHalignEnum make(String tag)
  {
    return (BHalignEnum)left.getRange().get(tag);
  }

  public static final int LEFT = 0;
  /**
   * Ordinals are 0 and 2, so make(2) yields right.
   */
  public static final int RIGHT = 2;


  public static final BHalignEnum
    left = new BHalignEnum(LEFT),
    right = new BHalignEnum(RIGHT);

  public static final Type TYPE = Sys.loadType(BHalignEnum.class);
  public static final BHalignEnum DEFAULT = left;
}
