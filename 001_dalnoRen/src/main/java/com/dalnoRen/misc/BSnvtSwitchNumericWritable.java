/*
 * Drives a Lon output from a 16-level priority switch and reports whether the device's feedback
 * agrees. Any change to in1..in16 or fallback runs doExecute, which picks the first non-null
 * input, stores it in wrValue and writes the value and its on/off state to the child points
 * nviValue and nviState. Links from nvoFbValue and nvoFbState fill fbValue and fbState, whose
 * changes run fbChange to copy the feedback into out and set actLevel. doExecute and fbChange
 * share writeValue, writeState and activeLevel, so fbChange always compares against the last
 * executed write. The override actions own in1 and in8, and started restores an unexpired timed
 * override.
 */
package com.dalnoRen.misc;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.util.BNumericOverride;
import javax.baja.lonworks.proxy.BLonEnumProxyExt;
import javax.baja.lonworks.proxy.BLonFloatProxyExt;
import javax.baja.lonworks.proxy.BLonPointFolder;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.BWsTextBlock;

/*
 Priority switch for a Lon numeric output: the highest priority non-null input
 (in1..in16, then fallback) is written to nviValue and nviState, and the
 feedback from nvoFbValue and nvoFbState is presented in out and actLevel.
 */
public class BSnvtSwitchNumericWritable extends BLonPointFolder {

//-------------------------------------------------------------------------------------------------
// Properties
//-------------------------------------------------------------------------------------------------

 public BIcon getIcon() { return (BIcon)get(icon); }
 public void setIcon(BIcon v) { set(icon,v,null); }
 public static final Property icon = newProperty(Flags.HIDDEN,
   BIcon.make("module://kitDalnoRen/com/dalnoRen/icons/lonNumeric.png"),null);

 public BFacets getFacets() { return (BFacets)get(facets); }
 public void setFacets(BFacets v) { set(facets,v,null); }
 /**
  * Percent, one decimal place, 0 to 100; getSlotFacets returns this for out, fbValue, fallback and
  * every slot whose name starts with "in".
  */
 public static final Property facets = newProperty(0,
   BFacets.makeNumeric(UnitDatabase.getUnit("percent"),1,0.0,100.0),null);

 public BFacets getLevelText() { return (BFacets)get(levelText); }
 public void setLevelText(BFacets v) { set(levelText,v,null); }
 /**
  * Ordinals 1..16 label the inputs, 17 the fallback, and 18..20 match the AUTO, MISMATCH_FIXED and
  * MISMATCH_AUTO constants that fbChange may put into actLevel.
  */
 private static int[] ords = new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
 private static String[] tags = new String[]{"Acil$20Durum$20Sabit","L2","L3","L4","L5","L6","L7",
  "Sabit","L9","L10","L11","L12","L13","L14","L15","L16","default","Otomatik",
  "$21$2dSabit$2d$21","$21$2dOtom$2d$21"};
 /**
  * Used by getSlotFacets as the enum range for actLevel.
  */
 public static final Property levelText = newProperty(0,
   BFacets.makeEnum(BEnumRange.make(ords,tags)),null);

