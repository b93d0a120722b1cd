// Plain stand-in for the Niagara host, not the host.
package com.tridium.modbusCore.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How a Modbus address is written. */
public final class BAddressFormatEnum extends BFrozenEnum
{
  public static final BAddressFormatEnum decimal = new BAddressFormatEnum(0);
  public static final BAddressFormatEnum DEFAULT = decimal;

  private BAddressFormatEnum(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAddressFormatEnum.class);
}
