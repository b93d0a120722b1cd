// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sox;

import com.tridium.sedonanet.driver.comm.SoxDevice;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import sedona.sox.SoxClient;

/** Workbench's SOX session with a Sedona device: its client and the space of its app. */
public class BSoxSession extends BObject
{
  public BSoxSession(SoxDevice device)
  {
    this.device = device;
    this.client = new SoxClient(device);
  }

  public SoxDevice getDevice() { return device; }
  public SoxClient getClient() { return client; }

  public synchronized BSoxComponentSpace getSpace()
  {
    if (space == null) space = new BSoxComponentSpace(this);
    return space;
  }

  /** A session with the device's platform, for provisioning. */
  public SoxPlatformSession openPlatformSession(Context cx) { return new SoxPlatformSession(device); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSoxSession.class);

  private final SoxDevice device;
  private final SoxClient client;
  private BSoxComponentSpace space;
}
