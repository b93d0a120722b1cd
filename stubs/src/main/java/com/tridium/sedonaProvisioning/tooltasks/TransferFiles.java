// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning.tooltasks;

import com.tridium.sedonaProvisioning.ProvCx;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import sedona.sox.SoxFile;

/** Local files to put on the device, each at its path in the device's store, in the order registered. */
public class TransferFiles
{
  public void register(File file, String uri) { files.put(uri, file); }

  public void execute(ProvCx pcx) throws Exception
  {
    int i = 0;
    for (Map.Entry<String, File> e : files.entrySet())
    {
      pcx.log("Put " + e.getKey());
      pcx.fileTransfer().putFile(SoxFile.make(e.getValue()), e.getKey());
      i++;
    }
    pcx.log(i + " files put");
  }

  private final Map<String, File> files = new LinkedHashMap<String, File>();
}
