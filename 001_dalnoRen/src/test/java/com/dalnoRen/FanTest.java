/*
 * Exercises two fan-coil fan components mounted on the shared test station. A user speed command
 * sets outValue and outState. Device feedback, given as a state plus a value, then sets the
 * running flag, one speed flag and the fanSpeed enum. BFcuFan takes the feedback value into
 * outValue. BFcuFan1 maps feedback into value bands, leaves outValue alone, and lets execute()
 * alternate the written value so an unchanged command is sent again.
 */
package com.dalnoRen;

import static com.dalnoRen.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.lonworks.enums.BLonStateEnum;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;

import org.junit.jupiter.api.Test;

import com.dalnoRen.enums.BFanSpeedEnum;
import com.dalnoRen.misc.BFcuFan;
import com.dalnoRen.misc.BFcuFan1;

class FanTest
{
  @Test
  void fcuFanCommandDrivesTheOutputsAndFeedbackTheFlags()
  {
    BFcuFan f = mount(new BFcuFan());
    f.setUserCmd(new BStatusEnum(BFanSpeedEnum.FanSpeedMed));
    // MED goes out as 67 with state on.
    assertEquals(67, f.getOutValue().getValue());
    assertEquals(BLonStateEnum.stOn.getOrdinal(), f.getOutState().getValue().getOrdinal());

    // The device answers with state on and value 66, one below the 67 that was written, and that
    // still reads as MED.
    f.setFbState(new BStatusEnum(BLonStateEnum.stOn));
    f.setFbValue(new BStatusNumeric(66));
    assertTrue(f.getFanRunning().getValue());
    assertTrue(f.getFanMed().getValue());
    assertFalse(f.getFanLow().getValue() || f.getFanHi().getValue() || f.getFanOff().getValue() || f.getFanAuto().getValue());
    assertEquals(BFanSpeedEnum.MED, f.getFanSpeed().getValue().getOrdinal());
    // Feedback 66 replaces the 67 written earlier, so outValue shows what the device reports.
    assertEquals(66, f.getOutValue().getValue(), "feedback overwrites the output");
    f.setFbValue(new BStatusNumeric(67));
    assertTrue(f.getFanMed().getValue(), "the value MED writes, echoed");
    // 34 also reads as LOW, and only the LOW flag is checked here.
    f.setFbValue(new BStatusNumeric(34));
    assertTrue(f.getFanLow().getValue(), "the value LOW writes, echoed");

    // Auto writes a null state rather than on, and the auto flag follows only once the feedback
    // state is null as well.
    f.setUserCmd(new BStatusEnum(BFanSpeedEnum.FanSpeedAuto));
    assertEquals(BLonStateEnum.stNul.getOrdinal(), f.getOutState().getValue().getOrdinal());
    f.setFbState(new BStatusEnum(BLonStateEnum.stNul));
    assertTrue(f.getFanAuto().getValue());

    // Off feedback with value 0 sets the OFF flag and speed and clears both running and auto.
    f.setFbState(new BStatusEnum(BLonStateEnum.stOff));
    f.setFbValue(new BStatusNumeric(0));
    assertTrue(f.getFanOff().getValue());
    assertFalse(f.getFanRunning().getValue() || f.getFanAuto().getValue());
    assertEquals(BFanSpeedEnum.OFF, f.getFanSpeed().getValue().getOrdinal());
  }

  @Test
  void fcuFan1ExecuteReRunsTheCommandAndFeedbackFallsInBands()
  {
    BFcuFan1 f = mount(new BFcuFan1());
    // LOW goes out as 33, and each execute() alternates it between 32 and 33, so a repeated
    // command still changes the slot.
    f.setUserCmd(new BStatusEnum(BFanSpeedEnum.FanSpeedLow));
    assertEquals(33, f.getOutValue().getValue());
    f.execute();
    assertEquals(32, f.getOutValue().getValue(), "a re-run changes the output so it is sent again");
    f.execute();
    assertEquals(33, f.getOutValue().getValue());
    assertEquals(BLonStateEnum.stOn.getOrdinal(), f.getOutState().getValue().getOrdinal());

    f.setFbState(new BStatusEnum(BLonStateEnum.stOn));
    // Feedback of 100 and of 75 both land in the HI band, and 20 lands in the LOW band; the flags
    // and the speed enum agree each time.
    f.setFbValue(new BStatusNumeric(100));
    assertTrue(f.getFanHi().getValue() && f.getFanRunning().getValue());
    assertEquals(BFanSpeedEnum.HI, f.getFanSpeed().getValue().getOrdinal());
    f.setFbValue(new BStatusNumeric(75));
    assertTrue(f.getFanHi().getValue());
    assertEquals(BFanSpeedEnum.HI, f.getFanSpeed().getValue().getOrdinal(), "speed and flags share the bands");
    f.setFbValue(new BStatusNumeric(20));
    assertTrue(f.getFanLow().getValue());
    assertFalse(f.getFanHi().getValue());
    // After three feedback values outValue still holds the 33 from the last execute().
    assertEquals(33, f.getOutValue().getValue(), "feedback leaves the output alone");

    f.setUserCmd(new BStatusEnum(BFanSpeedEnum.FanSpeedHi));
    // A re-run of HI leaves 99 on the output, inside the 0 to 100 range.
    f.execute();
    assertEquals(99, f.getOutValue().getValue(), "a re-run of HI stays within 0-100");
    // Off writes 0 and sets the out state to off without any execute().
    f.setUserCmd(new BStatusEnum(BFanSpeedEnum.FanSpeedOff));
    assertEquals(0, f.getOutValue().getValue());
    assertEquals(BLonStateEnum.stOff.getOrdinal(), f.getOutState().getValue().getOrdinal());
  }
}
