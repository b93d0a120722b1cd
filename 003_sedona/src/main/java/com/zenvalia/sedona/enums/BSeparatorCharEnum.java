/*
 * Defines a frozen enum of four separator choices (slash, dot, dash and space), whose int
 * constants fix the ordinals 0 to 3. The private constructor keeps these four as the only
 * instances, and both make methods look values up through their shared range.
 */
package com.zenvalia.sedona.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSeparatorCharEnum
  extends BFrozenEnum
{
  public static final int SLASH = 0;
  public static final int DOT = 1;
  public static final int DASH = 2;
  public static final int SPACE = 3;
  public static final BSeparatorCharEnum slash = new BSeparatorCharEnum(SLASH);
  public static final BSeparatorCharEnum dot = new BSeparatorCharEnum(DOT);
  public static final BSeparatorCharEnum dash = new BSeparatorCharEnum(DASH);
  public static final BSeparatorCharEnum space = new BSeparatorCharEnum(SPACE);

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BSeparatorCharEnum.class);
  
  public static BSeparatorCharEnum make(int ordinal) {
    return (BSeparatorCharEnum)dot.getRange().get(ordinal, false); }
  
  public static BSeparatorCharEnum make(String tag) { return (BSeparatorCharEnum)dot.getRange().get(tag); }
  
  private BSeparatorCharEnum(int ordinal) { super(ordinal); }
  
  /**
   * The default is dot at ordinal 1, not the first member, slash at ordinal 0.
   */
  public static final BSeparatorCharEnum DEFAULT = dot;
}
