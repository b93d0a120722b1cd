package com.zenvalia.sedona.types;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Four int octets stored as separate struct properties, each with default 0 and facets giving the
 * range 1 to 255.
 */
public class BIpSettings
  extends BStruct
{

  /**
   * A public no-argument constructor lets the type system create the struct with its property
   * defaults.
   */
  public BIpSettings()
  {
  }

  public static final Property ip1 = newProperty(0, 0, BFacets.makeInt(1, 255));
  public int getIp1() { return getInt(ip1); }
  public void setIp1(int v) { setInt(ip1, v, null); }

  public static final Property ip2 = newProperty(0, 0, BFacets.makeInt(1, 255));
  public int getIp2() { return getInt(ip2); }
  public void setIp2(int v) { setInt(ip2, v, null); }

  public static final Property ip3 = newProperty(0, 0, BFacets.makeInt(1, 255));
  public int getIp3() { return getInt(ip3); }
  public void setIp3(int v) { setInt(ip3, v, null); }

  public static final Property ip4 = newProperty(0, 0, BFacets.makeInt(1, 255));
  public int getIp4() { return getInt(ip4); }
  public void setIp4(int v) { setInt(ip4, v, null); }

  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = classForName("[Lcom.zenvalia.sedona.types.BIpSettings;", false)));

  static Class classForName(String s, boolean array)
  {
    try
    {
      Class c = Class.forName(s);
      return array ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
