/*
 * Defines a frozen enum choosing four- or two-digit years, with four at ordinal 0 and two at
 * ordinal 1. The make methods resolve either an ordinal or a tag through the members' shared
 * range.
 */
package com.zenvalia.sedona.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BYearDigitsEnum
  extends BFrozenEnum
{
  public static final int FOUR = 0;
  public static final int TWO = 1;
  public static final BYearDigitsEnum four = new BYearDigitsEnum(FOUR);
  public static final BYearDigitsEnum two = new BYearDigitsEnum(TWO);

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BYearDigitsEnum.class);
  
  public static BYearDigitsEnum make(int ordinal) {
    return (BYearDigitsEnum)four.getRange().get(ordinal, false); }
  
  public static BYearDigitsEnum make(String tag) { return (BYearDigitsEnum)four.getRange().get(tag); }
  
  private BYearDigitsEnum(int ordinal) { super(ordinal); }
  
  /**
   * DEFAULT aliases the existing four instance rather than adding a third member.
   */
  public static final BYearDigitsEnum DEFAULT = four;
}
