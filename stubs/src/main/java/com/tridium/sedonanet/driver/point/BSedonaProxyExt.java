// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonanet.driver.point;

import com.tridium.sedonanet.driver.BSedonaDevice;
import com.tridium.sedonanet.driver.BSedonaNetwork;
import com.tridium.sedonanet.driver.comm.SoxDevice;
import com.tridium.sedonanet.driver.comm.SoxMsg;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.*;
import javax.baja.sys.*;
import sedona.Component;
import sedona.Slot;
import sedona.offline.OfflineApp;

/**
 * A point's link to a property (compId, propId) of a component in its Sedona device's app. While
 * running it reads each change of that property (readOk), and a writable point's new values are
 * written to the device with a SOX write of the write property.
 */
public class BSedonaProxyExt extends BAbstractProxyExt
{
  public static final Property compId = newProperty(0, 0, null);
  public static final Property propId = newProperty(0, 0, null);

  public int getCompId() { return getInt(compId); }
  public void setCompId(int v) { setInt(compId, v, null); }
  public int getPropId() { return getInt(propId); }
  public void setPropId(int v) { setInt(propId, v, null); }

  /** The slot id written to. */
  protected int getWritePropId() { return getPropId(); }

  /** The value written. */
  protected BStatusValue getWriteVal() { return getWriteValue(); }

  /**
   * Values are read directly from the device's in-memory app and its listener, with no SOX
   * subscription, so only writes travel over the SoxComm line; the host's driver reads a remote
   * device's values over SOX.
   */
  public void started() throws Exception
  {
    SoxDevice d = device() == null ? null : device().getSoxDevice();
    if (d == null) return;
    app = d.app;
    app.addListener(listener);
    Component c = app.lookup(getCompId());
    if (c == null || getPropId() >= c.type.slots.length) readFail("no property " + getCompId() + "." + getPropId());
    else read(c, c.type.slots[getPropId()]);
  }

  public void stopped() throws Exception
  {
    if (app != null) app.removeListener(listener);
  }

  private void read(Component c, Slot s)
  {
    Object v = c.get(s);
    if (getParentPoint() instanceof BBooleanPoint)
      readOk(v == null ? new BStatusBoolean(false, BStatus.nullStatus) : new BStatusBoolean((Boolean)v));
    else if (getParentPoint() instanceof BEnumPoint)
      readOk(new BStatusEnum(BDynamicEnum.make(((Number)v).intValue())));
    else
      readOk(new BStatusNumeric(((Number)v).doubleValue()));
  }

  public boolean write(Context cx) throws Exception
  {
    BSedonaDevice d = device();
    if (d == null || d.getSoxDevice() == null) return false;
    Component c = d.getSoxDevice().app.lookup(getCompId());
    int id = getWritePropId();
    if (c == null || id >= c.type.slots.length) { writeFail("no property " + getCompId() + "." + id); return false; }
    BStatusValue v = getWriteVal();
    SoxMsg msg = SoxMsg.make('w');
    msg.u2(getCompId());
    msg.u1(id);
    boolean isNull = v.getStatus().isNull();
    msg.writeValue(isNull && v instanceof BStatusBoolean ? null : v instanceof BStatusEnum
      ? BInteger.make(((BStatusEnum)v).getValue().getOrdinal()) : v.getValueValue(), c.type.slots[id].type.id);
    SoxMsg rep = network().comm().sendRequest(d, msg);
    if (rep.isFailed())
    {
      rep.seek(2);
      writeFail(rep.str());
      return false;
    }
    writeOk(v);
    return true;
  }

  private BSedonaDevice device()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BSedonaDevice)) p = p.getParent();
    return (BSedonaDevice)p;
  }

  private BSedonaNetwork network()
  {
    BComplex p = device();
    while (p != null && !(p instanceof BSedonaNetwork)) p = p.getParent();
    return (BSedonaNetwork)p;
  }

  private final OfflineApp.Listener listener = new OfflineApp.Listener()
  {
    public void changed(Component c, Slot s)
    {
      if (c.id() == getCompId() && s.id == getPropId()) read(c, s);
    }
  };
  private OfflineApp app;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSedonaProxyExt.class);
}
