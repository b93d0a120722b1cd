/*
 * Edits a Sedona schedule component's numbered periods (start, stop and day properties) plus its
 * optional overrider and startup value booleans in Workbench. doLoadValue finds the
 * highest-numbered start property, builds a time, time and weekday editor row for each period, and
 * lays them out with a read-only out value, a header and refresh and save buttons. Every editor's
 * change is linked to the view's modified state. doSaveValue writes the editors back, converting
 * times to minutes after midnight, and depends on the editor arrays and periodCount that the last
 * doLoadValue set, so a load must precede a save.
 */
package com.zenvalia.sedona.ui;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.fieldeditors.BTimeFE;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.workbench.view.BWbView;

/**
 *  <P>
 *  A graphical view for ontrolTime WeeklySchedules.
 *  </P>
 *
 */

////////////////////////////////
// Class Header
////////////////////////////////

public class BWeeklyScheduleView
  extends BWbComponentView
{

////////////////////////////////////////////////////////////////
//  Attributes
////////////////////////////////////////////////////////////////

  /**
   * Metadata constant.
   */
  public static final Type TYPE = Sys.loadType(BWeeklyScheduleView.class);


////////////////////////////////////////////////////////////////
//  Construction
////////////////////////////////////////////////////////////////

  /**
   * Return this view's type.
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  static BFont bold = Theme.widget().getBoldText();
  static BTime sometime = BTime.DEFAULT;
  static Lexicon lexicon = Lexicon.make("ontrolSedonaKit");
  /**
   * Shown beside a period whose stop minute is later than its start minute; periodInactive is used
   * otherwise.
   */
  static BImage periodActive = BImage.make("module://icons/x16/job/success.png");
  static BImage periodInactive = BImage.NULL;
  /**
   * Indexed by period minus one and reallocated at each load with length periodCount; doSaveValue
   * reads them back in the same order.
   */
  private BWbFieldEditor[] start;
  private BWbFieldEditor[] finish;
  private BWbFieldEditor[] days;
  /**
   * Both boolean editors are created on every load but only loaded, linked and shown when the
   * component has the matching property.
   */
  private BWbFieldEditor overriderFE;
  private BWbFieldEditor startupValueFE;
  /**
   * Set by the countdown loop in doLoadValue, which uses this field as its loop variable, so after
   * a successful load it holds the highest period number found.
   */
  private int periodCount;
////////////////////////////////////////////////////////////////
// Utility Methods
////////////////////////////////////////////////////////////////

  /**
   * Returns the total number of minutes after midnight for the
   * hour and minute of the specified time.
   *
   * @param time the time in hours and minutes
   * @return the total number of minutes after midnight
   */
  public int minsAfterMidnight(BTime time)
  {
    // Seconds are dropped, for example 13:45:30 gives 13 * 60 + 45 = 825.
    return time.getHour() * 60 + time.getMinute();
  }//minsAfterMidnight

  /**
   * Returns the time that corresponds to the total number of minutes
   * specified after midnight.
   *
   * @param mins the number of minutes after midnight
   * @return the time
   */
  protected final BTime toTime(int mins)
  {
    // Inverse of minsAfterMidnight, for example 825 gives hour 13 and minute 825 - 780 = 45, with
    // seconds set to zero.
    int hour = mins / 60;
    return BTime.make(hour, (mins - (hour * 60)), 0);
  }//toTime

////////////////////////////////////////////////////////////////
// Protected
////////////////////////////////////////////////////////////////

  /**
   * Load UI widgets based on component model
   *
   * @param component
   * @param cx context information
   */
  protected void doLoadValue(BObject component, Context cx)
    throws Exception
  {
    BSedonaComponent sc = (BSedonaComponent) component;
    // Counting down from 43 means the first match is the highest period; every period from 1 up to
    // it is then read without a null check.
    for (periodCount = 43; periodCount != 0; periodCount--) {
      if (sc.get("start" + periodCount) != null) {
        overriderFE = BWbFieldEditor.makeFor(BSedonaBoolean.DEFAULT);
        startupValueFE = BWbFieldEditor.makeFor(BSedonaBoolean.DEFAULT);
        BGridPane pane1 = new BGridPane(2);
        pane1.add(null, new BLabel("Out"));
        // The out value is shown as text in an 8-column field that cannot be edited.
        pane1.add(null, new BTextField(sc.get("out").toString(), 8, false));
        BValue v = sc.get("overrider");
        if (v != null) {
          overriderFE.loadValue(v);
          linkTo(overriderFE, BWbFieldEditor.pluginModified, BWbView.setModified);
          pane1.add(null, new BLabel("Overrider"));
          pane1.add(null, overriderFE);
        }
        v = sc.get("startupValue");
        if (v != null) {
          startupValueFE
            .loadValue(v);
          linkTo(startupValueFE, BWbFieldEditor.pluginModified, BWbView.setModified);
          pane1.add(null, new BLabel("Startup Value"));
          pane1.add(null, startupValueFE);
        }
        start = new BWbFieldEditor[periodCount];
        finish = new BWbFieldEditor[periodCount];
        days = new BWbFieldEditor[periodCount];

        BGridPane grid1 = new BGridPane(5);
        grid1.setColumnGap(10);
        grid1.setRowGap(8);
        grid1.setColorRows(true);

        BGridPane grid2 = new BGridPane(5);
        grid2.copyFrom(grid1);
        // all periods go in the left column, unless there are 14 or more; then they are split in half
        int leftSize = periodCount < 14 ? periodCount : periodCount / 2;

        // they all use the same facets
        BFacets fe_facets =
          BFacets.make(BFacets.make(BFacets.make("TimeZone", BTimeZone.NULL), "showSeconds", BBoolean.FALSE), "showTimeZone", BBoolean.FALSE);


        for (int i = 0; i < leftSize; i++) {
          int period = i + 1;
          // Start and stop are stored as integer minutes after midnight and turned into times for
          // the editors by toTime.
          int startTime = ((BInteger) sc.get(sc.prop("start" + period))).getInt();
          int endTime = ((BInteger) sc.get(sc.prop("stop" + period))).getInt();
          int day;
          // The day property may hold a BInteger or a BDynamicEnum; a failed cast falls back to
          // the enum's ordinal, and either value is used as a BWeekday ordinal.
          try {
            day = ((BInteger) sc.get(sc.prop("day" + period))).getInt();
          } catch (ClassCastException CCE) {
            day = ((BDynamicEnum) sc.get(sc.prop("day" + period))).getOrdinal();
          }
          start[i] = new BTimeFE();
          finish[i] = new BTimeFE();
          // Asking for an editor for a weekday value yields an editor suited to choosing a day.
          days[i] = BWbFieldEditor.makeFor(BWeekday.sunday, cx);
          start[i].loadValue(toTime(startTime), fe_facets);
          finish[i].loadValue(toTime(endTime), fe_facets);
          days[i].loadValue(BWeekday.make(day), fe_facets);
          // Linking each editor's pluginModified to setModified marks the view as changed whenever
          // a value is edited, so the save command applies.
          linkTo(start[i], BWbFieldEditor.pluginModified, BWbView.setModified);
          linkTo(finish[i], BWbFieldEditor.pluginModified, BWbView.setModified);
          linkTo(days[i], BWbFieldEditor.pluginModified, BWbView.setModified);
          grid1.add(null, new BLabel("Period " + period, bold));
          grid1.add(null, start[i]);
          grid1.add(null, finish[i]);
          grid1.add(null, days[i]);
          // For example start 480 and stop 1020 shows the active icon; equal or reversed times
          // show the inactive one.
          grid1.add(null, new BLabel((endTime > startTime) ? periodActive : periodInactive));
        }
        // Same reading and linking as the loop above, but for the periods from leftSize onward,
        // placed in the right grid.
        for (int i = leftSize; i < periodCount; i++) {
          int period = i + 1;
          start[i] = new BTimeFE();
          finish[i] = new BTimeFE();
          days[i] = BWbFieldEditor.makeFor(BWeekday.sunday, cx);
          int startTime = ((BInteger) sc.get(sc.prop("start" + period))).getInt();
          int endTime = ((BInteger) sc.get(sc.prop("stop" + period))).getInt();
          int day;
          try {
            day = ((BInteger) sc.get(sc.prop("day" + period))).getInt();
          } catch (ClassCastException CCE) {
            day = ((BDynamicEnum) sc.get(sc.prop("day" + period))).getOrdinal();
          }
          start[i].loadValue(toTime(startTime), fe_facets);
          finish[i].loadValue(toTime(endTime), fe_facets);
          days[i].loadValue(BWeekday.make(day), fe_facets);
          linkTo(start[i], BWbFieldEditor.pluginModified, BWbView.setModified);
          linkTo(finish[i], BWbFieldEditor.pluginModified, BWbView.setModified);
          linkTo(days[i], BWbFieldEditor.pluginModified, BWbView.setModified);
          grid2.add(null, new BLabel("Period " + period, bold));
          grid2.add(null, start[i]);
          grid2.add(null, finish[i]);
          grid2.add(null, days[i]);
          grid2.add(null, new BLabel((endTime > startTime) ? periodActive : periodInactive));
        }

        BWizardHeader header = new BWizardHeader(BImage.make("module://icons/x32/clock.png"),
          lexicon.getText("weekSch.wizardTitle"),
          lexicon.getText("weekSch.wizardDesc"));

        BGridPane holder = new BGridPane(3);
        holder.setValign(BValign.top);
        holder.setRowAlign(BValign.top);
        // Only components whose Sedona type is named WeeklySchedule get the deprecation notice,
        // which with the null widget fills two cells of the three-column holder ahead of the
        // grids.
        if (sc.stype().name.equals("WeeklySchedule")) {
          holder.add(null, new BLabel("This component (and the ontrolTime kit) is deprecated. It is recommended to use ontrolSchedule kit instead."));
          holder.add(null, new BNullWidget());
        }
        holder.add(null, new BBorderPane(grid1));
        holder.add(null, new BBorderPane(grid2));
        holder.add(null, new BBorderPane(pane1, BBorder.DEFAULT));

        BGridPane grid3 = new BGridPane();
        grid3.add(null, new BButton(getWbShell().getRefreshCommand()));
        grid3.add(null, new BButton(getWbShell().getSaveCommand()));

        // The header sits on top, the buttons at the bottom, and the holder in the centre with a
        // 40-pixel top inset.
        setContent(new BEdgePane(header, grid3, null, null, new BBorderPane(holder, 40, 5, 5, 5)));

        // Returns after laying out the highest period found; the exception below is reached only
        // when no start1 to start43 property exists.
        return;
      }
    }
    throw new Exception("Where is the 'start n' property? This can't be an Ontrol schedule component!");
  }

  /**
   * Save UI widgets into component model
   *
   * @param component
   * @param cx context information
   *
   * @return the component
   */
  protected BObject doSaveValue(BObject component, Context cx)
    throws Exception
  {
    BSedonaComponent sc = (BSedonaComponent) component;

    // Relies on periodCount and the editor arrays from the last doLoadValue on this view.
    for (int i = 0; i < periodCount; i++) {
      int period = i + 1;

      // Any seconds in the edited time are discarded when converted to minutes.
      BTime t = (BTime) start[i].saveValue();
      sc.set(sc.prop("start" + period), BInteger.make(minsAfterMidnight(t)), cx);

      t = (BTime) finish[i].saveValue();
      sc.set(sc.prop("stop" + period), BInteger.make(minsAfterMidnight(t)), cx);

      BWeekday d = (BWeekday) days[i].saveValue();
      // The day is written back as the type it was loaded from: a BDynamicEnum keeps its range,
      // else a BInteger ordinal.
      BValue day = sc.get(sc.prop("day" + period));
      day = day instanceof BDynamicEnum ? BDynamicEnum.make(d.getOrdinal(), ((BDynamicEnum) day).getRange()) : BInteger.make(d.getOrdinal());
      sc.set(sc.prop("day" + period), day, cx);
    }

    // prop returns null when the component has no such property, matching the load, which only
    // filled the editor when the value was present.
    Property overrider = sc.prop("overrider");
    if (overrider != null) {
      sc.set(overrider, (BSedonaBoolean) overriderFE.saveValue(), cx);
    }

    Property startupValue = sc.prop("startupValue");
    if (startupValue != null) {
      sc.set(startupValue, (BSedonaBoolean) startupValueFE.saveValue(), cx);
    }

    // The same component instance is returned after being changed in place.
    return component;
  }

}
