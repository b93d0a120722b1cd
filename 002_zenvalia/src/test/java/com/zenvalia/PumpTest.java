/*
 * Drives the pump rotators and the VFD sequencer by hand: each test mounts one in a started
 * station, sets its demand, feedback, runtime or speed slots, then calls its timer callback
 * directly and reads which pump outputs are on. The helpers on and status map the outA and statusA
 * style slots to letter strings, so an expected state reads as "AB".
 */
package com.zenvalia;

import static com.zenvalia.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BRelTime;

import org.junit.jupiter.api.Test;

import com.zenvalia.misc.BPumpInvSequencer;
import com.zenvalia.misc.BPumpRotate;
import com.zenvalia.misc.BPumpRotate13;

class PumpTest
{
  /** The pumps whose output is on, as letters. */
  static String on(BComponent c, int n)
  {
    String s = "";
    // Walks letters from A up to but not including 'A' + n, so n = 5 checks outA to outE; with
    // outA and outC on it returns "AC".
    for (char p = 'A'; p < 'A' + n; p++) if (((BStatusBoolean)c.get("out" + p)).getValue()) s += p;
    return s;
  }

  /**
   * Sets the statusX feedback of every letter in pumps to v, so "AB", true marks A and B as
   * running.
   */
  static void status(BComponent c, String pumps, boolean v)
  {
    for (char p : pumps.toCharArray()) c.set("status" + p, new BStatusBoolean(v));
  }

  /**
   * The tests advance the rotator by calling rptTimerExpired themselves instead of waiting on
   * these one-hour periods; only B gets its own changeover period.
   */
  static BPumpRotate rotate()
  {
    BPumpRotate p = new BPumpRotate();
    p.setExecPeriod(BRelTime.makeHours(1));
    p.setWaitPeriod(BRelTime.makeHours(1));
    p.setChangeoverPeriodB(BRelTime.makeHours(80));
    return mount(p);
  }

  @Test
  void pumpRotateStepsTowardDemandByFeedbackAndRotatesByWeightedRuntime()
  {
    BPumpRotate p = rotate();
    // With a demand of 2 and no feedback, each timer step brings on one more pump.
    p.setIn(new BStatusNumeric(2));
    p.rptTimerExpired();
    assertEquals("A", on(p, 5));
    p.rptTimerExpired();
    assertEquals("AB", on(p, 5), "no feedback yet, so one more");
    status(p, "AB", true);
    p.rptTimerExpired();
    assertEquals("AB", on(p, 5));

    // B's changeover period is twice A's, so its 150000 s weigh 75000 against A's 100000
    p.setRuntimeA(BRelTime.make(100000000L));
    // BRelTime.make takes milliseconds, so these are 100000 s for A and 150000 s for B.
    p.setRuntimeB(BRelTime.make(150000000L));
    p.setIn(new BStatusNumeric(1));
    p.rptTimerExpired();
    assertEquals("B", on(p, 5));
    status(p, "A", false);
    p.rptTimerExpired();
    assertEquals("B", on(p, 5), "75000 s over C is within the 40 h changeover");
    // 300000 s for B weighs 150000 after halving, and the asserts expect the next step to hand
    // over to C.
    p.setRuntimeB(BRelTime.make(300000000L));
    p.rptTimerExpired();
    assertEquals("C", on(p, 5));
  }

  @Test
  void changeNowSwapsOnlyInManualModesAndDisableStopsAll()
  {
    BPumpRotate p = rotate();
    p.setIn(new BStatusNumeric(1));
    p.rptTimerExpired();
    status(p, "A", true);
    p.setRuntimeA(BRelTime.makeHours(50));
    // In auto mode changeNow leaves A on despite its 50 hours.
    p.changeNow();
    assertEquals("A", on(p, 5), "auto mode rotates by itself");
    // Mode ordinal 1 is treated by the asserts as a manual mode, where only changeNow swaps pumps.
    p.setMode(BDynamicEnum.make(1));
    p.rptTimerExpired();
    assertEquals("A", on(p, 5), "manual modes never rotate by runtime");
    p.changeNow();
    assertEquals("B", on(p, 5));
    // With enable false, the next changeNow turns every output off.
    p.setEnable(new BStatusBoolean(false));
    p.changeNow();
    assertEquals("", on(p, 5));
  }

