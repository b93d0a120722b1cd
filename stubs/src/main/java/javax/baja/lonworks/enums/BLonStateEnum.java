// Plain stand-in for the Niagara host, not the host.
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The state field of a SNVT_switch: off, on, or null (no state). */
public final class BLonStateEnum extends BFrozenEnum
{
  public static final BLonStateEnum stNul = new BLonStateEnum(-1);
  public static final BLonStateEnum stOff = new BLonStateEnum(0);
  public static final BLonStateEnum stOn = new BLonStateEnum(1);

  private BLonStateEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonStateEnum.class);
}
