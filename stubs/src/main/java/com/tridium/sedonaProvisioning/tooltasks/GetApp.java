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
    pcx.fileTransfer().getFile("app.sab", SoxFile.make(buf));
    OfflineApp app = decodeApp(buf, pcx);
    File f = BFileSystem.INSTANCE.pathToLocalFile(path);
    f.getParentFile().mkdirs();
    app.encodeAppXml(f, noChecksums);
  }

  /** The app of app.sab's bytes, read from the buf's position; its kits must be known here. */
  public static OfflineApp decodeApp(Buf buf, ProvCx pcx) throws Exception { return OfflineApp.decodeAppBinary(buf); }

  private final FilePath path;
  private final boolean noChecksums;
}
