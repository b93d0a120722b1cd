// Plain stand-in for the Niagara host, not the host.
package com.tridium.modbusCore.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How a Modbus register holds a number. */
public final class BDataTypeEnum extends BFrozenEnum
{
  public static final BDataTypeEnum signedInteger = new BDataTypeEnum(0);
  public static final BDataTypeEnum DEFAULT = signedInteger;

  private BDataTypeEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataTypeEnum.class);
}
