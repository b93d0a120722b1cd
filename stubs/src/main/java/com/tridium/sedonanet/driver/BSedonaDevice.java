// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonanet.driver;

import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.sedonanet.driver.comm.SoxDevice;
import javax.baja.sys.*;
import sedona.Schema;

/** A Sedona device of the network, and the space of its app's components. */
public class BSedonaDevice extends BComponent implements BISedonaSpace
{
  /** The device that answers for this one; none until the caller connects one. */
  public SoxDevice getSoxDevice() { return soxDevice; }
  public void setSoxDevice(SoxDevice d) { soxDevice = d; }

  public Schema getSchema() { return soxDevice == null ? null : soxDevice.app.schema; }

  private volatile SoxDevice soxDevice;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSedonaDevice.class);
}
