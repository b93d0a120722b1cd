/*
 * Frozen enum of output configuration types: NONE is 0 and the other five constants take ordinals
 * 101 to 105. Both make methods look values up in the range reached through None.
 */
package com.zenvalia.sedona.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOutputTypeEnum
  extends BFrozenEnum
{

  private BOutputTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public final Type getType()
  {
    return TYPE;
  }

  public static final BOutputTypeEnum make(int ordinal)
  {
    return (BOutputTypeEnum)None.getRange().get(ordinal, false);
  }

  public static final BOutputTypeEnum make(String tag)
  {
    return (BOutputTypeEnum)None.getRange().get(tag);
  }

  public static final int NONE = 0;
  /**
   * Ordinals jump from 0 to 101, so make(int) takes these exact numbers: make(101) gives
   * volt0_10Out and make(105) gives PulseIn, not make(1) to make(5).
   */
  public static final int VOLT_0_10OUT = 101;
  public static final int VOLT_2_10OUT = 102;
  public static final int CONTACT_IN = 103;
  public static final int DIGITAL_OUT = 104;
  public static final int PULSE_IN = 105;


  public static final BOutputTypeEnum
    None = new BOutputTypeEnum(NONE),
    volt0_10Out = new BOutputTypeEnum(VOLT_0_10OUT),
    volt2_10Out = new BOutputTypeEnum(VOLT_2_10OUT),
    ContactIn = new BOutputTypeEnum(CONTACT_IN),
    DigitalOut = new BOutputTypeEnum(DIGITAL_OUT),
    PulseIn = new BOutputTypeEnum(PULSE_IN);

  public static final Type TYPE = Sys.loadType(BOutputTypeEnum.class);
}
