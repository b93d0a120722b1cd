/*
 * Struct holding an IPv4 address as four int properties, part1 to part4, each defaulting to 0. The
 * four-argument constructor and make fill them in order, and toString joins them with dots.
 */
package com.zenvalia.sedona.types;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * IPv4 address held as four int parts, part1 to part4 in left-to-right order, each with range
 * facets 0 to 255.
 */
public class BIpV4Address
  extends BStruct
{

  public BIpV4Address()
  {
  }

  public BIpV4Address(int _part1, int _part2, int _part3, int _part4)
  {
    setPart1(_part1);
    setPart2(_part2);
    setPart3(_part3);
    setPart4(_part4);
  }

  /**
   * Flags are 0 and the default is 0; the facets give each part its 0 to 255 range, while the
   * setters here add no range check of their own.
   */
  public static final Property part1 = newProperty(0, 0, BFacets.makeInt(0, 255));
  public int getPart1() { return getInt(part1); }
  public void setPart1(int v) { setInt(part1, v, null); }

  public static final Property part2 = newProperty(0, 0, BFacets.makeInt(0, 255));
  public int getPart2() { return getInt(part2); }
  public void setPart2(int v) { setInt(part2, v, null); }

  public static final Property part3 = newProperty(0, 0, BFacets.makeInt(0, 255));
  public int getPart3() { return getInt(part3); }
  public void setPart3(int v) { setInt(part3, v, null); }

  public static final Property part4 = newProperty(0, 0, BFacets.makeInt(0, 255));
  public int getPart4() { return getInt(part4); }
  public void setPart4(int v) { setInt(part4, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpV4Address.class);

  public static BIpV4Address make(int _part1, int _part2, int _part3, int _part4)
  {
    return new BIpV4Address(_part1, _part2, _part3, _part4);
  }

  public String toString(Context cx)
  {
    StringBuffer buf = new StringBuffer();
    buf.append(getPart1()).append('.').append(getPart2()).append('.');
    buf.append(getPart3()).append('.').append(getPart4());
    return buf.toString();
  }

}