 public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
 public void setOut(BStatusNumeric v) { set(out,v,null); }
 /**
  * Filled only by fbChange from a copy of fbValue, so it shows the device feedback, not the value
  * written.
  */
 public static final Property out = newProperty(Flags.OPERATOR | Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), null);

 public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }
 public void setIn1(BStatusNumeric v) { set(in1,v,null); }
 /**
  * Highest priority input, set and cleared by doEmergencyOverride and doEmergencyAuto; unlike most
  * inputs it is not transient, so an emergency value is saved with the station.
  */
 public static final Property in1 = newProperty(Flags.READONLY,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn2() { return (BStatusNumeric)get(in2); }
 public void setIn2(BStatusNumeric v) { set(in2,v,null); }
 public static final Property in2 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn3() { return (BStatusNumeric)get(in3); }
 public void setIn3(BStatusNumeric v) { set(in3,v,null); }
 public static final Property in3 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn4() { return (BStatusNumeric)get(in4); }
 public void setIn4(BStatusNumeric v) { set(in4,v,null); }
 public static final Property in4 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn5() { return (BStatusNumeric)get(in5); }
 public void setIn5(BStatusNumeric v) { set(in5,v,null); }
 public static final Property in5 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn6() { return (BStatusNumeric)get(in6); }
 public void setIn6(BStatusNumeric v) { set(in6,v,null); }
 public static final Property in6 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn7() { return (BStatusNumeric)get(in7); }
 public void setIn7(BStatusNumeric v) { set(in7,v,null); }
 public static final Property in7 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn8() { return (BStatusNumeric)get(in8); }
 public void setIn8(BStatusNumeric v) { set(in8,v,null); }
 /**
  * Written only by doOverride and doAuto; not transient, so an operator override is saved along
  * with overrideExpiration.
  */
 public static final Property in8 = newProperty(Flags.READONLY,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn9() { return (BStatusNumeric)get(in9); }
 public void setIn9(BStatusNumeric v) { set(in9,v,null); }
 public static final Property in9 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn10() { return (BStatusNumeric)get(in10); }
 public void setIn10(BStatusNumeric v) { set(in10,v,null); }
 public static final Property in10 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn11() { return (BStatusNumeric)get(in11); }
 public void setIn11(BStatusNumeric v) { set(in11,v,null); }
 public static final Property in11 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn12() { return (BStatusNumeric)get(in12); }
 public void setIn12(BStatusNumeric v) { set(in12,v,null); }
 public static final Property in12 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn13() { return (BStatusNumeric)get(in13); }
 public void setIn13(BStatusNumeric v) { set(in13,v,null); }
 public static final Property in13 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn14() { return (BStatusNumeric)get(in14); }
 public void setIn14(BStatusNumeric v) { set(in14,v,null); }
 public static final Property in14 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn15() { return (BStatusNumeric)get(in15); }
 public void setIn15(BStatusNumeric v) { set(in15,v,null); }
 public static final Property in15 = newProperty(Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getIn16() { return (BStatusNumeric)get(in16); }
 public void setIn16(BStatusNumeric v) { set(in16,v,null); }
 public static final Property in16 = newProperty(Flags.SUMMARY | Flags.TRANSIENT,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BStatusNumeric getFallback() { return (BStatusNumeric)get(fallback); }
 public void setFallback(BStatusNumeric v) { set(fallback,v,null); }
 /**
  * Lowest priority input, written by the set action; used only when all sixteen inputs are null.
  */
 public static final Property fallback = newProperty(0,
   new BStatusNumeric(0,BStatus.nullStatus),null);

 public BAbsTime getOverrideExpiration() { return (BAbsTime)get(overrideExpiration); }
 public void setOverrideExpiration(BAbsTime v) { set(overrideExpiration,v,null); }
 /**
  * Not transient, so a timed override's end time survives a restart; BAbsTime.NULL (zero millis)
  * means no timer, either no override or one without a duration.
  */
 public static final Property overrideExpiration = newProperty(Flags.OPERATOR | Flags.READONLY, BAbsTime.NULL, null);

 public BStatusEnum getActLevel() { return (BStatusEnum)get(actLevel); }
 public void setActLevel(BStatusEnum v) { set(actLevel,v,null); }
 public static final Property actLevel = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(), null);

 public BStatusNumeric getWrValue() { return (BStatusNumeric)get(wrValue); }
 public void setWrValue(BStatusNumeric v) { set(wrValue,v,null); }
 /**
  * Mirrors writeValue from the last doExecute, including 0.0 when every input is null.
  */
 public static final Property wrValue = newProperty(Flags.OPERATOR | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), null);

 public BStatusNumeric getFbValue() { return (BStatusNumeric)get(fbValue); }
 public void setFbValue(BStatusNumeric v) { set(fbValue,v,null); }
 /**
  * Fed by the hidden fbValueLink from nvoFbValue; each change runs fbChange.
  */
 public static final Property fbValue = newProperty(Flags.TRANSIENT, new BStatusNumeric(), null);

 public BStatusEnum getFbState() { return (BStatusEnum)get(fbState); }
 public void setFbState(BStatusEnum v) { set(fbState,v,null); }
 public static final Property fbState = newProperty(Flags.TRANSIENT, new BStatusEnum(), null);

 public String getTargetCompSuffix() { return getString(targetCompSuffix); }
 public void setTargetCompSuffix(String v) { setString(targetCompSuffix,v,null); }
 /**
  * Appended to both target strings to name the Lon components, e.g. "nviUOValue" + "12" gives
  * "nviUOValue12" for the inputs and "nvoUOFeedback12" for the feedback.
  */
 public static final Property targetCompSuffix = newProperty(0,"12",null);

 public String getNviTargetCompString() { return getString(nviTargetCompString); }
 public void setNviTargetCompString(String v) { setString(nviTargetCompString,v,null); }
 public static final Property nviTargetCompString = newProperty(Flags.HIDDEN,"nviUOValue",null);

 public String getNvoTargetCompString() { return getString(nvoTargetCompString); }
 public void setNvoTargetCompString(String v) { setString(nvoTargetCompString,v,null); }
 public static final Property nvoTargetCompString = newProperty(Flags.HIDDEN,"nvoUOFeedback",null);

 public BNumericWritable getNviValue() { return (BNumericWritable)get(nviValue); }
 public void setNviValue(BNumericWritable v) { set(nviValue,v,null); }
 /**
  * Receives writeValue through its set action on each execute; its proxy extension is created in
  * started if missing.
  */
 public static final Property nviValue = newProperty(Flags.READONLY, new BNumericWritable(), null);

 public BEnumWritable getNviState() { return (BEnumWritable)get(nviState); }
 public void setNviState(BEnumWritable v) { set(nviState,v,null); }
 /**
  * Receives writeState (-1, 0 or 1) on each execute, using the enum facets built in started.
  */
 public static final Property nviState = newProperty(Flags.READONLY, new BEnumWritable(), null);

 public BNumericPoint getNvoFbValue() { return (BNumericPoint)get(nvoFbValue); }
 public void setNvoFbValue(BNumericPoint v) { set(nvoFbValue,v,null); }
 public static final Property nvoFbValue = newProperty(0, new BNumericPoint(), null);

 public BEnumPoint getNvoFbState() { return (BEnumPoint)get(nvoFbState); }
 public void setNvoFbState(BEnumPoint v) { set(nvoFbState,v,null); }
 public static final Property nvoFbState = newProperty(Flags.READONLY, new BEnumPoint(), null);

 public BWsTextBlock getTextBlock1() { return (BWsTextBlock)get(textBlock1); }
 public void setTextBlock1(BWsTextBlock v) { set(textBlock1,v,null); }
 public static final Property textBlock1 = newProperty(Flags.READONLY, new BWsTextBlock(), null);

 public BWsTextBlock getTextBlock2() { return (BWsTextBlock)get(textBlock2); }
 public void setTextBlock2(BWsTextBlock v) { set(textBlock2,v,null); }
 public static final Property textBlock2 = newProperty(Flags.READONLY, new BWsTextBlock(), null);

//-------------------------------------------------------------------------------------------------
// Actions
//-------------------------------------------------------------------------------------------------

 public void execute() { invoke(execute, null, null); }
 /**
  * Hidden entry point invoked by changed and started to recompute the write.
  */
 public static final Action execute = newAction(Flags.ASYNC | Flags.HIDDEN, null);

 public void emergencyOverride(BDouble value) { invoke(emergencyOverride, value, null); }
 public static final Action emergencyOverride = newAction(Flags.HIDDEN, BDouble.DEFAULT, null);
 //@ Parameter type: BDouble

 public void emergencyAuto() { invoke(emergencyAuto, null, null); }
 public static final Action emergencyAuto = newAction(Flags.HIDDEN, null);

 public void override(BNumericOverride value) { invoke(override, value, null); }
 public static final Action override = newAction(Flags.OPERATOR, new BNumericOverride(), null);
 //@ Parameter type: BNumericOverride

 public void auto() { invoke(auto, null, null); }
 public static final Action auto = newAction(Flags.OPERATOR, null);

 public void set(BDouble value) { invoke(set, value, null); }
 /**
  * Sets the fallback input, the lowest priority level.
  */
 public static final Action set = newAction(Flags.OPERATOR | Flags.HIDDEN, BDouble.DEFAULT, null);
 //@ Parameter type: BDouble

  //@ Type definition
  public static final Type TYPE;
  public Type getType() { return TYPE; }
  static { TYPE = Sys.loadType(BSnvtSwitchNumericWritable.class); }

  // Constants
  private static int
  STATE_NUL     = -1,
  STATE_OFF     = 0,
  STATE_ON      = 1,
  AUTO          = 18, // ordinals of levelText
  MISMATCH_FIXED= 19,
  MISMATCH_AUTO = 20;

  // Variables
  private Clock.Ticket overrideTimer;

  // calculation parameter variables
  double writeValue;
  /**
   * State sent with the last write: STATE_ON or STATE_OFF for a real input or the fallback,
   * STATE_NUL when nothing is active.
   */
  int writeState;
  /**
   * Level chosen by the last execute: 1..16 for an input, 17 for fallback, 18 when every input is
   * null; fbChange reads it to flag overrides and fill actLevel.
   */
  int activeLevel;

//-------------------------------------------------------------------------------------------------
// Action Implementations
//-------------------------------------------------------------------------------------------------

  public void doExecute()
  {
    // the first non-null input in priority order is written
    if (!getIn1().getStatus().isNull()) { writeValue = getIn1().getValue(); activeLevel = 1; }
    else if (!getIn2().getStatus().isNull()) { writeValue = getIn2().getValue(); activeLevel = 2; }
    else if (!getIn3().getStatus().isNull()) { writeValue = getIn3().getValue(); activeLevel = 3; }
    else if (!getIn4().getStatus().isNull()) { writeValue = getIn4().getValue(); activeLevel = 4; }
    else if (!getIn5().getStatus().isNull()) { writeValue = getIn5().getValue(); activeLevel = 5; }
    else if (!getIn6().getStatus().isNull()) { writeValue = getIn6().getValue(); activeLevel = 6; }
    else if (!getIn7().getStatus().isNull()) { writeValue = getIn7().getValue(); activeLevel = 7; }
    else if (!getIn8().getStatus().isNull()) { writeValue = getIn8().getValue(); activeLevel = 8; }
    else if (!getIn9().getStatus().isNull()) { writeValue = getIn9().getValue(); activeLevel = 9; }
    else if (!getIn10().getStatus().isNull()) { writeValue = getIn10().getValue(); activeLevel = 10; }
    else if (!getIn11().getStatus().isNull()) { writeValue = getIn11().getValue(); activeLevel = 11; }
    else if (!getIn12().getStatus().isNull()) { writeValue = getIn12().getValue(); activeLevel = 12; }
    else if (!getIn13().getStatus().isNull()) { writeValue = getIn13().getValue(); activeLevel = 13; }
    else if (!getIn14().getStatus().isNull()) { writeValue = getIn14().getValue(); activeLevel = 14; }
    else if (!getIn15().getStatus().isNull()) { writeValue = getIn15().getValue(); activeLevel = 15; }
    else if (!getIn16().getStatus().isNull()) { writeValue = getIn16().getValue(); activeLevel = 16; }
    else if (!getFallback().getStatus().isNull()) { writeValue = getFallback().getValue(); activeLevel = 17; }
    else { writeValue = 0.0; activeLevel = 18; }

    // Sets the value inside the existing wrValue struct rather than replacing the property.
    getWrValue().setValue(writeValue);
    // Any positive value counts as on; zero or negative is off. Example: in5 = 0.0 gives level 5
    // and STATE_OFF, in5 = 40 gives STATE_ON, and nothing active gives level 18 and STATE_NUL.
    writeState = activeLevel < 18 ? (writeValue > 0.0 ? STATE_ON : STATE_OFF) : STATE_NUL;
    getNviValue().set(BDouble.make(writeValue));
    getNviState().set(BDynamicEnum.make(writeState));
    // Recomputes out and actLevel at once, because the feedback may already equal the new write
    // and no feedback change would follow.
    fbChange();
  }

  /**
   * The value gets an ok status, so in1 outranks every other input until doEmergencyAuto nulls it.
   */
  public void doEmergencyOverride(BDouble v){ setIn1(new BStatusNumeric(v.getDouble())); }

  /**
   * A null status makes doExecute skip in1 and fall through to the next non-null level.
   */
  public void doEmergencyAuto(){ setIn1( new BStatusNumeric(0, BStatus.nullStatus)); }

  public void doOverride(BNumericOverride v)
  {
    // Cancels a pending auto from an earlier override so it cannot end this new one early.
    if (overrideTimer != null) overrideTimer.cancel();
    BRelTime d = v.getDuration();

  // calculate auto expiry
    if (d.getMillis()>0)
    {
      // Example: a 30-minute duration stores now plus 1,800,000 ms, which started can reschedule
      // after a restart.
      setOverrideExpiration(BAbsTime.make(Clock.millis() + d.getMillis()));
      // Invokes the auto action on this component when the duration elapses.
      overrideTimer = Clock.schedule(this, d, auto, null);
    }
    else setOverrideExpiration(BAbsTime.NULL);

    // Written last; while running, the change reaches changed and re-runs execute with in8 active.
    setIn8(new BStatusNumeric(v.getValue()));
  }

  public void doAuto()
  {
    // Nulling in8 lets the next lower priority input take over through changed and execute.
    setIn8( new BStatusNumeric(0, BStatus.nullStatus));
    if (overrideTimer != null) overrideTimer.cancel();
    // Dropping the ticket and clearing the stored expiration keeps started from rescheduling a
    // released override.
    overrideTimer = null;
    setOverrideExpiration(BAbsTime.NULL);
  }

  public void doSet(BDouble v){ setFallback(new BStatusNumeric(v.getDouble())); }

  /**
   * Retargets all four Lon proxy extensions after the suffix or either target string changes; the
   * casts expect the extension types that started installs.
   */
  public void nvChange()
  {
    ((BLonFloatProxyExt)getNviValue().getProxyExt()).setTargetComp(getNviTargetCompString()+getTargetCompSuffix());
    ((BLonFloatProxyExt)getNvoFbValue().getProxyExt()).setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());
    ((BLonEnumProxyExt)getNviState().getProxyExt()).setTargetComp(getNviTargetCompString()+getTargetCompSuffix());
    ((BLonEnumProxyExt)getNvoFbState().getProxyExt()).setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());
  }

  public void fbChange()
  {
    // A copy is stored so that later edits to out's status do not touch fbValue.
    setOut((BStatusNumeric)getFbValue().newCopy());
    // Marks out as overridden while the emergency level (1) or the operator override level (8)
    // drives the write.
    getOut().setStatusOverridden(activeLevel==1 || activeLevel==8);

    // actLevel shows the active level, or a mismatch with the feedback
    int mismatchState = MISMATCH_FIXED;
    // STATE_NUL (-1) here means the device reports no active state.
    int fbStateValue = getFbState().getValue().getOrdinal();
    // A null feedback state agrees only with a null write (AUTO, 18); otherwise it is
    // MISMATCH_AUTO (20).
    if (fbStateValue == STATE_NUL)
       mismatchState = writeState == STATE_NUL ? AUTO : MISMATCH_AUTO;
    else if (getFbValue().getValue() == writeValue && fbStateValue == writeState)
       mismatchState = activeLevel;
    // With the feedback matching exactly the active level is shown, else MISMATCH_FIXED (19).
    // Example: in8 = 40, state on; feedback 40 and 1 gives 8, feedback 39.5 gives 19.
    getActLevel().setValue(BDynamicEnum.make(mismatchState));
  }

  /**
   * Sets facets, wiresheet layout, feedback links and proxy extensions, restores a timed override,
   * then runs execute so the outputs match the current inputs.
   */
  public void started() throws Exception
  {
    // These locals hold the child components and hide the static Property fields of the same
    // names; fbValue and fbState below still name the properties.
    BNumericWritable nviValue = getNviValue();
    BEnumWritable nviState = getNviState();
    BNumericPoint nvoFbValue = getNvoFbValue();
    BEnumPoint nvoFbState = getNvoFbState();
    BFacets facets;
    {
      // Enum range matching the STATE_NUL, STATE_OFF and STATE_ON constants, shared by both state
      // points and their device facets.
      int[] ords = new int[]{STATE_NUL, STATE_OFF, STATE_ON};
      String[] tags = new String[]{"stateNul", "stateOff", "stateOn"};
      facets = BFacets.makeEnum(BEnumRange.make(ords, tags));
    }
    // Same percent range as the facets property default, applied to the value points and to their
    // proxy device facets.
    BFacets nviValueFacets = BFacets.makeNumeric(UnitDatabase.getUnit("percent"),1,0.0,100.0);
    nviValue.setFacets(nviValueFacets);
    nviState.setFacets(facets);
    nvoFbValue.setFacets(nviValueFacets);
    nvoFbState.setFacets(facets);

    BWsTextBlock textBlock1 = getTextBlock1();
    textBlock1.setFont("10pt Arial");
    // Sets the fixed instructional text shown in the wiresheet block above the four child points.
    textBlock1.setText("Asagidaki dort LonProxy komponenti gereklidir:\n- mevcut linklerini bozmayin,\n- yeni link yapmayin.\nAlarm ya da history gibi bir extension\nkullanilacaksa ust komponentin out cikisini\nbir NumericWritable'a linkleyerek kullanin.");
    textBlock1.setBackground("#ffc0c0c0");
    textBlock1.setWsAnnotation(BWsAnnotation.make(1,11,19,7));
    textBlock1.setSelectable(false);
    BWsTextBlock textBlock2 = getTextBlock2();
    textBlock2.setBorder(true);
    textBlock2.setSelectable(false);
    textBlock2.setWsAnnotation(BWsAnnotation.make(1,11,19,21));

    // Places the four Lon points on the wiresheet; position replaces any earlier annotation so
    // restarts do not fail.
    position(nviState,2,19,8,6);
    position(nviValue,11,19,8,6);
    position(nvoFbState,2,26,8,4);
    position(nvoFbValue,11,26,8,4);

    // feedback links from the Lon points
    if (!linkExists("fbValueLink")) add("fbValueLink", makeLink(nvoFbValue,BNumericWritable.out, fbValue, null),Flags.HIDDEN);
    // Each link is added only when no slot of that name exists, so restarts do not duplicate them.
    if (!linkExists("fbStateLink")) add("fbStateLink", makeLink(nvoFbState,BNumericWritable.out, fbState, null),Flags.HIDDEN);

// target comp and target name setup for the lon binding
    BLonFloatProxyExt fnvi = nviValue.getProxyExt() instanceof BLonFloatProxyExt ? (BLonFloatProxyExt)nviValue.getProxyExt() : null;
    // An extension already of the right type is kept as is, including its target comp; only a
    // missing or other extension is replaced with one built from the current target strings.
    if (!(fnvi instanceof BLonFloatProxyExt))
    {
      fnvi = new BLonFloatProxyExt();
      fnvi.setTargetComp(getNviTargetCompString()+getTargetCompSuffix());
      fnvi.setTargetName("value");
      fnvi.setDeviceFacets(nviValueFacets);
      nviValue.setProxyExt(fnvi);
    }

    BLonEnumProxyExt envi = nviState.getProxyExt() instanceof BLonEnumProxyExt ? (BLonEnumProxyExt)nviState.getProxyExt() : null;
    if (!(envi instanceof BLonEnumProxyExt))
    {
      envi = new BLonEnumProxyExt();
      envi.setTargetComp(getNviTargetCompString()+getTargetCompSuffix());
      envi.setTargetName("state");
      envi.setDeviceFacets(facets);
      nviState.setProxyExt(envi);
    }

    BLonFloatProxyExt fnvo = nvoFbValue.getProxyExt() instanceof BLonFloatProxyExt ? (BLonFloatProxyExt)nvoFbValue.getProxyExt() : null;
    if (!(fnvo instanceof BLonFloatProxyExt))
    {
      fnvo = new BLonFloatProxyExt();
      fnvo.setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());
      fnvo.setTargetName("value");
      fnvo.setDeviceFacets(nviValueFacets);
      nvoFbValue.setProxyExt(fnvo);
    }

    BLonEnumProxyExt envo = nvoFbState.getProxyExt() instanceof BLonEnumProxyExt ? (BLonEnumProxyExt)nvoFbState.getProxyExt() : null;
    if (!(envo instanceof BLonEnumProxyExt))
    {
      envo = new BLonEnumProxyExt();
      envo.setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());
      envo.setTargetName("state");
      envo.setDeviceFacets(facets);
      nvoFbState.setProxyExt(envo);
    }

    // initialize the auto expiration ticket
    BAbsTime expiration = getOverrideExpiration();
    // An override survives a restart through the stored expiration. A time still in the future
    // reschedules auto; a time already past releases the override at once.
    if (expiration.getMillis()!=0)
    {
      BAbsTime now = BAbsTime.now();
      if (expiration.isAfter(now))
      {
        // Time left from now until the stored expiration, used so the restored timer ends at the
        // original time.
        BRelTime delta = now.delta(expiration);
        if (overrideTimer != null) overrideTimer.cancel();
        overrideTimer = Clock.schedule(this,delta, auto, null);
      }
      else auto();
    }
    // Runs whether or not an override was restored, so wrValue and the Lon writes reflect the
    // current inputs.
    execute();
  }

  /**
   * Stops a pending auto from firing while the component is not running; overrideExpiration is
   * left intact so started can restore it.
   */
  public void stopped() throws Exception
  {
    if (overrideTimer != null)
    {
      overrideTimer.cancel();
      overrideTimer = null;
    }
  }

  public void changed(Property property, Context context)
  {
    if (isRunning())
    {
      // Only frozen slots qualify, so dynamic slots whose names start with "in" do not trigger a
      // write.
      if (property.isFrozen() && (property.getName().startsWith("in") || property == fallback))
        execute();
      // Feedback changes update out and actLevel against the last executed write without rerunning
      // execute.
      if (property == fbValue || property == fbState) fbChange();
      if (property == targetCompSuffix || property == nviTargetCompString || property == nvoTargetCompString) nvChange();
    }
  }

