// Plain stand-in for the Niagara host, not the host.
package com.tridium.modbusCore.client.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A boolean point's link to a Modbus coil. */
public class BModbusClientBooleanProxyExt extends BModbusClientProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusClientBooleanProxyExt.class);
}