  @Test
  void pumpRotate13ServesThirteenPumps()
  {
    BPumpRotate13 p = new BPumpRotate13();
    p.setExecPeriod(BRelTime.makeHours(1));
    p.setWaitPeriod(BRelTime.makeHours(1));
    p.setChangeoverPeriod(BRelTime.makeHours(1));
    // Thirteen outputs are needed so that on(p, 13) reaches outM.
    p.setNumberOutputs(13);
    mount(p);
    p.setIn(new BStatusNumeric(13));
    // No feedback arrives, so each of the 12 steps adds one pump, A through L, and the 13th step
    // adds M.
    for (int i = 0; i < 12; i++) p.rptTimerExpired();
    assertEquals("ABCDEFGHIJKL", on(p, 13));
    p.rptTimerExpired();
    assertEquals("ABCDEFGHIJKLM", on(p, 13));

    status(p, "ABCDEFGHIJKLM", true);
    // C gets a runtime of 500 s, and the asserts expect it to be the pump dropped when demand
    // falls to 12.
    p.setRuntimeC(BRelTime.makeSeconds(500));
    p.setIn(new BStatusNumeric(12));
    p.rptTimerExpired();
    assertEquals("ABDEFGHIJKLM", on(p, 13), "the longest run pump stops");
    status(p, "C", false);
    // M at 2 h is past the 1 h changeover, so it stops and the idle C takes its place.
    p.setRuntimeM(BRelTime.makeHours(2));
    p.rptTimerExpired();
    assertEquals("ABCDEFGHIJKL", on(p, 13), "M past the changeover hands over to C");
  }

  @Test
  void vfdSequencerStagesPumpsThroughItsTimerModes()
  {
    BPumpInvSequencer s = mount(new BPumpInvSequencer());
    // A speed of 10 runs pump A alone with the VFD enabled.
    s.setSpeed(new BStatusNumeric(10));
    assertEquals("A", on(s, 5));
    assertTrue(s.getVfdEnable().getValue());
    // At 48 the first timer expiry runs the stage-up delay and the second stops the VFD to
    // restage.
    s.setSpeed(new BStatusNumeric(48));
    s.timerExpired();
    assertEquals("A", on(s, 5), "the stage-up delay runs");
    s.timerExpired();
    assertFalse(s.getVfdEnable().getValue(), "the VFD stops to restage");
    // Speed falling to 0 lets the VFD restart on A, and the following expiry adds B.
    s.setSpeed(new BStatusNumeric(0));
    assertEquals("A", on(s, 5));
    assertTrue(s.getVfdEnable().getValue());
    s.timerExpired();
    assertEquals("AB", on(s, 5));

    // a running pump that is no longer ready is replaced by the lightest ready one
    s.setReadyA(new BStatusBoolean(false));
    // Losing ready on a running pump stops the VFD first; speed 0 then restarts it on B, and the
    // next expiry adds C.
    assertFalse(s.getVfdEnable().getValue());
    s.setSpeed(new BStatusNumeric(0));
    assertEquals("B", on(s, 5));
    s.timerExpired();
    assertEquals("BC", on(s, 5));
    // Only slots A and B stay in use, so C stops at once without a timer step.
    s.setNumberOutputs(2);
    assertEquals("B", on(s, 5), "a pump in a slot no longer in use stops");

    s.setEnable(new BStatusBoolean(false));
    assertEquals("", on(s, 5));
    assertFalse(s.getVfdEnable().getValue());
  }
}
