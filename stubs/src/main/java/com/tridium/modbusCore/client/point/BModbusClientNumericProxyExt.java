// Plain stand-in for the Niagara host, not the host.
package com.tridium.modbusCore.client.point;

import com.tridium.modbusCore.enums.BDataTypeEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A numeric point's link to a Modbus register, read as its data type. */
public class BModbusClientNumericProxyExt extends BModbusClientProxyExt
{
  public static final Property dataType = newProperty(0, BDataTypeEnum.DEFAULT, null);

  public BDataTypeEnum getDataType() { return (BDataTypeEnum)get(dataType); }
  public void setDataType(BDataTypeEnum v) { set(dataType, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusClientNumericProxyExt.class);
}
