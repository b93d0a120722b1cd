/*
 * Defines a frozen Baja enum of five fan speeds, with ordinals 0 to 4 and one shared instance per
 * speed. The fan components use its range in their userCmd and fanSpeed facets, and their
 * usercommand switch on these same ordinal constants. The make methods return the existing
 * instances rather than new ones.
 */
package com.dalnoRen.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration of Fan Speeds
 */
public final class BFanSpeedEnum extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
//  Definitions
////////////////////////////////////////////////////////////////

  public static final int OFF = 0;
  public static final int LOW = 1;
  public static final int MED = 2;
  public static final int HI = 3;
  public static final int AUTO = 4;

////////////////////////////////////////////////////////////////
//  Constructors
////////////////////////////////////////////////////////////////

  private BFanSpeedEnum(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
//  Static Factory Methods
////////////////////////////////////////////////////////////////

  public static final BFanSpeedEnum FanSpeedOff = new BFanSpeedEnum(OFF);
  public static final BFanSpeedEnum FanSpeedLow = new BFanSpeedEnum(LOW);
  public static final BFanSpeedEnum FanSpeedMed = new BFanSpeedEnum(MED);
  public static final BFanSpeedEnum FanSpeedHi = new BFanSpeedEnum(HI);
  public static final BFanSpeedEnum FanSpeedAuto = new BFanSpeedEnum(AUTO);

  public static final BFanSpeedEnum make(int ordinal)
  {
    // Looks the ordinal up in FanSpeedOff's range, which holds the five instances declared here,
    // so make(2) returns the FanSpeedMed instance.
    return (BFanSpeedEnum)FanSpeedOff.getRange().get(ordinal, false);
  }

  public static final BFanSpeedEnum make(String tag)
  {
    // Uses the same range as the ordinal lookup, but matches by tag name instead.
    return (BFanSpeedEnum)FanSpeedOff.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFanSpeedEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
