// Plain stand-in for the Niagara host, not the host.
package com.tridium.schedule.ui;

import javax.baja.schedule.BTimeSchedule;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits the days of the scheduler's week: the person picks a day, sets the period in the time
 * schedule editor below and presses Add.
 */
public class BDayEd extends BWidget
{
  BDayEd(final BScheduler scheduler)
  {
    final BWbFieldEditor day = BWbFieldEditor.makeFor(BWeekday.monday);
    day.loadValue(BWeekday.monday);
    final BTimeScheduleEd time = new BTimeScheduleEd();
    BButton add = new BButton(new Command(this, "Add")
    {
      public CommandArtifact doInvoke() throws Exception
      {
        BTimeSchedule t = new BTimeSchedule((BTime)time.start.saveValue(), (BTime)time.finish.saveValue(), new BStatusBoolean(time.output.getSelected()));
        BScheduler.week(scheduler.schedule).get((BWeekday)day.saveValue()).add(null, t);
        scheduler.invoke(BScheduler.scheduleModified, null, null);
        return null;
      }
    });
    put("content", new BEdgePane(new BGridPane(2, new BWidget[] {day, add}), new BBorderPane(time), null, null, null));
  }

  public BWidget getContent() { return (BWidget)get("content"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDayEd.class);
}
