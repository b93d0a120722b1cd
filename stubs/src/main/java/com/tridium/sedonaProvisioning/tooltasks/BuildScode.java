// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning.tooltasks;

import com.tridium.nsedona.env.KitDb;
import com.tridium.sedonaProvisioning.ProvCx;
import java.io.File;
import java.nio.file.Files;
import sedona.Buf;

/**
 * Builds kits.scode for the kits and registers it for transfer. Plain stand-in, no Sedona
 * compiler: the file lists the kits (count, then name, checksum and version of each).
 */
public class BuildScode
{
  public BuildScode(KitDb.KitSummary[] kits, TransferFiles xfer)
  {
    this.kits = kits;
    this.xfer = xfer;
  }

  public void execute(ProvCx pcx) throws Exception
  {
    Buf b = new Buf();
    b.u1(kits.length);
    for (KitDb.KitSummary k : kits) { b.str(k.manifest.name); b.i4(k.manifest.checksum); b.str(k.manifest.version.toString()); }
    File f = File.createTempFile("kits", ".scode");
    f.deleteOnExit();
    Files.write(f.toPath(), b.bytes());
    xfer.register(f, "kits.scode");
    pcx.log("Built kits.scode of " + kits.length + " kits");
  }

  private final KitDb.KitSummary[] kits;
  private final TransferFiles xfer;
}
