// Plain stand-in for the Niagara host, not the host.
package com.tridium.schedule.ui;

import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The view of a weekly schedule: it edits a copy (schedule) in the day editor of its second tab,
 * each edit invoking scheduleModified; its save button writes the copy's week back.
 */
public class BScheduler extends BWbComponentView
{
  public static final Action scheduleModified = newAction(0, null);

  public BScheduler()
  {
    BTabbedPane tabs = new BTabbedPane();
    // The Summary and Special Events tabs are empty labels in this stub, unlike the Niagara
    // scheduler view, which shows a schedule summary and a special-events editor there.
    tabs.addPane("Summary", new BLabel(""));
    tabs.addPane("Weekly Schedule", new BLabelPane("Week", new BBorderPane(new BDayEd(this))));
    tabs.addPane("Special Events", new BLabel(""));
    btnSave = new BButton(new Command(this, "Save")
    {
      public CommandArtifact doInvoke() throws Exception { saveValue(); return null; }
    });
    setContent(new BEdgePane(null, new BGridPane(1, new javax.baja.ui.BWidget[] {btnSave}), null, null, new BBorderPane(tabs)));
  }

  public void doScheduleModified() { setModified(); }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    schedule = (BWeeklySchedule)((BComponent)value).newCopy(true);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    for (int d = 0; d < 7; d++)
    {
      BDaySchedule from = week(schedule).get(BWeekday.make(d)), to = week((BWeeklySchedule)value).get(BWeekday.make(d));
      for (BTimeSchedule t : to.getTimesInOrder()) to.remove(t);
      for (BTimeSchedule t : from.getTimesInOrder()) to.add(null, t);
    }
    return value;
  }

  static BWeekSchedule week(BWeeklySchedule s) { return (BWeekSchedule)s.getSchedule().getSchedules()[1]; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScheduler.class);

  protected BWeeklySchedule schedule;
  protected BButton btnSave;
}
