// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.env;

import sedona.manifest.KitManifest;

/** The local kits. */
public class KitDb
{
  /** A kit chosen for a device: its manifest (name, checksum, version, types). */
  public static class KitSummary
  {
    public KitSummary(KitManifest manifest) { this.manifest = manifest; }

    public final KitManifest manifest;
  }
}
