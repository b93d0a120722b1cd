// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonanet.driver;

import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.sedonanet.driver.comm.SoxDevice;
import javax.baja.sys.*;
import sedona.Component;
import sedona.Link;
import sedona.Schema;
import sedona.Slot;

/** A Sedona device of the network, and the space of its app's components. */
public class BSedonaDevice extends BComponent implements BISedonaSpace
{
  /** The device that answers for this one; none until the caller connects one. */
  public SoxDevice getSoxDevice() { return soxDevice; }
  public void setSoxDevice(SoxDevice d) { soxDevice = d; }

  public Schema getSchema() { return soxDevice == null ? null : soxDevice.app.schema; }

  public Component loadSedonaComponent(int id) { return soxDevice.app.lookup(id); }

  public Component newInstance(String qname) throws Exception
  {
    sedona.Type t = getSchema().type(qname);
    if (t == null) throw new Exception("no type " + qname + " in the schema of the device");
    return new Component(t);
  }

  public void addLink(Component from, Slot fromSlot, Component to, Slot toSlot) { soxDevice.app.addLink(from, fromSlot.name, to, toSlot.name); }

  public void removeLink(Component from, Slot fromSlot, Component to, Slot toSlot) { soxDevice.app.removeLink(new Link(from, fromSlot, to, toSlot)); }

  private volatile SoxDevice soxDevice;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSedonaDevice.class);
}
