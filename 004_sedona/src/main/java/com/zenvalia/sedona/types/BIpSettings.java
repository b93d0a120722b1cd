package com.zenvalia.sedona.types;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIpSettings
 */
public class BIpSettings
  extends BStruct
{
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  /*-
  class BIpSettings
  {
    properties
    {
      ip1:int
      ip2:int
      ip3:int
      ip4:int
    }
  }
  -*/

  /*+ <BEGIN BIpSettings(b64424df7f1738cf:0) - DO NOT EDIT THIS TEXT> */
  /**
   * Slot for the <code>ip1</code> property.
   * @see #getIp1
   * @see #setIp1
   */
  public static final Property ip1 = newProperty(0, 0, BFacets.makeInt(0, 255));
  
  //@ ip1

  public int getIp1() { return getInt(ip1); }
  public void setIp1(int v) { setInt(ip1, v, null); }

  /**
   * Slot for the <code>ip2</code> property.
   * @see #getIp2
   * @see #setIp2
   */
  public static final Property ip2 = newProperty(0, 0, BFacets.makeInt(0, 255));
  
  //@ ip2

  public int getIp2() { return getInt(ip2); }
  public void setIp2(int v) { setInt(ip2, v, null); }

  /**
   * Slot for the <code>ip3</code> property.
   * @see #getIp3
   * @see #setIp3
   */
  public static final Property ip3 = newProperty(0, 0, BFacets.makeInt(0, 255));
  
  //@ ip3

  public int getIp3() { return getInt(ip3); }
  public void setIp3(int v) { setInt(ip3, v, null); }

  /**
   * Slot for the <code>ip4</code> property.
   * @see #getIp4
   * @see #setIp4
   */
  public static final Property ip4 = newProperty(0, 0, BFacets.makeInt(0, 255));
  
  //@ ip4

  public int getIp4() { return getInt(ip4); }
  public void setIp4(int v) { setInt(ip4, v, null); }

  /*+ <END BIpSettings(b64424df7f1738cf:0) - DO NOT EDIT THIS TEXT> */

   
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*+ <BEGIN BIpSettings(b64424df7f1738cf:1) - DO NOT EDIT THIS TEXT> */
  /**
   * Type for the <code>BIpSettings</code>
   * @see BIpSettings#TYPE
   */
  public static final Type TYPE = Sys.loadType(BIpSettings.class);
  
  //@ TYPE

  public Type getType() { return TYPE; }

  //@ TYPE

  /*+ <END BIpSettings(b64424df7f1738cf:1) - DO NOT EDIT THIS TEXT> */

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /*+ <BEGIN BIpSettings(b64424df7f1738cf:2) - DO NOT EDIT THIS TEXT> */
  /*+ <END BIpSettings(b64424df7f1738cf:2) - DO NOT EDIT THIS TEXT> */

   public BIpSettings()
   {
   }
   
  /*+ <BEGIN BIpSettings(b64424df7f1738cf:*) - DO NOT EDIT THIS TEXT> */
  /*+ <END BIpSettings(b64424df7f1738cf:*) - DO NOT EDIT THIS TEXT> */

}
