/*
 * Extends the schedule editor for BPionBooleanSchedule so it warns when more times are set than
 * the schedule can hold. The constructor walks the superclass widget tree by fixed casts and
 * indexes, disables the third tab and adds a Max Intervals row beside the time editor. On each
 * edit, doScheduleModified sums the times over all seven days of the week schedule and compares
 * the total with getPeriodCount. It then enables or disables Save and styles the label to match.
 * doLoadValue sets suppressPeriodCountCheck around the load so that check is skipped then.
 */
package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.driver.BPionBooleanSchedule;
import com.tridium.schedule.ui.BDayEd;
import com.tridium.schedule.ui.BScheduler;
import com.tridium.schedule.ui.BTimeScheduleEd;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.sys.BObject;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;

/** BPionSchedulerView is the scheduler view of the BPionBooleanSchedule type. */
public class BPionSchedulerView extends BScheduler
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPionSchedulerView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void doScheduleModified()
  {
    super.doScheduleModified();

    // check the number of intervals
    if (suppressPeriodCountCheck) return;
    BPionBooleanSchedule s = (BPionBooleanSchedule) schedule;
    // The week schedule is taken as element 1 of the composite's child schedules, and the cast
    // fails if that slot holds another type.
    BWeekSchedule w = (BWeekSchedule) (s.getSchedule().getSchedules()[1]);
    int numPeriods = 0;
    for (int i = 0; i < 7; ++i)
      numPeriods += w.get(BWeekday.make(i)).getTimesInOrder().length;
    // For example, a period count of 6 with 8 times across the week disables Save and shows the
    // red warning.
    boolean tooManyPeriods = (numPeriods > s.getPeriodCount());
    btnSave.setEnabled(!tooManyPeriods);
    setLabelText(tooManyPeriods);
  }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    // Any doScheduleModified call made while the superclass loads returns early, and the label is
    // then set to its plain, non-warning state.
    suppressPeriodCountCheck = true;
    super.doLoadValue(value, cx);
    setLabelText(false);
    suppressPeriodCountCheck = false;
  }


  private final void setLabelText(boolean tooManyPeriods)
  {
    BPionBooleanSchedule s = (BPionBooleanSchedule) schedule;
    if (tooManyPeriods)
    {
      label.setBackground(BBrush.makeSolid(BColor.red));
      label.setForeground(BBrush.makeSolid(BColor.white));
      label.setText(" " + s.getPeriodCount() + " (too many intervals set currently! Can't save all.) ");
    }
    else
    {
      label.setBackground(BBrush.NULL);
      label.setForeground(BBrush.DEFAULT);
      // Integer.MAX_VALUE marks an unknown count, so it is shown as unknown instead of as a
      // number.
      if (s.getPeriodCount() == Integer.MAX_VALUE)
        label.setText("unknown (may not be able to save all intervals)");
      else
        label.setText(String.valueOf(s.getPeriodCount()));
    }
    label.setBlink(tooManyPeriods);
  }

  boolean suppressPeriodCountCheck;

  BLabel label;
  
  private final void initFields() {
    label = new BLabel("x");
  }

  public BPionSchedulerView() {
    super();
    // The label must exist before the tree walk below adds it to the grid.
    initFields();
    
    BBorderPane p = (BBorderPane) ((BEdgePane) getContent()).getCenter();
    BTabbedPane tab = (BTabbedPane) p.getContent();
    
    // Disable the third tab
    BWidget[] tabpanes = tab.getChildWidgets();
    tabpanes[2].setEnabled(false);
    
    // Add the max number of intervals in the UI.
    p = (BBorderPane) ((BLabelPane) tabpanes[1]).getContent();
    BDayEd dayed = (BDayEd) p.getContent();
    BEdgePane ep = (BEdgePane) dayed.getContent();
    p = (BBorderPane) ep.getBottom();
    BTimeScheduleEd ted = (BTimeScheduleEd) p.getContent();
    BGridPane gp = (BGridPane) ted.getContent();
    gp.add(null, new BLabel("Max Intervals"));
    gp.add(null, label);
  }
}
