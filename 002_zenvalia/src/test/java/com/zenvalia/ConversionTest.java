/*
 * Covers conversion blocks mounted on the test station. They turn numerics into an enum, a long,
 * demuxed booleans and sixteen bits. Other blocks pick an enum by level thresholds or map a
 * captured Helvar IR address to an output. The simple blocks update as soon as an input is set.
 * The threshold and Helvar blocks are driven by calling execute() after their inputs are set.
 */
package com.zenvalia;

import static com.zenvalia.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

import com.zenvalia.conversion.*;

class ConversionTest
{
  @Test
  void numericToEnumTakesTheWholeNumber()
  {
    BStatusNumToStatusEnum c = mount(new BStatusNumToStatusEnum());
    c.setIn(new BStatusNumeric(3.7));
    // 3.7 gives ordinal 3, so the fraction is dropped rather than rounded.
    assertEquals(3, c.getOut().getValue().getOrdinal());
  }

  @Test
  void numericsToLongJoinsHighAndLowWords()
  {
    BStatusNumericsToLong c = mount(new BStatusNumericsToLong());
    c.setInHi(new BStatusNumeric(1));
    c.setInLo(new BStatusNumeric(2));
    // inHi fills the upper 32 bits and inLo the lower ones: 1 and 2 give 4294967298.
    assertEquals((1L << 32) | 2, c.getOut());
  }

  @Test
  void demuxPicksTheNearestNominalValue()
  {
    BStatusNumericDemux c = mount(new BStatusNumericDemux());
    c.setIn(new BStatusNumeric(1.3));    // nearest to nomVal2 (1.2)
    // The outputs are read out0 first and spell the index of the chosen nominal value in binary:
    // "0100" is 2, "1100" is 3 and "1111" is 15.
    assertEquals("0100", bits(c.getOut0(), c.getOut1(), c.getOut2(), c.getOut3()));
    c.setIn(new BStatusNumeric(1.6));    // nearest to nomVal3 (1.8)
    assertEquals("1100", bits(c.getOut0(), c.getOut1(), c.getOut2(), c.getOut3()));
    c.setIn(new BStatusNumeric(50));     // above the range: the last nominal value
    assertEquals("1111", bits(c.getOut0(), c.getOut1(), c.getOut2(), c.getOut3()));
  }

  private static String bits(BStatusBoolean... b)
  {
    // Characters are appended in argument order, so the first boolean is the leftmost character.
    String s = "";
    for (BStatusBoolean x : b) s += x.getValue() ? "1" : "0";
    return s;
  }

  @Test
  void numericToBitsSplitsTheLinkedValue()
  {
    BComponent source = mount(new javax.baja.control.BNumericWritable());
    BStatusNumericToBits c = mount(new BStatusNumericToBits());
    c.add("link", c.makeLink(source, javax.baja.control.BNumericWritable.out, BStatusNumericToBits.in, null));
    ((javax.baja.control.BNumericWritable)source).set(BDouble.make(0x8005));
    assertEquals("1010000000000001", bits(c.getBit0(), c.getBit1(), c.getBit2(), c.getBit3(), c.getBit4(), c.getBit5(),
      c.getBit6(), c.getBit7(), c.getBit8(), c.getBit9(), c.getBit10(), c.getBit11(), c.getBit12(), c.getBit13(),
      c.getBit14(), c.getBit15()));
  }

  @Test
  void numericToStatusEnumSlotsFollowNumberStatesAndExecuteFindsTheLevel()
  {
    BStatusNumericToStatusEnum c = mount(new BStatusNumericToStatusEnum());
    assertNotNull(c.getSlot("level4"));
    assertNotNull(c.getSlot("state4"));
    // numberStates adds or removes level and state slots in pairs: at 2, level3 and state3 are
    // gone, while the default has level4.
    c.setNumberStates(2);
    assertNull(c.getSlot("level3"));
    assertNull(c.getSlot("state3"));

    c.set("level1", BDouble.make(10));
    c.set("level2", BDouble.make(20));
    c.set("state1", BDynamicEnum.make(4));
    c.set("state2", BDynamicEnum.make(9));
    // 15 lies between level1 (10) and level2 (20) and yields state2's 9. 5, below level1, yields
    // state1's 4.
    c.setIn(new BStatusNumeric(15));
    c.execute();
    assertEquals(9, c.getOut().getValue().getOrdinal());
    c.setIn(new BStatusNumeric(5));
    c.execute();
    assertEquals(4, c.getOut().getValue().getOrdinal());
    c.setIn(new BStatusNumeric(99));
    c.execute();
    assertEquals(9, c.getOut().getValue().getOrdinal(), "above every level: the last state");
  }

  @Test
  void helvarNumericMapsTheCapturedAddressToItsOutValue()
  {
    BHelvarIrToStatusNumeric c = mount(new BHelvarIrToStatusNumeric());
    assertNotNull(c.getSlot("OutValue8"));
    c.setNumberAddresses(3);
    assertNull(c.getSlot("OutValue4"));
    // Starting from address 48, address 50 is the third and picks OutValue3, so out becomes 42.
    c.set("OutValue3", BDouble.make(42));
    c.setIrCaptureUp(new BStatusBoolean(true));
    c.setIrCaptureAddress(new BStatusNumeric(50));
    c.execute();
    assertEquals(42, c.getOut().getValue());

    // OutValue1 is set to 1, so a wrong pick would show; 51 and 47 both fall outside 48 to 50 and
    // leave out at 42.
    c.set("OutValue1", BDouble.make(1));
    c.setIrCaptureAddress(new BStatusNumeric(51));   // past NumberAddresses
    c.execute();
    c.setIrCaptureAddress(new BStatusNumeric(47));   // before StartAddress
    c.execute();
    assertEquals(42, c.getOut().getValue());
    c.setIrCaptureUp(new BStatusBoolean(false));     // a key release is ignored while UseUp
    // Address 48 would pick OutValue1's 1, so out staying at 42 shows the input was dropped.
    c.setIrCaptureAddress(new BStatusNumeric(48));
    c.execute();
    assertEquals(42, c.getOut().getValue());
  }

  @Test
  void helvarEnumMapsTheCapturedAddressToItsOutValue()
  {
    BHelvarIrToStatusEnum c = mount(new BHelvarIrToStatusEnum());
    c.set("OutValue2", BDynamicEnum.make(6));
    c.setIrCaptureUp(new BStatusBoolean(true));
    // 49 is the second address from 48, so out takes OutValue2's ordinal 6.
    c.setIrCaptureAddress(new BStatusNumeric(49));
    c.execute();
    assertEquals(6, c.getOut().getValue().getOrdinal());
  }

  @Test
  void helvarBooleanLatchesOnTheStartAndStopAddresses()
  {
    BHelvarIrToStatusBoolean c = mount(new BHelvarIrToStatusBoolean());
    c.setIrCaptureUp(new BStatusBoolean(true));
    // Address 48 sets the latch, 49 clears it, and 50 changes nothing.
    c.setIrCaptureAddress(new BStatusNumeric(48));
    c.execute();
    assertTrue(c.getOut().getValue());
    c.setIrCaptureAddress(new BStatusNumeric(50));
    c.execute();
    assertTrue(c.getOut().getValue(), "another address leaves the latch");
    c.setIrCaptureAddress(new BStatusNumeric(49));
    c.execute();
    assertFalse(c.getOut().getValue());
  }
}
