// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning.tooltasks;

import com.tridium.nsedona.env.KitDb;
import com.tridium.sedonaProvisioning.ProvCx;
import java.io.File;
import java.nio.file.Files;
import sedona.Buf;
import sedona.Kit;
import sedona.offline.OfflineApp;

/** Builds app.sab of the app and registers it for transfer; each kit of the app must be among the kits. */
public class BuildApp
{
  public BuildApp(OfflineApp app, KitDb.KitSummary[] kits, TransferFiles xfer)
  {
    this.app = app;
    this.kits = kits;
    this.xfer = xfer;
  }

  public void execute(ProvCx pcx) throws Exception
  {
    for (Kit k : app.schema.kits)
    {
      boolean found = false;
      for (KitDb.KitSummary s : kits) found |= s.manifest.name.equals(k.name) && s.manifest.checksum == k.checksum;
      if (!found) throw new Exception("kit " + k.name + " of the app is not among the kits");
    }
    Buf b = new Buf();
    app.encodeAppBinary(b);
    File f = File.createTempFile("app", ".sab");
    f.deleteOnExit();
    Files.write(f.toPath(), b.bytes());
    xfer.register(f, "app.sab");
    pcx.log("Built app.sab");
  }

  private final OfflineApp app;
  private final KitDb.KitSummary[] kits;
  private final TransferFiles xfer;
}
