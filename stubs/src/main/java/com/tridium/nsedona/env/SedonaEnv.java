// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.env;

import sedona.platform.PlatformDb;

/** The local Sedona environment: its platform database. */
public class SedonaEnv
{
  public PlatformDb platformDb() { return PlatformDb.INSTANCE; }
}
