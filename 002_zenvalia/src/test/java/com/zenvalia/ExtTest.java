/*
 * Exercises extensions that sit under a control writable and act on it. Force-set actions write
 * the parent's fallback, and preset blocks call the parent's set unless inhibited. Other
 * extensions report the winning level as text, turn an enum into tag and display strings, or count
 * changes of value with a periodic sweep. Each one is added under its parent and then invoked or
 * read through it. Adding one under the wrong writable type throws.
 */
package com.zenvalia;

import static com.zenvalia.Station.mount;
import static org.junit.jupiter.api.Assertions.*;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;

import org.junit.jupiter.api.Test;

import com.zenvalia.enums.BFanSpeed0123;
import com.zenvalia.enums.BFanSpeed0123A;
import com.zenvalia.ext.*;

class ExtTest
{
  @Test
  void forceSetWritesFallbackAndOutFollowsWhenNoLevelIsActive()
  {
    BNumericWritable p = mount(new BNumericWritable());
    p.setFacets(BFacets.makeNumeric(BFacets.NULL.getUnits(), 2, 0, 50));
    BForceSetNumeric f = new BForceSetNumeric();
    p.add("force", f);
    // The forceSet action's facets are the very facets object of the parent.
    assertSame(p.getFacets(), f.getSlotFacets(BForceSetNumeric.forceSet));

    // With no input level active, the fallback written by forceSet becomes out.
    f.forceSet(BDouble.make(12.5));
    assertEquals(12.5, p.getFallback().getValue());
    assertEquals(12.5, p.getOut().getValue());

    // in5 at 3 outranks the fallback, so forceSet 40 changes only the fallback.
    p.set("in5", new BStatusNumeric(3));
    f.forceSet(BDouble.make(40));
    assertEquals(40, p.getFallback().getValue());
    assertEquals(3, p.getOut().getValue(), "an active level keeps control");

    BBooleanWritable b = mount(new BBooleanWritable());
    BForceSetBool fb = new BForceSetBool();
    b.add("force", fb);
    fb.forceSet(BBoolean.TRUE);
    assertTrue(b.getOut().getValue());

    BEnumWritable e = mount(new BEnumWritable());
    BForceSetEnum fe = new BForceSetEnum();
    e.add("force", fe);
    fe.forceSet(BDynamicEnum.make(2));
    assertEquals(2, e.getOut().getValue().getOrdinal());
  }

  @Test
  void forceSetRefusesAnyParentButItsWritable()
  {
    // Each force-set type refuses a writable of a different type, even one that is not mounted.
    assertThrows(BajaRuntimeException.class, () -> new BBooleanWritable().add("f", new BForceSetNumeric()));
    assertThrows(BajaRuntimeException.class, () -> new BNumericWritable().add("f", new BForceSetEnum()));
    assertThrows(BajaRuntimeException.class, () -> new BEnumWritable().add("f", new BForceSetBool()));
  }

  @Test
  void presetInvokesTheParentsSetUnlessInhibited()
  {
    BNumericWritable p = mount(new BNumericWritable());
    BPresetNumeric pre = new BPresetNumeric();
    p.add("preset", pre);
    pre.setPreset(new BStatusNumeric(7));
    pre.setInhibit(new BStatusBoolean(true));
    // With inhibit true, execute leaves the parent's out null.
    pre.execute();
    assertTrue(p.getOut().getStatus().isNull(), "inhibited");

    pre.setInhibit(new BStatusBoolean(false));
    pre.execute();
    assertEquals(7, p.getOut().getValue());

    // a null preset makes the parent's fallback null
    pre.setPreset(new BStatusNumeric(0, BStatus.nullStatus));
    pre.execute();
    assertTrue(p.getFallback().getStatus().isNull());
    assertTrue(p.getOut().getStatus().isNull());

    BBooleanWritable b = mount(new BBooleanWritable());
    BPresetBool pb = new BPresetBool();
    b.add("preset", pb);
    pb.setPreset(new BStatusBoolean(true));
    pb.execute();
    assertTrue(b.getOut().getValue());

    BEnumWritable e = mount(new BEnumWritable());
    BPresetEnum pe = new BPresetEnum();
    e.add("preset", pe);
    pe.setPreset(new BStatusEnum(BDynamicEnum.make(3)));
    pe.execute();
    assertEquals(3, e.getOut().getValue().getOrdinal());
  }

