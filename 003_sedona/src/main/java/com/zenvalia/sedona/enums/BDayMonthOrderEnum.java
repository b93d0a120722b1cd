/*
 * Defines a frozen enum with two members that choose whether a date puts the day or the month
 * first. Each member is created once through the private constructor, and both make methods
 * resolve values through the range the members share.
 */
package com.zenvalia.sedona.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frozen enum for date order. The ordinals of the two members match DAY_FIRST and MONTH_FIRST.
 */
public final class BDayMonthOrderEnum
  extends BFrozenEnum
{
  public static final int DAY_FIRST = 0;
  public static final int MONTH_FIRST = 1;
  public static final BDayMonthOrderEnum _dd_mm_yyyy = new BDayMonthOrderEnum(DAY_FIRST);
  public static final BDayMonthOrderEnum _mm_dd_yyyy = new BDayMonthOrderEnum(MONTH_FIRST);

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BDayMonthOrderEnum.class);
  
  public static BDayMonthOrderEnum make(int ordinal) {
    // Any member would serve here; _dd_mm_yyyy is only the handle used to reach the shared range
    // for an ordinal lookup.
    return (BDayMonthOrderEnum)_dd_mm_yyyy.getRange().get(ordinal, false); }
  
  public static BDayMonthOrderEnum make(String tag) { return (BDayMonthOrderEnum)_dd_mm_yyyy.getRange().get(tag); }
  
  private BDayMonthOrderEnum(int ordinal) { super(ordinal); }
  
  public static final BDayMonthOrderEnum DEFAULT = _dd_mm_yyyy;
}
