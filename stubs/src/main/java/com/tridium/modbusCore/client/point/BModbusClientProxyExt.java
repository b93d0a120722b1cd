// Plain stand-in for the Niagara host, not the host.
package com.tridium.modbusCore.client.point;

import com.tridium.modbusCore.datatypes.BFlexAddress;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A point's link to a Modbus server's data: its address there. */
public abstract class BModbusClientProxyExt extends BAbstractProxyExt
{
  public static final Property dataAddress = newProperty(0, new BFlexAddress(), null);

  public BFlexAddress getDataAddress() { return (BFlexAddress)get(dataAddress); }
  public void setDataAddress(BFlexAddress v) { set(dataAddress, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusClientProxyExt.class);
}