  @Test
  void presetIsLegalOnlyUnderASetActionOfItsType()
  {
    // isParentLegal accepts only the writable of the matching type, and a plain BComponent is
    // refused too.
    assertTrue(new BPresetNumeric().isParentLegal(new BNumericWritable()));
    assertFalse(new BPresetNumeric().isParentLegal(new BBooleanWritable()));
    assertTrue(new BPresetBool().isParentLegal(new BBooleanWritable()));
    assertFalse(new BPresetBool().isParentLegal(new BEnumWritable()));
    assertTrue(new BPresetEnum().isParentLegal(new BEnumWritable()));
    assertFalse(new BPresetEnum().isParentLegal(new BComponent()));
  }

  @Test
  void activeLevelTextShowsTheWinningLevel()
  {
    BNumericWritable p = mount(new BNumericWritable());
    BActiveLevelTextExt ext = new BActiveLevelTextExt();
    p.add("level", ext);
    // in8 at 30 wins, and out's ordinal 8 has the display tag "Manual Override" in the range taken
    // from out's slot facets.
    p.set("in8", new BStatusNumeric(30));
    assertEquals(8, ext.getOut().getValue().getOrdinal());
    BEnumRange range = (BEnumRange)ext.getSlotFacets(BActiveLevelTextExt.out).get("range");
    assertEquals("Manual Override", range.getDisplayTag(8, null));

    // Clearing in8 leaves the fallback of 1 in control, which shows as ordinal 17, "Fallback".
    p.set("in8", new BStatusNumeric(0, BStatus.nullStatus));
    p.setFallback(new BStatusNumeric(1));
    assertEquals(17, ext.getOut().getValue().getOrdinal());
    assertEquals("Fallback", range.getDisplayTag(17, null));
  }

  @Test
  void enumToStringGivesTagAndDisplayFromTheParentsRange()
  {
    BEnumWritable p = mount(new BEnumWritable());
    // The range pairs 0 with "off" and 5 with "high$20speed". outTag keeps the escaped tag, while
    // outDisp decodes $20 to a space and wraps it in the prefix and suffix.
    p.setFacets(BFacets.makeEnum(BEnumRange.make(new int[] {0, 5}, new String[] {"off", "high$20speed"})));
    BStatusEnumToString ext = new BStatusEnumToString();
    ext.setPrefix("Fan ");
    ext.setSuffix("!");
    p.add("text", ext);
    p.set(BDynamicEnum.make(5));
    assertEquals("high$20speed", ext.getOutTag());
    assertEquals("Fan high speed!", ext.getOutDisp());
  }

  @Test
  void fanSpeedEnumsServeAsAPointRange()
  {
    // make by ordinal and make by tag both return the shared constants.
    assertSame(BFanSpeed0123.FanSpeedMed, BFanSpeed0123.make(2));
    assertSame(BFanSpeed0123A.FanSpeedAuto, BFanSpeed0123A.make("FanSpeedAuto"));
    BEnumWritable p = mount(new BEnumWritable());
    // Using the enum type as the writable's range lets ordinal 4 resolve to "FanSpeedAuto", an
    // ordinal that only the A variant accepts.
    p.setFacets(BFacets.makeEnum(BEnumRange.make(BFanSpeed0123A.TYPE)));
    BStatusEnumToString ext = new BStatusEnumToString();
    p.add("text", ext);
    p.set(BDynamicEnum.make(4));
    assertEquals("FanSpeedAuto", ext.getOutTag());
    assertThrows(InvalidEnumException.class, () -> BFanSpeed0123.make(4));
  }

  @Test
  void covCountCountsRisingEdgesAndTheSweepDropsOldOnes() throws Exception
  {
    BBooleanWritable p = mount(new BBooleanWritable());
    BCovCount cov = new BCovCount();
    cov.setPeriod(BRelTime.make(150));
    p.add("cov", cov);
    // Only rising edges count: TRUE, TRUE again, FALSE, then TRUE gives 2.
    p.set(BBoolean.TRUE);
    p.set(BBoolean.TRUE);
    p.set(BBoolean.FALSE);
    p.set(BBoolean.TRUE);
    assertEquals(2, cov.getOut().getValue());

    // The sweep keeps every mark younger than the 150 ms period.
    cov.rptTimerExpired();
    assertEquals(2, cov.getOut().getValue(), "younger than the period");
    // After 250 ms both early marks are older than 150 ms and are dropped, while the fresh edge
    // keeps the count at 1.
    Thread.sleep(250);
    p.set(BBoolean.FALSE);
    p.set(BBoolean.TRUE);
    cov.rptTimerExpired();
    assertEquals(1, cov.getOut().getValue(), "the two old marks are dropped, the new one stays");
  }
}
