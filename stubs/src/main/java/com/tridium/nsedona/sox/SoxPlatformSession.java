// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sox;

import com.tridium.sedonanet.driver.comm.SoxDevice;
import sedona.Schema;
import sedona.Type;
import sedona.sox.SoxClient;
import sedona.sox.SoxComponent;
import sedona.sox.SoxException;
import sedona.platform.PlatformDb;
import sedona.platform.PlatformManifest;

/** A session with a device's platform, for provisioning: its SOX client, app save and restart. */
public class SoxPlatformSession
{
  public SoxPlatformSession(SoxDevice device)
  {
    this.device = device;
    this.client = new SoxClient(device);
  }

  public Schema getSchema() { return client.readSchema(); }

  /** Asks the device to save its app (app.sab in its store). */
  public void saveApp() throws SoxException { client.invoke(0, client.loadApp().slot("save"), null); }

  public void restart() throws Exception { device.restart(); }

  /** The manifest of the platform id its PlatformService tells, or null when none is known. */
  public PlatformManifest getPlatformManifest() throws SoxException
  {
    Type t = getSchema().type("sys::PlatformService");
    int[] ids = t == null ? new int[0] : client.queryService(t);
    if (ids.length == 0) return null;
    SoxComponent p = client.load(ids[0]);
    return p.slot("platformId") == null ? null : PlatformDb.INSTANCE.getPlatformManifest(client.readProp(p, p.slot("platformId")).toString());
  }

  public final SoxClient client;
  private final SoxDevice device;
}
