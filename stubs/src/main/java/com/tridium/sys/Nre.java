// Plain stand-in for the Niagara host, not the host.
package com.tridium.sys;

/** Settings of the running host. */
public final class Nre
{
  /** The station's unit conversion (the BUnitConversion ordinal): 0 shows values as they are. */
  public static int unitConversion = Integer.getInteger("baja.unitConversion", 0);

  private Nre() {}
}
