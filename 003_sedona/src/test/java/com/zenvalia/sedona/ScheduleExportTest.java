package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvalia.sedona.driver.BOntSedonaScheduleDeviceExt;
import com.zenvalia.sedona.driver.BOntSedonaScheduleExport;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sedona.Component;
import sedona.offline.OfflineApp;

class ScheduleExportTest
{
  @TempDir File files;

  /**
   * The %d is the period count, and the %s holds the extra props followed by the period triples.
   */
  static final String SCHEDULE = "boolSchedule%d:sys::Component out:bool enable:bool%s";

  static String schedule(int periods, String extra)
  {
    String s = "";
    // For periods 2 this appends " start1:short stop1:short day1:byte start2:short stop2:short
    // day2:byte".
    for (int i = 1; i <= periods; i++) s += " start" + i + ":short stop" + i + ":short day" + i + ":byte";
    return String.format(SCHEDULE, periods, extra + s);
  }

  BOntSedonaScheduleExport export(OfflineApp app, int compId)
  {
    BOntSedonaScheduleDeviceExt ext = new BOntSedonaScheduleDeviceExt();
    ext.setSubscribeWindow(BRelTime.DEFAULT);
    // The export is added under the extension before device() mounts it, so it starts together
    // with the device.
    BOntSedonaScheduleExport export = (BOntSedonaScheduleExport)ext.makeExport("sup1");
    export.setSedonaComponentId(compId);
    ext.add("export", export);
    device(app, files, ext);
    return export;
  }

  static void period(BOntSedonaScheduleExport e, int day, int h0, int h1, boolean on)
  {
    // Index 1 of the schedule's sub-schedules is taken as the week schedule, and the cast fails if
    // that layout differs.
    BWeekSchedule week = (BWeekSchedule)e.getSchedule().getSchedule().getSchedules()[1];
    BDaySchedule d = week.get(BWeekday.make(day));
    // Using h1 % 24 lets 24 stand for midnight: 22 to 24 becomes BTime 22:00 to 0:00, which the
    // export writes as 1439.
    d.add(null, new BTimeSchedule(BTime.make(h0, 0, 0), BTime.make(h1 % 24, 0, 0), new BStatusBoolean(on)));
  }

  static void update(BOntSedonaScheduleExport e)
  {
    ((BOntSedonaScheduleDeviceExt)e.getParent()).updateSubordinates();
  }

  @Test
  void exportWritesTruePeriodsZeroesTheRestAndSavesTheApp()
  {
    OfflineApp app = app("ontrolSchedule", "1.0.1", schedule(3, ""));
    Component c = app.add(app, "sched", "ontrolSchedule::boolSchedule3");
    c.set("start3", 100);
    c.set("day3", 4);
    BOntSedonaScheduleExport e = export(app, c.id());
    period(e, 1, 8, 17, true);
    period(e, 2, 6, 7, false);
    period(e, 5, 22, 24, true);
    // A fixed last-modified time gives the subordinate-version check a known value to compare
    // against.
    e.getSchedule().setLastModified(BAbsTime.make(1700000000000L));

    update(e);

    assertTrue(e.getStatus().isOk(), e.getFaultCause());
    // Day 1 8-17 true gives 480 1020 1, day 2 6-7 false is left out, and day 5 22-24 gives 1320
    // 1439 5; the third slot, preset to start 100 day 4, is zeroed.
    assertEquals("480 1020 1 1320 1439 5 0 0 0", values(c, 3));
    assertEquals(3, e.getSchedule().getPeriodCount());
    assertEquals(e.getSchedule().getLastModified(), e.getSubordinateVersion());
    assertTrue(new File(files, "app.sab").length() > 0, "the app is saved");
  }

  static String values(Component c, int periods)
  {
    String s = "";
    // Joins start, stop and day for slots 1 to periods, and trim drops the leading space.
    for (int i = 1; i <= periods; i++) s += " " + c.get("start" + i) + " " + c.get("stop" + i) + " " + c.get("day" + i);
    return s.trim();
  }

