/*
 * Drives three LonWorks writables through both the write path and the feedback path. Commands such
 * as set, override and the emergency actions pick a winning level, and its value and state become
 * the write values of the nviValue and nviState proxy extensions. A readOk call on the nvoFbValue
 * and nvoFbState proxies plays the device's reply, which sets out and the actLevel enum. Timed
 * overrides are checked to run out by timer, including across a restart that mounts a saved copy
 * of the component.
 */
package com.dalnoRen;

import static com.dalnoRen.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.util.BNumericOverride;
import javax.baja.control.util.BOverride;
import javax.baja.lonworks.proxy.BLonEnumProxyExt;
import javax.baja.lonworks.proxy.BLonFloatProxyExt;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.dalnoRen.misc.BLonNumericWritable;
import com.dalnoRen.misc.BSnvtSwitchBooleanWritable;
import com.dalnoRen.misc.BSnvtSwitchNumericWritable;

/** By name, so the boolean writable starts before any class it names slots through is loaded. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class LonWritableTest
{
  /**
   * The helpers look up points by slot name, so each one works on any of the three writable types
   * without a typed getter.
   */
  static BAbstractProxyExt proxy(BComponent w, String point) { return ((BControlPoint)w.get(point)).getProxyExt(); }
  /**
   * Returns the numeric value last handed to the nviValue proxy for writing, before any device
   * reply.
   */
  static double written(BComponent w) { return ((BStatusNumeric)proxy(w, "nviValue").getWriteValue()).getValue(); }
  /**
   * Returns the ordinal last handed to the nviState proxy; the tests expect -1 for a null state.
   */
  static int writtenState(BComponent w) { return ((BStatusEnum)proxy(w, "nviState").getWriteValue()).getValue().getOrdinal(); }
  /**
   * Returns the ordinal of the actLevel enum, which the tests compare after each device reply.
   */
  static int level(BComponent w) { return ((BStatusEnum)w.get("actLevel")).getValue().getOrdinal(); }

  /** The device answers on its feedback variables. */
  static void feed(BComponent w, double value, int state)
  {
    // readOk on both feedback proxies acts as a successful read from the device, first the value
    // and then the state.
    proxy(w, "nvoFbValue").readOk(new BStatusNumeric(value));
    proxy(w, "nvoFbState").readOk(new BStatusEnum(BDynamicEnum.make(state)));
  }

  @Test
  void lonNumericWritableWritesTheWinningLevelAndShowsFeedback()
  {
    BLonNumericWritable w = mount(new BLonNumericWritable());
    BLonFloatProxyExt nvi = (BLonFloatProxyExt)w.getNviValue().getProxyExt();
    // The default proxy targets end in the suffix 12; setTargetCompSuffix later changes them.
    assertEquals("nviUOValue12", nvi.getTargetComp());
    assertEquals("state", ((BLonEnumProxyExt)w.getNvoFbState().getProxyExt()).getTargetName());

    w.set(BDouble.make(40));
    assertEquals(40, written(w));
    // The fallback of 40 goes out with state ordinal -1.
    assertEquals(-1, writtenState(w), "the fallback is written with a null state");
    feed(w, 40, -1);
    assertEquals(40, w.getOut().getValue());
    // Once the feedback matches what was written, actLevel reads 17.
    assertEquals(17, level(w));

    // The emergency override writes 80 with state 1, and the matching reply gives level 1 and
    // marks out as overridden.
    w.emergencyOverride(BDouble.make(80));
    assertEquals(80, written(w));
    assertEquals(1, writtenState(w));
    feed(w, 80, 1);
    assertEquals(1, level(w));
    assertTrue(w.getOut().getStatus().isOverridden());
    feed(w, 79.5, 1);
    // A reply of 79.5 against the 80 written changes the level to 18.
    assertEquals(18, level(w), "feedback differs from what was written");
    // Releasing the emergency level returns the write to the fallback of 40.
    w.emergencyAuto();
    assertEquals(40, written(w));

    // The suffix "7" retargets both the nviUOValue and the nvoUOFeedback proxies.
    w.setTargetCompSuffix("7");
    assertEquals("nviUOValue7", nvi.getTargetComp());
    assertEquals("nvoUOFeedback7", ((BLonFloatProxyExt)w.getNvoFbValue().getProxyExt()).getTargetComp());
  }

  @Test
  void snvtSwitchNumericWritableWritesTheWinningLevelAndShowsFeedback()
  {
    BSnvtSwitchNumericWritable w = mount(new BSnvtSwitchNumericWritable());
    assertEquals("nviUOValue12", ((BLonEnumProxyExt)w.getNviState().getProxyExt()).getTargetComp());

    w.set(BDouble.make(0));
    // On the switch numeric writable a fallback of 0 goes out as state 0.
    assertEquals(0, writtenState(w), "a fallback of 0 is written as off");
    w.emergencyOverride(BDouble.make(33.3));
    assertEquals(33.3, written(w));
    assertEquals(1, writtenState(w));
    feed(w, 33.3, 1);
    assertEquals(33.3, w.getOut().getValue());
    assertEquals(1, level(w));
    assertTrue(w.getOut().getStatus().isOverridden());
    // The value still matches but state -1 comes back, and the level reads 20.
    feed(w, 33.3, -1);
    assertEquals(20, level(w), "the device is in auto while a level is written");

    w.emergencyAuto();
    // An override given no duration leaves overrideExpiration null, and auto() then writes the
    // fallback of 0 again.
    w.override(new BNumericOverride(60));
    assertEquals(60, written(w));
    assertTrue(w.getOverrideExpiration().isNull(), "no duration: held until auto");
    w.auto();
    assertEquals(0, written(w));
  }

  @Test
  void booleanSnvtSwitchWritableWritesTheWinningLevelAndShowsFeedback()
  {
    BSnvtSwitchBooleanWritable b = mount(new BSnvtSwitchBooleanWritable());
    assertEquals("nvoUOFeedback12", ((BLonFloatProxyExt)b.getNvoFbValue().getProxyExt()).getTargetComp());
    // The nviValue point carries a wsAnnotation slot.
    assertNotNull(b.getNviValue().get("wsAnnotation"));

    // TRUE goes out as value 100 with state 1, and the reply shows up on fbValue as well as out.
    b.set(BBoolean.TRUE);
    assertEquals(100, written(b));
    assertEquals(1, writtenState(b));
    feed(b, 100, 1);
    assertEquals(100, b.getFbValue().getValue(), "the feedback links resolve by name");
    assertTrue(b.getOut().getValue());
    assertEquals(17, level(b));

    // emergencyInactive writes 0 with state 0, and the matching reply gives level 1 with out
    // overridden.
    b.emergencyInactive();
    assertEquals(0, written(b));
    assertEquals(0, writtenState(b));
    feed(b, 0, 0);
    assertFalse(b.getOut().getValue());
    assertEquals(1, level(b));
    assertTrue(b.getOut().getStatus().isOverridden());

    // A plain inactive override left in place after the emergency level is released gives level 8.
    b.inactive(new BOverride());
    b.emergencyAuto();
    assertEquals(8, level(b));
    // auto() drops the override, so the fallback TRUE is written as 100 again.
    b.auto();
    assertEquals(100, written(b));
  }

  @Test
  void timedOverrideReturnsToAutoAlsoAfterARestart() throws Exception
  {
    // A 200 ms override of 70 sits over a fallback of 20. await polls until in8 is null and 20 is
    // written again, and overrideExpiration is then cleared.
    BLonNumericWritable w = mount(new BLonNumericWritable());
    w.set(BDouble.make(20));
    w.override(new BNumericOverride(BRelTime.make(200), 70));
    assertEquals(70, written(w));
    assertTrue(await(() -> w.getIn8().getStatus().isNull() && written(w) == 20));
    assertTrue(w.getOverrideExpiration().isNull());

    BSnvtSwitchNumericWritable n = mount(new BSnvtSwitchNumericWritable());
    n.set(BDouble.make(20));
    n.override(new BNumericOverride(BRelTime.make(300), 70));
    // A restart with no downtime: the copy still writes 70, and its timer still releases the
    // override and brings back the fallback of 20.
    BSnvtSwitchNumericWritable n2 = restart(n, 0);
    assertEquals(70, written(n2));
    assertTrue(await(() -> n2.getIn8().getStatus().isNull() && written(n2) == 20));

    BSnvtSwitchBooleanWritable b = mount(new BSnvtSwitchBooleanWritable());
    b.active(new BOverride(BRelTime.make(300)));
    // The boolean's 300 ms active override writes 100 on the copy, and when it runs out 0 is
    // written.
    BSnvtSwitchBooleanWritable b2 = restart(b, 0);
    assertEquals(100, written(b2));
    assertTrue(await(() -> b2.getIn8().getStatus().isNull() && written(b2) == 0));
  }

  @Test
  void restartReleasesAnOverrideThatRanOutAndWritesTheInputsAgain() throws Exception
  {
    BLonNumericWritable l = mount(new BLonNumericWritable());
    // Each 50 ms override is restarted after 100 ms of downtime, so it has already run out; in8 is
    // null as soon as the copy is mounted.
    l.override(new BNumericOverride(BRelTime.make(50), 70));
    assertTrue(restart(l, 100).getIn8().getStatus().isNull());
    BSnvtSwitchNumericWritable n = mount(new BSnvtSwitchNumericWritable());
    n.override(new BNumericOverride(BRelTime.make(50), 70));
    assertTrue(restart(n, 100).getIn8().getStatus().isNull());
    BSnvtSwitchBooleanWritable b = mount(new BSnvtSwitchBooleanWritable());
    b.active(new BOverride(BRelTime.make(50)));
    assertTrue(restart(b, 100).getIn8().getStatus().isNull());

    BLonNumericWritable w = mount(new BLonNumericWritable());
    w.set(BDouble.make(40));
    // A copy restarted with a fallback of 40 still reads level 17 for a matching reply, so it
    // knows what it writes without a fresh set.
    BLonNumericWritable w2 = restart(w, 0);
    feed(w2, 40, -1);
    assertEquals(17, level(w2), "the restarted writable knows what it writes");
  }
}
