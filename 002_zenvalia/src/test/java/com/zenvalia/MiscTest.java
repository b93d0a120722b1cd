/*
 * Covers small logic blocks: a boolean switch, a min-delta filter, a boolean delay with on, off
 * and null delays, and a sun position calculator. Results that wait on a timer are checked with
 * await, which LoopTest also uses.
 */
package com.zenvalia;

import static com.zenvalia.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;

import org.junit.jupiter.api.Test;

import com.zenvalia.misc.*;

class MiscTest
{
  /** Waits for a timer of the host to bring the condition about. */
  static void await(BooleanSupplier c) throws InterruptedException
  {
    // Polls up to 300 times at 10 ms, about 3 s, then asserts once more while holding Clock.LOCK,
    // so a timer cannot change state during the final check. A timeout fails the test.
    for (int i = 0; i < 300 && !c.getAsBoolean(); i++) Thread.sleep(10);
    synchronized (Clock.LOCK) { assertTrue(c.getAsBoolean()); }
  }

  @Test
  void booleanSwitchCopiesTheSelectedInputAndGoesNullOnAnInvalidSwitch()
  {
    BBooleanSwitch s = mount(new BBooleanSwitch());
    s.setInTrue(new BStatusBoolean(true));
    // inFalse carries a fault status, so selecting it shows that the status is copied along with
    // the value.
    s.setInFalse(new BStatusBoolean(false, BStatus.fault));
    s.setInSwitch(new BStatusBoolean(true));
    assertTrue(s.getOut().getValue());
    assertTrue(s.getOut().getStatus().isOk());
    s.setInSwitch(new BStatusBoolean(false));
    assertFalse(s.getOut().getValue());
    assertTrue(s.getOut().getStatus().isFault(), "the selected input's status is copied too");
    // A null switch input makes out null whatever its value.
    s.setInSwitch(new BStatusBoolean(true, BStatus.nullStatus));
    assertTrue(s.getOut().getStatus().isNull());
  }

  @Test
  void minDeltaMovesOutOnlyByAtLeastMinDelta()
  {
    BMinDelta d = new BMinDelta();
    d.setMinDelta(0.5);
    mount(d);
    d.setIn(new BStatusNumeric(20.5));
    // The first value passes at once; a step of 0.25 is held, and a step of exactly 0.5 passes.
    assertEquals(20.5, d.getOut().getValue());
    d.setIn(new BStatusNumeric(20.75));
    assertEquals(20.5, d.getOut().getValue());
    d.setIn(new BStatusNumeric(21));
    assertEquals(21, d.getOut().getValue(), "a change of exactly minDelta passes");
    d.setIn(new BStatusNumeric(21.25));
    // Lowering minDelta rechecks the held input: 21.25 is 0.25 from 21, which is now enough.
    d.setMinDelta(0.25);
    assertEquals(21.25, d.getOut().getValue(), "a lower minDelta releases the held input");
  }

  @Test
  void booleanDelayRunsTheOnOffAndNullDelays() throws Exception
  {
    BBooleanDelayR d = new BBooleanDelayR();
    d.setOnDelay(BRelTime.make(50));
    d.setNullDelay(BRelTime.makeHours(1));
    mount(d);
    // Under Clock.LOCK the 50 ms on delay cannot expire before these checks, so out is still false
    // while onDelayActive is set.
    synchronized (Clock.LOCK)
    {
      d.setIn(new BStatusBoolean(true));
      assertTrue(d.getOnDelayActive());
      assertFalse(d.getOut().getValue());
    }
    await(() -> d.getOut().getValue() && !d.getOutNot().getValue() && !d.getOnDelayActive());

    // A null input starts the one-hour null delay while out keeps a valid status, and calling
    // nullTimerExpired directly ends that delay at once.
    d.setIn(new BStatusBoolean(true, BStatus.nullStatus));
    assertTrue(d.getNullDelayActive());
    assertTrue(d.getOut().getStatus().isValid());
    d.nullTimerExpired();
    assertTrue(d.getOut().getStatus().isNull());
    assertFalse(d.getOut().getValue());
    assertTrue(d.getOutNot().getValue());

    d.setIn(new BStatusBoolean(false));
    assertFalse(d.getOut().getValue(), "a zero off delay acts at once");
    assertTrue(d.getOut().getStatus().isValid());
  }

  @Test
  void aNullInputWithoutNullDelayCancelsThePendingDelayAndShowsNullAtOnce() throws Exception
  {
    BBooleanDelayR d = new BBooleanDelayR();
    d.setOnDelay(BRelTime.make(100));
    d.setNullDelay(BRelTime.make(0));
    mount(d);
    // With a zero null delay, null shows at once. After 250 ms, well past the 100 ms on delay, out
    // is still null.
    d.setIn(new BStatusBoolean(true));
    d.setIn(new BStatusBoolean(true, BStatus.nullStatus));
    assertTrue(d.getOut().getValue());
    assertTrue(d.getOut().getStatus().isNull());
    Thread.sleep(250);
    assertTrue(d.getOut().getStatus().isNull(), "the on delay was cancelled");
  }

  @Test
  void sunAngleGivesElevationAndAzimuthForAPlaceAndTime()
  {
    BSunAngle s = mount(new BSunAngle());
    s.setLongitude(0f);
    s.setLatitude(51.48f);
    // Greenwich, 20 June 2024 12:00 UTC: the sun stands about 62.0 degrees high, just east of south
    s.setTime(BAbsTime.make(2024, BMonth.june, 20, 12, 0, 0, 0, BTimeZone.UTC, null));
    assertEquals(62.0, s.getSunElevation().getValue(), 0.3);
    assertEquals(179.4, s.getSunAzimuth().getValue(), 0.5);
    // 15:00 in Istanbul, at UTC+3, is 12:00 UTC, so the elevation matches the first reading.
    s.setTime(BAbsTime.make(2024, BMonth.june, 20, 15, 0, 0, 0, BTimeZone.make("Europe/Istanbul"), null));
    assertEquals(62.0, s.getSunElevation().getValue(), 0.3, "the same instant read in another zone");
  }
}
