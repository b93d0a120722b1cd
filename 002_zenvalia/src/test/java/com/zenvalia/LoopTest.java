/*
 * Checks two loop blocks stepped by calling timerExpired directly. Integral time is set to 0
 * before mounting, so results follow from the proportional band, as the inline numbers assume. A
 * cascade point scales its loop out between two limits into a calculated setpoint. An HVAC control
 * maps its loop onto five outputs through per-output configs and swaps economiser outputs only
 * after a delay once the outdoor air changes.
 */
package com.zenvalia;

import static com.zenvalia.MiscTest.await;
import static com.zenvalia.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

import org.junit.jupiter.api.Test;

import com.zenvalia.datatypes.BHvacControlOutConfig;
import com.zenvalia.misc.BCascadePoint;
import com.zenvalia.misc.BHvacControl;

class LoopTest
{
  @Test
  void cascadeScalesOutOntoTheLimits()
  {
    BCascadePoint c = new BCascadePoint();
    c.setIntegralTime(BRelTime.make(0));
    mount(c);
    // Before any step the setpoint is 24, halfway between 14 and 34, which fits an out of 0 on the
    // scale that puts 0.5 at three quarters.
    assertEquals(24, c.getCalculatedSetpoint().getValue(), 1e-9);
    c.setSetpoint(new BStatusNumeric(20));
    c.setControlledVariable(new BStatusNumeric(19.5));
    c.timerExpired();
    // reverse action, band 2: error 0.5 gives out 0.5, three quarters of the way from 14 to 34
    assertEquals(0.5, c.getOut().getValue(), 1e-9);
    assertEquals(29, c.getCalculatedSetpoint().getValue(), 1e-9);
    // An error of 4.5 is beyond the band of 2, so out is clamped at 1 and gives 34.
    c.setControlledVariable(new BStatusNumeric(15));
    c.timerExpired();
    assertEquals(34, c.getCalculatedSetpoint().getValue(), 1e-9, "out is held at 1");
    // highLimit caps the calculated setpoint at once, without another timer step.
    c.setHighLimit(30);
    assertEquals(30, c.getCalculatedSetpoint().getValue(), 1e-9);
  }

  @Test
  void hvacMapsTheLoopOntoFiveOutputsAndTheEconomiserSwitchesAfterItsDelay() throws Exception
  {
    BHvacControl h = new BHvacControl();
    h.setIntegralTime(BRelTime.make(0));
    h.setConfig2(new BHvacControlOutConfig(20, 80, 0, 100, false));
    h.setConfig3(new BHvacControlOutConfig(20, 80, 0, 100, true));
    // config4 scales loop 0..50 onto 10..30; the loop's 75 is above 50, so out4 is held at 30.
    h.setConfig4(new BHvacControlOutConfig(0, 50, 10, 30, false));
    h.setEconomizerDelayTime(BRelTime.make(100));
    h.setReturnAir(new BStatusNumeric(22));
    h.setOutdoorAir(new BStatusNumeric(10));
    mount(h);
    h.setSetpoint(new BStatusNumeric(20));
    h.setControlledVariable(new BStatusNumeric(23));
    h.timerExpired();
    // band 12: error 3 gives out 25, which is 75 on the 0..100 scale
    assertEquals(75, h.getOut1().getValue(), 1e-6);
    // config2 maps 20..80 onto 0..100: (75-20)/60*100 = 91.667. config3 differs only in its last
    // flag and later swaps to 100-91.667 = 8.333.
    assertEquals(91.667, h.getOut2().getValue(), 1e-3);
    assertEquals(91.667, h.getOut3().getValue(), 1e-3);
    assertEquals(30, h.getOut4().getValue(), 1e-6, "held at maxValue");
    assertEquals(75, h.getOut5().getValue(), 1e-6);

    // Holding Clock.LOCK keeps the delay timer from firing between the set and the check.
    synchronized (Clock.LOCK)
    {
      h.setOutdoorAir(new BStatusNumeric(30));
      assertEquals(91.667, h.getOut3().getValue(), 1e-3, "not before the delay");
    }
    await(() -> Math.abs(h.getOut3().getValue() - 8.333) < 1e-3);
    assertEquals(91.667, h.getOut2().getValue(), 1e-3, "only economiser outputs swap");
  }
}
