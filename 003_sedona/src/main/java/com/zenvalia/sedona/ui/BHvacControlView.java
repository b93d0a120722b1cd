/*
 * Builds a Workbench view that edits a Sedona HVAC loop component, reading and writing its
 * property slots by name. doLoadValue creates new editors and text fields, loads the five-output
 * configuration table, lays out the input, loop, economizer and output groups, and links each
 * editor's modified event to setModified so the save command becomes active. updateCurrent and
 * handleComponentEvent keep the main editors and the read-only control-signal and per-output text
 * fields in step with the live component, and doSaveValue writes every editor back. The editor
 * fields are shared state that doLoadValue must create before either update path or the save runs.
 */
package com.zenvalia.sedona.ui;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sedona.sys.BISedonaComponent;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
  * Workbench view for editing an HVAC loop point component.
  */
public class BHvacControlView
  extends BWbComponentView
{

  ////////////////////////////////////////////////////////////////
  // Component View State
  ////////////////////////////////////////////////////////////////

  public void updateCurrent()
  {
    // The view's current value is cast to BISedonaComponent, so any other value throws
    // ClassCastException here.
    BISedonaComponent comp = (BISedonaComponent)getCurrentValue();
  
    // Each main editor reloads from the slot of the same name. The per-output configuration
    // editors are not touched here; only doLoadValue fills them.
    sensor.loadValue(      comp.get(comp.prop("sensor")));
    setpoint.loadValue(    comp.get(comp.prop("setpoint")));
    enable.loadValue(      comp.get(comp.prop("enable")));
    returnT.loadValue(     comp.get(comp.prop("returnTemperature")));
    outdoorT.loadValue(    comp.get(comp.prop("outsideTemperature")));
    compareT.loadValue(    comp.get(comp.prop("compareTime")));
    propBand.loadValue(    comp.get(comp.prop("proportionalBand")));
    intTime.loadValue(     comp.get(comp.prop("integralTime")));
    // The control signal is shown only as text, through toString, and has no editor, so
    // doSaveValue never writes it.
    controlSignal.setText( comp.get(comp.prop("controlSignal")).toString());
    alarmIn.loadValue(    comp.get(comp.prop("alarmInput")));

    // The slot suffix is i + 1, so index 0 shows out_1 and index 4 shows out_5.
    for (int i = 0; i < OUTCOUNT; ++i) 
      outCurrent[i].setText( comp.get(comp.prop("out_" + (i + 1))).toString());
  }

  ////////////////////////////////////////////////////////////////
  // Wb Binding
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHvacControlView.class);

  /**
   * The control signal, the five out_n slots and three temperature slots are refreshed one widget
   * at a time. A change in any other slot, such as setpoint or enable, falls through to a full
   * updateCurrent.
   */
  public void handleComponentEvent(BComponentEvent event)
  {
    // Events whose source is not a Sedona component are ignored.
    if (event.getSourceComponent() instanceof BISedonaComponent)
    {
      BISedonaComponent comp = (BISedonaComponent)event.getSourceComponent();

      Slot slot = event.getSlot();
      BValue value = event.getValue();

      // Each slot is looked up by name on the event's own source component, then compared with the
      // slot that changed.
      if (slot.equals(comp.slot("sensor")))
        sensor.loadValue(value);
      else if (slot.equals(comp.slot("returnTemperature")))
        returnT.loadValue(value);
      else if (slot.equals(comp.slot("outsideTemperature")))
        outdoorT.loadValue(value);
      else if (slot.equals(comp.slot("controlSignal")))
        controlSignal.setText(value.toString());
      else if (slot.equals(comp.slot("out_1")))
        outCurrent[0].setText(value.toString());
      else if (slot.equals(comp.slot("out_2")))
        outCurrent[1].setText(value.toString());
      else if (slot.equals(comp.slot("out_3")))
        outCurrent[2].setText(value.toString());
      else if (slot.equals(comp.slot("out_4")))
        outCurrent[3].setText(value.toString());
      else if (slot.equals(comp.slot("out_5")))
        outCurrent[4].setText(value.toString());
      else
        updateCurrent();
    }
  }

  /**
   * Builds the whole view from value: editors first, then the output grid, the three setting
   * groups, the modified links and the command header. updateCurrent runs last because it reads
   * every editor and text field made here.
   */
  protected void doLoadValue(BObject value, Context cx)
  { 
    BISedonaComponent comp = (BISedonaComponent)value;

    // Made on every load, like the output editors, as the panes that hold them and the links below
    // are new on every load. The default value passed in picks the editor kind.
    controlSignal = new BTextField("", 10, false);
    sensor = BWbFieldEditor.makeFor(BDouble.DEFAULT);
    setpoint = BWbFieldEditor.makeFor(BDouble.DEFAULT);
    returnT = BWbFieldEditor.makeFor(BDouble.DEFAULT);
    outdoorT = BWbFieldEditor.makeFor(BDouble.DEFAULT);
    // Boolean editors start from BSedonaBoolean.False and integer ones from BInteger.DEFAULT.
    // compareTime and integralTime use the integer kind and are saved back as BInteger.
    alarmIn = BWbFieldEditor.makeFor(BSedonaBoolean.False);
    enable = BWbFieldEditor.makeFor(BSedonaBoolean.False);
    compareT = BWbFieldEditor.makeFor(BInteger.DEFAULT);
    propBand = BWbFieldEditor.makeFor(BDouble.DEFAULT);
    intTime = BWbFieldEditor.makeFor(BInteger.DEFAULT);    

    // labels
    BLabel sep      = new BLabel("");
    // Row captions come from the lexicon by key. sep fills the top-left corner above the caption
    // column.
    BLabel minOut   = new BLabel(lexicon.getText("hvacLoopPtView.minOut"));
    BLabel maxOut   = new BLabel(lexicon.getText("hvacLoopPtView.maxOut"));
    BLabel xcMin    = new BLabel(lexicon.getText("hvacLoopPtView.outXcForMin"));
    BLabel xcMax    = new BLabel(lexicon.getText("hvacLoopPtView.outXcForMax"));
    BLabel alarm    = new BLabel(lexicon.getText("hvacLoopPtView.alarmValue"));
    BLabel econEn   = new BLabel(lexicon.getText("hvacLoopPtView.outEconEnbl"));
    BLabel currentl = new BLabel(lexicon.getText("hvacLoopPtView.outCurrent"));

    // populate field editors
    for (int i = 0; i < OUTCOUNT; ++i)
    {
      // create min, max, xc min, xc max, alarm and econ enable editors
      outMinValEd[i]  = BWbFieldEditor.makeFor(BDouble.DEFAULT);
      outMaxValEd[i]  = BWbFieldEditor.makeFor(BDouble.DEFAULT);
      outXcForMin[i]  = BWbFieldEditor.makeFor(BDouble.DEFAULT);
      outXcForMax[i]  = BWbFieldEditor.makeFor(BDouble.DEFAULT);
      outAlarmVal[i]  = BWbFieldEditor.makeFor(BDouble.DEFAULT);
      outEconEnbl[i]  = BWbFieldEditor.makeFor(BSedonaBoolean.False);

      // current value display
      outCurrent[i]   = new BTextField("", 10, false);

      // load initial values min, max, xc min, xc max, xc alarm, and econ enable from sedonaComp
      outMinValEd[i].loadValue( comp.get(comp.prop("minimumOut_" + (i+1))));
      // As with minimumOut_n above, each name takes the suffix i + 1. For i = 4 this reads
      // maximumOut_5, controlSignalForMin_5 and so on, so the component must have all five
      // numbered sets.
      outMaxValEd[i].loadValue( comp.get(comp.prop("maximumOut_" + (i+1))));
      outXcForMin[i].loadValue( comp.get(comp.prop("controlSignalForMin_" + (i+1))));
      outXcForMax[i].loadValue( comp.get(comp.prop("controlSignalForMax_" + (i+1))));
      outAlarmVal[i].loadValue( comp.get(comp.prop("alarmValue_" + (i+1))));
      outEconEnbl[i].loadValue( comp.get(comp.prop("economizerEnable_" + (i+1))));
      
      // link modify action to field editor events
      linkTo(outMinValEd[i], BWbFieldEditor.pluginModified, setModified);
      linkTo(outMaxValEd[i], BWbFieldEditor.pluginModified, setModified);
      linkTo(outXcForMin[i], BWbFieldEditor.pluginModified, setModified);
      linkTo(outXcForMax[i], BWbFieldEditor.pluginModified, setModified);
      linkTo(outAlarmVal[i], BWbFieldEditor.pluginModified, setModified);
      linkTo(outEconEnbl[i], BWbFieldEditor.pluginModified, setModified);
    }

    // one header row plus seven rows, each a label followed by one cell per output
    BWidget[] wids = new BWidget[8 * (OUTCOUNT + 1)];

    // build the outputs table grid
    wids[0] = sep;
    // row labels
    wids[0 * (OUTCOUNT + 1) + 6] = minOut;
    // Caption r sits at r * (OUTCOUNT + 1) + 6, which is column 0 of row r + 1 because the literal
    // 6 equals OUTCOUNT + 1. With OUTCOUNT = 5, minOut lands at 6 and currentl at 42. The literal
    // lines up only while OUTCOUNT is 5.
    wids[1 * (OUTCOUNT + 1) + 6] = maxOut;
    wids[2 * (OUTCOUNT + 1) + 6] = xcMin;
    wids[3 * (OUTCOUNT + 1) + 6] = xcMax;
    wids[4 * (OUTCOUNT + 1) + 6] = alarm;
    wids[5 * (OUTCOUNT + 1) + 6] = econEn;
    wids[6 * (OUTCOUNT + 1) + 6] = currentl;
    // Create the table rows
    for (int i = 0; i < OUTCOUNT; ++i)
    {
      // Column 1 + i of each row belongs to output i. The header OUT 1 sits at index 1,
      // outMinValEd[0] at 7, and the last current-value field at 7 * 6 + 1 + 4 = 47, the final
      // slot of the 48-entry array.
      wids[0 * (OUTCOUNT + 1) + 1 + i] = new BLabel("OUT " + (i+1), bold);
      wids[1 * (OUTCOUNT + 1) + 1 + i] = outMinValEd[i];
      wids[2 * (OUTCOUNT + 1) + 1 + i] = outMaxValEd[i];
      wids[3 * (OUTCOUNT + 1) + 1 + i] = outXcForMin[i];
      wids[4 * (OUTCOUNT + 1) + 1 + i] = outXcForMax[i];
      wids[5 * (OUTCOUNT + 1) + 1 + i] = outAlarmVal[i];
      wids[6 * (OUTCOUNT + 1) + 1 + i] = outEconEnbl[i];
      wids[7 * (OUTCOUNT + 1) + 1 + i] = outCurrent[i];
    }
    
    // With OUTCOUNT + 1 = 6 columns, the 48 widgets fill eight rows in array order, so the index
    // arithmetic above decides where each widget appears.
    BGridPane outputPane = new BGridPane(OUTCOUNT + 1, wids);
    outputPane.setHalign(BHalign.center);
    outputPane.setColumnGap(10);
    outputPane.setRowGap(8);

    
    // Two-column panes fill left to right, so each caption and its editor must be added as a
    // consecutive pair.
    BGridPane inputPane = new BGridPane(2);
    inputPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.controlledValue")));
    inputPane.add(null, sensor);
    inputPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.setpoint")));
    inputPane.add(null, setpoint);
    inputPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.enable")));
    inputPane.add(null, enable);
    inputPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.alarmIn")));
    inputPane.add(null, alarmIn);

    BGridPane loopPane = new BGridPane(2);
    loopPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.propBand")));
    loopPane.add(null, propBand);
    loopPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.intTime")));
    loopPane.add(null, intTime);
    // A dash and an empty label fill one row, keeping the pairs aligned and putting the control
    // signal on a row of its own.
    loopPane.add(null, new BLabel("-"));
    loopPane.add(null, new BLabel(""));
    loopPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.controlSignal")));
    loopPane.add(null, controlSignal);

    BGridPane econPane = new BGridPane(2);
    econPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.returnT")));
    econPane.add(null, returnT);
    econPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.outdoorT")));
    econPane.add(null, outdoorT);
    econPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.compareT")));
    econPane.add(null, compareT);
    // The economizer-active value is a fixed dash label and is not bound to any slot.
    econPane.add(null, new BLabel(lexicon.getText("hvacLoopPtView.econActive")));
    econPane.add(null, new BLabel("-"));

    // Three columns hold the three bordered groups, so they sit side by side in one row.
    BGridPane mainPane = new BGridPane(3);
    mainPane.setColumnGap(10);
    mainPane.setRowGap(8);
    mainPane.add(null, new BBorderPane(inputPane, new BLabel(lexicon.getText("hvacLoopPtView.group.mainInputs"), bold), BBorder.inset));
    mainPane.add(null, new BBorderPane(loopPane, new BLabel(lexicon.getText("hvacLoopPtView.group.mainSettings"), bold), BBorder.inset));
    mainPane.add(null, new BBorderPane(econPane, new BLabel(lexicon.getText("hvacLoopPtView.group.econFunc"), bold), BBorder.inset));

    // link modify action to field editor events
    linkTo(sensor, BWbFieldEditor.pluginModified, setModified);
    linkTo(setpoint, BWbFieldEditor.pluginModified, setModified);
    linkTo(enable, BWbFieldEditor.pluginModified, setModified);
    linkTo(returnT, BWbFieldEditor.pluginModified, setModified);
    linkTo(outdoorT, BWbFieldEditor.pluginModified, setModified);
    linkTo(alarmIn, BWbFieldEditor.pluginModified, setModified);
    linkTo(compareT, BWbFieldEditor.pluginModified, setModified);
    linkTo(propBand, BWbFieldEditor.pluginModified, setModified);
    linkTo(intTime, BWbFieldEditor.pluginModified, setModified);

    
    // SAVE/REFRESH COMMANDS PANEL INIT
    BGridPane cmdPane = new BGridPane();
    // Refresh and save buttons wrap the shell's own commands, so getWbShell must return a shell
    // when the view loads.
    cmdPane.add(null, new BButton( this.getWbShell().getRefreshCommand() ) );
    cmdPane.add(null, new BButton( this.getWbShell().getSaveCommand() ) );
    BWizardHeader header = new BWizardHeader(BImage.make("module://icons/x32/wizard.png"), lexicon.getText("hvacLoopPtView.wizardTitle"), lexicon.getText("hvacLoopPtView.wizardDesc"));

    // The settings groups and the output table are combined into one edge pane, each in its own
    // border pane, before being nested with the header and command pane.
    BEdgePane mainEdgePane = new BEdgePane(
      new BBorderPane(mainPane),
      null, null, null,
      new BBorderPane(outputPane, new BLabel(lexicon.getText("hvacLoopPtView.group.outputConfig"), bold), BBorder.inset));
    
    // After the content is set, updateCurrent fills the main editors and the current-value text
    // fields from the component.
    setContent( new BEdgePane(header, new BBorderPane(cmdPane), null, null, new BBorderPane(mainEdgePane)) );
    
    // do an update of current values
    updateCurrent();
  }

  /**
   * Writes each editor back to the slot it was loaded from. The casts set the types the slots must
   * hold: BFloat for numeric settings, BSedonaBoolean for flags and BInteger for compareTime and
   * integralTime. A mismatch throws ClassCastException, and any sets already made stay applied.
   * The control signal and out_n slots are display-only and are not written.
   */
  protected BObject doSaveValue(BObject value, Context cx) 
    throws Exception
  {
    BISedonaComponent comp = (BISedonaComponent)value;
    
    // save off main properties
    comp.set(comp.prop("sensor"), (BFloat)sensor.saveValue(), cx);
    comp.set(comp.prop("setpoint"), (BFloat)setpoint.saveValue(), cx);
    comp.set(comp.prop("enable"), (BSedonaBoolean)enable.saveValue(), cx);
    comp.set(comp.prop("alarmInput"), (BSedonaBoolean)alarmIn.saveValue(), cx);
    comp.set(comp.prop("proportionalBand"), (BFloat)propBand.saveValue(), cx);
    comp.set(comp.prop("integralTime"), (BInteger)intTime.saveValue(), cx);
    comp.set(comp.prop("returnTemperature"), (BFloat)returnT.saveValue(), cx);
    comp.set(comp.prop("outsideTemperature"), (BFloat)outdoorT.saveValue(), cx);
    comp.set(comp.prop("compareTime"), (BInteger)compareT.saveValue(), cx);
    
    // Save off the output configuration
    for ( int i=0; i<OUTCOUNT; ++i)
    {
      // The same 1-based suffix as on load writes output i back to the slots it was read from.
      comp.set(comp.prop("minimumOut_" + (i + 1)), (BFloat)outMinValEd[i].saveValue(), cx);
      comp.set(comp.prop("maximumOut_" + (i + 1)), (BFloat)outMaxValEd[i].saveValue(), cx);
      comp.set(comp.prop("controlSignalForMin_" + (i + 1)), (BFloat)outXcForMin[i].saveValue(), cx);
      comp.set(comp.prop("controlSignalForMax_" + (i + 1)), (BFloat)outXcForMax[i].saveValue(), cx);
      comp.set(comp.prop("alarmValue_" + (i + 1)), (BFloat)outAlarmVal[i].saveValue(), cx);
      comp.set(comp.prop("economizerEnable_" + (i + 1)), (BSedonaBoolean)outEconEnbl[i].saveValue(), cx);
    }
    
    // The same component object is returned, cast to BComponent, so the implementation must be a
    // BComponent.
    return (BComponent)comp;
  }

  ////////////////////////////////////////////////////////////////
  // State
  ////////////////////////////////////////////////////////////////
  static final int OUTCOUNT = 5;
  /**
   * Shared by all instances and fetched from the theme once, when the class initializes.
   */
  static BFont bold = Theme.widget().getBoldText();
	/**
	 * Supplies the hvacLoopPtView texts used for every caption and the header.
	 */
	static Lexicon lexicon = Lexicon.make("ontrolSedonaKit");
  
  // output table fields
  private BWbFieldEditor[] outMinValEd;
  private BWbFieldEditor[] outMaxValEd;
  private BWbFieldEditor[] outXcForMin;
  private BWbFieldEditor[] outXcForMax;
  private BWbFieldEditor[] outAlarmVal;
  private BWbFieldEditor[] outEconEnbl;
  /**
   * Read-only text fields showing out_1 to out_5, refreshed by updateCurrent and
   * handleComponentEvent.
   */
  private BTextField[] outCurrent;
  private BTextField controlSignal;
 
  // input fields
  private BWbFieldEditor sensor;    // input
  private BWbFieldEditor setpoint;
  private BWbFieldEditor returnT;
  private BWbFieldEditor outdoorT;
  private BWbFieldEditor alarmIn;
  private BWbFieldEditor enable;
  private BWbFieldEditor compareT;
  private BWbFieldEditor propBand;
  private BWbFieldEditor intTime;

  {
    // Arrays are sized from OUTCOUNT once per view. Each load replaces their elements but keeps
    // the arrays.
    outMinValEd = new BWbFieldEditor[OUTCOUNT];
    outMaxValEd = new BWbFieldEditor[OUTCOUNT];
    outXcForMin = new BWbFieldEditor[OUTCOUNT];
    outXcForMax = new BWbFieldEditor[OUTCOUNT];
    outAlarmVal = new BWbFieldEditor[OUTCOUNT];
    outEconEnbl = new BWbFieldEditor[OUTCOUNT];
    outCurrent = new BTextField[OUTCOUNT];
  }
}
