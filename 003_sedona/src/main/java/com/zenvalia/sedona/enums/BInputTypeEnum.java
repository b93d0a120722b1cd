/*
 * Frozen enum of input point types, from Disable through an NTC sensor type, with ordinals 0 to 7
 * in declaration order. make(int) and make(String) look values up in the range reached through
 * Disable, and BUniversalInputConfType uses this enum for its pointType, defaulting to Contact.
 */
package com.zenvalia.sedona.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BInputTypeEnum
  extends BFrozenEnum
{

  private BInputTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  public final Type getType()
  {
    return TYPE;
  }

  public static final BInputTypeEnum make(int ordinal)
  {
    // Lookup is by ordinal, so make(3) returns volt0_10 and make(7) returns Ntc10k3a1.
    return (BInputTypeEnum)Disable.getRange().get(ordinal, false);
  }

  public static final BInputTypeEnum make(String tag)
  {
    // Lookup is by the constant's tag rather than by its ordinal.
    return (BInputTypeEnum)Disable.getRange().get(tag);
  }

  public static final int DISABLE = 0;
  public static final int CONTACT = 1;
  public static final int PT_1000 = 2;
  public static final int VOLT_0_10 = 3;
  public static final int VOLT_2_10 = 4;
  public static final int RESISTANCE_LOW = 5;
  public static final int RESISTANCE_HIGH = 6;
  public static final int NTC_10K_3A_1 = 7;


  public static final BInputTypeEnum
    Disable = new BInputTypeEnum(DISABLE),
    Contact = new BInputTypeEnum(CONTACT),
    Pt1000 = new BInputTypeEnum(PT_1000),
    volt0_10 = new BInputTypeEnum(VOLT_0_10),
    volt2_10 = new BInputTypeEnum(VOLT_2_10),
    ResistanceLow = new BInputTypeEnum(RESISTANCE_LOW),
    ResistanceHigh = new BInputTypeEnum(RESISTANCE_HIGH),
    Ntc10k3a1 = new BInputTypeEnum(NTC_10K_3A_1);

  public static final Type TYPE = Sys.loadType(BInputTypeEnum.class);
}
