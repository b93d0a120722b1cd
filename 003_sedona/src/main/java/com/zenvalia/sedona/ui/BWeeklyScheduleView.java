package com.zenvalia.sedona.ui;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.ui.theme.Theme;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sedona.sys.BISedonaComponent;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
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

/**
 * View for a Sedona schedule component with numbered startN, stopN and dayN properties. Times are
 * stored as minutes after midnight.
 */
public class BWeeklyScheduleView extends BWbComponentView
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklyScheduleView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public int minsAfterMidnight(BTime time)
  {
    return 60 * time.getHour() + time.getMinute();
  }

  protected final BTime toTime(int mins)
  {
    // Inverse of minsAfterMidnight, for example 450 gives 7:30:00.
    int h = mins / 60;
    return BTime.make(h, mins - (h*60), 0);
  }

  protected void doLoadValue(BObject object, Context cx) throws Exception
  {
    //init
    BSedonaComponent component = (BSedonaComponent)object;
    // Scans down from 29 for the highest startN, which sets periodCount. At most 29 periods are
    // supported, and every lower N is then read as present.
    periodCount = 29;
    do
    {
      if (component.get("start"+periodCount) != null)
        break;
    } while (--periodCount != 0);

    // Throws if no start1 to start29 exists, so the component is not treated as a schedule.
    if (periodCount == 0)
      throw new Exception("Where is the 'start n' property? This can't be an Ontrol schedule component!");

    // Output & Overrider
    BGridPane gridPane = new BGridPane(2);
    String out = component.get("out").toString();
    gridPane.add(null, new BLabel("Out"));
    gridPane.add(null, new BTextField(out, 8, false));
    // Both editors are always created. doSaveValue only reads them when the matching property
    // exists, as here.
    overriderFE = makeFor(BSedonaBoolean.DEFAULT);
    BValue bv = component.get("overrider");
    if (bv != null)
    {
	  	overriderFE.loadValue(bv);
	  	linkTo(overriderFE, pluginModified, setModified);
  	  gridPane.add(null, new BLabel("Overrider"));
  	  gridPane.add(null, overriderFE);
  	}
  	
    // StartupValue
    startupValueFE = makeFor(BSedonaBoolean.DEFAULT);
    bv = component.get("startupValue");
    if (bv != null)
    {
    	startupValueFE.loadValue(bv);
    	linkTo(startupValueFE, pluginModified, setModified);
      gridPane.add(null, new BLabel("Startup Value"));
      gridPane.add(null, startupValueFE);
    }
  	
    // Allocate
    start = new BWbFieldEditor[periodCount];
    finish = new BWbFieldEditor[periodCount];
    days = new BWbFieldEditor[periodCount];

    // Build the period UIs
    BGridPane gridPane1 = new BGridPane(5);
    gridPane1.setColumnGap(10);
    gridPane1.setRowGap(8);
    gridPane1.setColorRows(true);
    BGridPane gridPane2 = new BGridPane(5);
    // Copies the gap and row-colour settings so both period columns look alike.
    gridPane2.copyFrom(gridPane1);

    // Fewer than 14 periods all go in the first column and the second stays empty. Otherwise the
    // first column gets n/2 rounded down, for example 29 gives 14 and 15.
    int half = (periodCount < 14) ? periodCount : periodCount / 2;

    for (int i=0; i<half; i++)
    {
      start[i] = makeFor(sometime, cx);
      finish[i] = makeFor(sometime, cx);
      days[i] = makeFor(BWeekday.sunday, cx);

      int num = i+1;
      int st = ((BInteger)component.get(component.prop("start"+num))).getInt();
      int en = ((BInteger)component.get(component.prop("stop"+num))).getInt();
      int d = 0;
      try
      {
        // A day may be stored as a BInteger or as a dynamic enum; both are reduced to a weekday
        // ordinal. doSaveValue always writes a BInteger back.
        d = ((BInteger)component.get(component.prop("day"+num))).getInt();
      }
      catch(ClassCastException ex)
      {
        d = ((BDynamicEnum)component.get(component.prop("day"+num))).getOrdinal();
      }

      start[i].loadValue(toTime(st), notimezone);
      finish[i].loadValue(toTime(en), notimezone);
      days[i].loadValue(BWeekday.make(d), notimezone);

      linkTo(start[i], pluginModified, setModified);
      linkTo(finish[i], pluginModified, setModified);
      linkTo(days[i], pluginModified, setModified);

      gridPane1.add(null, new BLabel("Period "+num, bold));
      gridPane1.add(null, start[i]);
      gridPane1.add(null, finish[i]);
      gridPane1.add(null, days[i]);
      // Shows the tick only when stop is later than start; equal or reversed times show no image.
      gridPane1.add(null, new BLabel(en > st ? periodActive : periodInactive));
    }
    for (int i=half; i<periodCount; i++)
    {
      start[i] = makeFor(sometime, cx);
      finish[i] = makeFor(sometime, cx);
      days[i] = makeFor(BWeekday.sunday, cx);

      int num = i+1;
      int st = ((BInteger)component.get(component.prop("start"+num))).getInt();
      int en = ((BInteger)component.get(component.prop("stop"+num))).getInt();
      int d = 0;
      try
      {
        d = ((BInteger)component.get(component.prop("day"+num))).getInt();
      }
      catch(ClassCastException ex)
      {
        d = ((BDynamicEnum)component.get(component.prop("day"+num))).getOrdinal();
      }

      start[i].loadValue(toTime(st), notimezone);
      finish[i].loadValue(toTime(en), notimezone);
      days[i].loadValue(BWeekday.make(d), notimezone);

      linkTo(start[i], pluginModified, setModified);
      linkTo(finish[i], pluginModified, setModified);
      linkTo(days[i], pluginModified, setModified);

      gridPane2.add(null, new BLabel("Period "+num, bold));
      gridPane2.add(null, start[i]);
      gridPane2.add(null, finish[i]);
      gridPane2.add(null, days[i]);
      gridPane2.add(null, new BLabel(en > st ? periodActive : periodInactive));
    }
    BWizardHeader header = new BWizardHeader(BImage.make("module://icons/x32/clock.png"),
                                         lexicon.getText("weekSch.wizardTitle"),
                                         lexicon.getText("weekSch.wizardDesc"));

    // set up the main content grid
    BGridPane gridPane3 = new BGridPane(3);
    gridPane3.setValign(BValign.top);
    gridPane3.setRowAlign(BValign.top);
    // The deprecated component type gets a notice row ahead of the period columns.
    if (component.stype().name.equals("WeeklySchedule")) // this schedule component is deprecated
    {
      gridPane3.add(null, new BLabel("This component (and the ontrolTime kit) is deprecated. It is recommended to use ontrolSchedule kit instead."));
      gridPane3.add(null, new BNullWidget());
    }
    gridPane3.add(null, new BBorderPane(gridPane1));
    gridPane3.add(null, new BBorderPane(gridPane2));
    gridPane3.add(null, new BBorderPane(gridPane, BBorder.DEFAULT));
    BGridPane commands = new BGridPane();
    commands.add(null, new BButton(getWbShell().getRefreshCommand()));
    commands.add(null, new BButton(getWbShell().getSaveCommand()));

    setContent(new BEdgePane(
                      header,
                      commands,
                      null, //left empty
                      null, //right empty
                      new BBorderPane(gridPane3,
                40,
                                      5, 5, 5)));
  }

  protected BObject doSaveValue(BObject object, Context context)
    throws Exception
  {
    BISedonaComponent s = (BISedonaComponent)object;
    for(int i=0; i<periodCount; ++i)
    {
      int num = i+1;
      // Writes back the same units that were read: minutes after midnight, and the day as a
      // weekday ordinal.
      s.set(s.prop("start"+num), BInteger.make(minsAfterMidnight((BTime)start[i].saveValue())), context);
      s.set(s.prop("stop"+num), BInteger.make(minsAfterMidnight((BTime)finish[i].saveValue())), context);
      s.set(s.prop("day"+num), BInteger.make(((BWeekday)days[i].saveValue()).getOrdinal()), context);
    }
    // overrider and startupValue are written only if the component has them, as in doLoadValue.
    Property p = s.prop("overrider");
    if (p != null)
      s.set(p, ((BSedonaBoolean)overriderFE.saveValue()), context);
    p = s.prop("startupValue");
    if (p != null)
      s.set(p, ((BSedonaBoolean)startupValueFE.saveValue()), context);
    return (BComponent)s;
  }

  static BFont bold = Theme.widget().getBoldText();
  /**
   * Seconds and time zone are hidden because the stored values hold only hours and minutes.
   */
  static BFacets notimezone =
    BFacets.make("showTimeZone", BBoolean.make(false), "showSeconds", BBoolean.make(false));
  static BTime sometime = BTime.DEFAULT;
  static Lexicon lexicon = Lexicon.make("ontrolSedonaKit");

  static BImage periodActive = BImage.make("module://icons/x16/job/success.png");
  static BImage periodInactive = BImage.NULL;

  private BWbFieldEditor[] start;
  private BWbFieldEditor[] finish;
  private BWbFieldEditor[] days;
  private BWbFieldEditor overriderFE;
  private BWbFieldEditor startupValueFE;

  private int periodCount;
}