//-------------------------------------------------------------------------------------------------
// Other Accessors
//-------------------------------------------------------------------------------------------------

  // numeric slots use facets, actLevel uses levelText
  public BFacets getSlotFacets(Slot slot)
    {
      // Any slot whose name starts with "in" shares the numeric facets with out, fallback and
      // fbValue.
      if (slot == out || slot.getName().startsWith("in") || slot == fallback || slot == fbValue)
        return getFacets();
      if  (slot == actLevel)
        return getLevelText();
      return super.getSlotFacets(slot);
    }

   /**
    * Reorders the views so the property sheet is listed first and the Lon point manager last.
    */
   public AgentList getAgents(Context cx)
  {
    AgentList agents = super.getAgents(cx);
    AgentInfo[] list = agents.list();
    for (int i = 0; i < list.length; ++i)
    {
      String name = list[i].getAgentType().toString();
      if (name.equals("lonworks:LonPointManager")) agents.toBottom(list[i]);
      if (name.equals("workbench:PropertySheet")) agents.toTop(list[i]);
    }
    return agents;
  }

  private final void position(BComponent comp, int x, int y, int width, int height)
  {
    // Replaces an existing annotation slot, since adding a second slot of the same name would not
    // succeed.
    if (comp.get("wsAnnotation") != null) comp.remove("wsAnnotation");
    comp.add("wsAnnotation", BWsAnnotation.make(x, y, width, height));
  }

  public boolean linkExists(String name)
  {
    // A missing slot counts as no link.
    try { if (get(name)!=null) return true; }
    catch (NoSuchSlotException nex) { return false; }
    return false;
  }

  }