  @Test
  void newerKitsStartOneSlotLaterAndPeriodsBeyondTheComponentAreLeftOut()
  {
    // The override prop sits between enable and start1, so every period prop has an id one higher
    // than it does under 1.0.1.
    OfflineApp app = app("ontrolSchedule", "1.0.2", schedule(1, " override:bool"));
    Component c = app.add(app, "sched", "ontrolSchedule::boolSchedule1");
    BOntSedonaScheduleExport e = export(app, c.id());
    // Day 0 0-1 false is dropped, day 0 1-2 true fills the only slot as 60 120 0, and day 3 does
    // not fit, yet the status stays ok.
    period(e, 0, 0, 1, false);
    period(e, 0, 1, 2, true);
    period(e, 3, 3, 4, true);

    update(e);

    assertTrue(e.getStatus().isOk(), e.getFaultCause());
    assertEquals("60 120 0", values(c, 1));
    assertEquals(Boolean.FALSE, c.get("override"));
  }

  @Test
  void aTargetThatIsNoScheduleComponentOrAFailedWriteShowsAFailure()
  {
    OfflineApp app = app("ontrolSchedule", "1.0.1", schedule(2, ""));
    // Component id 0 is the app itself, which is not a schedule type.
    BOntSedonaScheduleExport e = export(app, 0);
    update(e);
    assertTrue(e.getStatus().isFault());
    assertEquals("Invalid Component Type", e.getFaultCause());

    BOntSedonaScheduleExport missing = export(app, 40);
    update(missing);
    assertTrue(missing.getStatus().isFault());

    // The type is named boolSchedule2 but declares only one triple, so slot 1 is written and the
    // write for slot 2 fails with a SOX error.
    OfflineApp short2 = app("ontrolSchedule", "1.0.1", "boolSchedule2:sys::Component out:bool enable:bool start1:short stop1:short day1:byte");
    Component s = short2.add(short2, "sched", "ontrolSchedule::boolSchedule2");
    BOntSedonaScheduleExport failed = export(short2, s.id());
    period(failed, 1, 8, 9, true);
    update(failed);
    assertEquals("480 540 1", values(s, 1));
    assertTrue(failed.getStatus().isFault(), "a failed write is not overwritten by the end of the run");
    assertTrue(failed.getFaultCause().startsWith("Sox Error:"), failed.getFaultCause());

    File sab = new File(files, "app.sab");
    // Replacing app.sab with a folder makes the device's save fail, while the component writes
    // themselves still succeed.
    assertTrue(sab.delete() && sab.mkdir(), "the device cannot save its app");
    BOntSedonaScheduleExport unsaved = export(app, app.add(app, "sched", "ontrolSchedule::boolSchedule2").id());
    update(unsaved);
    assertTrue(unsaved.getStatus().isFault(), "an app that could not be saved is no success");

    // A null app gives a device with no SOX device behind it.
    BOntSedonaScheduleExport offline = export(null, 1);
    update(offline);
    assertTrue(offline.getStatus().isFault());
  }

  @Test
  void editsOfTheScheduleFireOneDebouncedExport() throws Exception
  {
    OfflineApp app = app("ontrolSchedule", "1.0.1", schedule(1, ""));
    Component c = app.add(app, "sched", "ontrolSchedule::boolSchedule1");
    AtomicInteger writes = new AtomicInteger();
    // Counts writes of day1, the last prop of the single slot, as the number of exports that
    // reached the component.
    app.addListener((comp, slot) -> { if (slot.name.equals("day1")) writes.incrementAndGet(); });
    BOntSedonaScheduleExport e = export(app, c.id());

    // Two edits in quick succession with no call to update(), so any export here comes from the
    // edits themselves.
    period(e, 2, 9, 10, true);
    period(e, 4, 11, 12, true);

    // await polls every 50 ms up to 100 times, so this waits about five seconds at most for a
    // first write.
    assertTrue(await(() -> e.getSchedule().getPeriodCount() == 1 && writes.get() > 0));
    // The pause leaves time for a second, late export; the count staying at 1 shows the two edits
    // were merged into one.
    Thread.sleep(1500);
    assertEquals(1, writes.get());
    // Day 2 9-10 takes the only slot, and day 4 is left out.
    assertEquals("540 600 2", values(c, 1));
  }
}
