// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonanet.driver.comm;

import com.tridium.sedonanet.driver.BSedonaDevice;
import java.io.IOException;

/** A network's SOX line to its devices: each request gets the device's reply. */
public class SoxComm
{
  /** The session with the device; fails when no device answers. */
  public SoxDevice getCommSession(BSedonaDevice device) throws Exception
  {
    SoxDevice d = device.getSoxDevice();
    if (d == null) throw new IOException("no Sedona device answers for " + device.getName());
    return d;
  }

  public SoxMsg sendRequest(BSedonaDevice device, SoxMsg req) throws Exception
  {
    SoxDevice d = getCommSession(device);
    byte[] b = req.bytes();
    b[1] = (byte)nextReply();
    return d.request(new SoxMsg(b));
  }

  private synchronized int nextReply() { return replyNum = (replyNum + 1) & 0xff; }

  private int replyNum;
}
