// Plain stand-in for the Niagara host, not the host.
package com.tridium.modbusCore.datatypes;

import com.tridium.modbusCore.enums.BAddressFormatEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A Modbus data address: its text and the format it is written in. */
public class BFlexAddress extends BStruct
{
  public static final Property addressFormat = newProperty(0, BAddressFormatEnum.DEFAULT, null);
  public static final Property address = newProperty(0, "0", null);

  public BAddressFormatEnum getAddressFormat() { return (BAddressFormatEnum)get(addressFormat); }
  public void setAddressFormat(BAddressFormatEnum v) { set(addressFormat, v, null); }
  public String getAddress() { return getString(address); }
  public void setAddress(String v) { setString(address, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlexAddress.class);
}
