// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning.tooltasks;

import com.tridium.sedonaProvisioning.ProvCx;
import java.io.File;
import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import sedona.Buf;
import sedona.offline.OfflineApp;
import sedona.sox.SoxFile;

/** Gets the device's saved app (app.sab) and writes it as XML to a local file. */
public class GetApp
{
  public GetApp(FilePath path, boolean noChecksums)
  {
    this.path = path;
    this.noChecksums = noChecksums;
  }

  public void execute(ProvCx pcx) throws Exception
  {
    Buf buf = new Buf();
    pcx.session().getClient().getFile("app.sab", SoxFile.make(buf), null, null);
    OfflineApp app = OfflineApp.decodeAppBinary(buf);
    File f = BFileSystem.INSTANCE.pathToLocalFile(path);
    f.getParentFile().mkdirs();
    app.encodeAppXml(f, noChecksums);
  }

  private final FilePath path;
  private final boolean noChecksums;
}
