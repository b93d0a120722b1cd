package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvalia.sedona.driver.BOntrolSedonaProxyExt;

import java.io.File;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Flags;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sedona.Component;
import sedona.offline.OfflineApp;

class ProxyExtTest
{
  @TempDir File files;

  /**
   * Property ids count on from meta, which sys::Component declares as id 0, so out is 1, outWrite
   * 2, flag 3, flagWrite 4, mode 5 and modeWrite 6; the tests pass 1, 3 and 5 as the read props.
   */
  OfflineApp app = app("ontrolIo", "1.0", "Io:sys::Component out:float outWrite:float flag:bool flagWrite:bool mode:int modeWrite:int");
  Component io = app.add(app, "io", "ontrolIo::Io");

  <T extends BControlPoint> T point(T p, int propId)
  {
    // The extension gets both ids before it is attached, and the point gets it before device()
    // mounts it.
    BOntrolSedonaProxyExt ext = new BOntrolSedonaProxyExt();
    ext.setCompId(io.id());
    ext.setPropId(propId);
    p.setProxyExt(ext);
    return p;
  }

  @Test
  void readsOfNaNNumericsAndNullBooleansAreDropped()
  {
    io.set("out", 21.5f);
    io.set("flag", true);
    BNumericPoint n = point(new BNumericPoint(), 1);
    BBooleanPoint b = point(new BBooleanPoint(), 3);
    device(app, files, n, b);
    assertEquals(21.5, n.getOut().getValue());
    assertTrue(b.getOut().getValue());

    // A NaN float and a null bool are not passed on: the points keep 21.5 and true, and the
    // boolean status stays ok.
    io.set("out", Float.NaN);
    io.set("flag", null);
    assertEquals(21.5, n.getOut().getValue());
    assertTrue(b.getOut().getValue());
    assertTrue(b.getOut().getStatus().isOk());

    // A valid value after the dropped reads still gets through, so dropping a read does not end
    // the link.
    io.set("out", 3f);
    assertEquals(3, n.getOut().getValue());
  }

  @Test
  void writesGoToTheNextPropWithNullAsNaNOrMinusOneAndStartLocksTheFallback()
  {
    BNumericWritable n = point(new BNumericWritable(), 1);
    BEnumWritable e = point(new BEnumWritable(), 5);
    device(app, files, n, e);

    // The write goes to prop 2 (outWrite), the one after the read prop 1, and out keeps its
    // default 0.
    n.set("in10", new BStatusNumeric(7));
    assertEquals(7f, io.get("outWrite"));
    // A null status is written as NaN for a numeric, and as -1 for an enum below.
    n.set("in10", new BStatusNumeric(0, BStatus.nullStatus));
    assertTrue(Float.isNaN((Float)io.get("outWrite")));
    assertEquals(0f, io.get("out"), "the read prop is not written");

    e.set("in10", new BStatusEnum(BDynamicEnum.make(3)));
    assertEquals(3, io.get("modeWrite"));
    e.set("in10", new BStatusEnum(BDynamicEnum.make(3), BStatus.nullStatus));
    assertEquals(-1, io.get("modeWrite"));

    // These are exact matches of the whole flag value, not checks of a single bit, made once the
    // device has started the points.
    assertEquals(Flags.READONLY, n.getFlags(n.getSlot("fallback")));
    assertEquals(Flags.HIDDEN, n.getFlags(n.getSlot("set")));
  }
}
