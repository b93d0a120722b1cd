/*
 * Resolves sixteen prioritised boolean inputs plus a fallback into one value and writes it as a
 * percent and a state to two nvi LonWorks proxy points, while two nvo proxy points bring back
 * feedback. On start it configures the four child proxy points, lays them out on the wire sheet,
 * adds hidden feedback links and resumes any pending timed override, then runs a first execute.
 * Changes to frozen inputs rerun doExecute, which picks the lowest-numbered non-null input, writes
 * the nvi points and calls fbChange. Feedback changes call fbChange alone, which sets out and the
 * level shown in actLevel. The fields writeValue, writeState and activeLevel carry the last result
 * of doExecute into fbChange. Emergency actions write in1, operator active, inactive and auto
 * write in8, and set writes fallback.
 */
package com.dalnoRen.misc;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.util.BOverride;
import javax.baja.lonworks.proxy.BLonEnumProxyExt;
import javax.baja.lonworks.proxy.BLonFloatProxyExt;
import javax.baja.lonworks.proxy.BLonPointFolder;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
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

/**
 * SNVT_switch nvi/nvo LonProxy noktalarina bagli, oncelikli
 * girisli (in1..in16, fallback) boolean writable.
 */
public class BSnvtSwitchBooleanWritable
  extends BLonPointFolder
{
////////////////////////////////////////////////////
// Icon
////////////////////////////////////////////////////
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }

  /**
   * getSlotFacets returns these boolean facets for out, every inN and fallback, so changing them
   * relabels all those slots at once.
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  /**
   * Enum facets over ordinals 1 to 20. getSlotFacets applies them to actLevel, so its ordinal
   * shows as the tag at the same position in tags.
   */
  public BFacets getLevelText() { return (BFacets)get(levelText); }
  public void setLevelText(BFacets v) { set(levelText, v, null); }

  /**
   * Out is transient and read-only. fbChange rebuilds it from the feedback points, not from the
   * written value, so it reports what the device echoes back.
   */
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public void setOut(BStatusBoolean v) { set(out, v, null); }

  /**
   * In1 is read-only and only the emergency actions write it, which makes it the top priority over
   * every other input.
   */
  public BStatusBoolean getIn1() { return (BStatusBoolean)get(in1); }
  public void setIn1(BStatusBoolean v) { set(in1, v, null); }

  public BStatusBoolean getIn2() { return (BStatusBoolean)get(in2); }
  public void setIn2(BStatusBoolean v) { set(in2, v, null); }

  public BStatusBoolean getIn3() { return (BStatusBoolean)get(in3); }
  public void setIn3(BStatusBoolean v) { set(in3, v, null); }

  public BStatusBoolean getIn4() { return (BStatusBoolean)get(in4); }
  public void setIn4(BStatusBoolean v) { set(in4, v, null); }

  public BStatusBoolean getIn5() { return (BStatusBoolean)get(in5); }
  public void setIn5(BStatusBoolean v) { set(in5, v, null); }

  public BStatusBoolean getIn6() { return (BStatusBoolean)get(in6); }
  public void setIn6(BStatusBoolean v) { set(in6, v, null); }

  public BStatusBoolean getIn7() { return (BStatusBoolean)get(in7); }
  public void setIn7(BStatusBoolean v) { set(in7, v, null); }

  public BStatusBoolean getIn8() { return (BStatusBoolean)get(in8); }
  public void setIn8(BStatusBoolean v) { set(in8, v, null); }

  public BStatusBoolean getIn9() { return (BStatusBoolean)get(in9); }
  public void setIn9(BStatusBoolean v) { set(in9, v, null); }

  public BStatusBoolean getIn10() { return (BStatusBoolean)get(in10); }
  public void setIn10(BStatusBoolean v) { set(in10, v, null); }

  public BStatusBoolean getIn11() { return (BStatusBoolean)get(in11); }
  public void setIn11(BStatusBoolean v) { set(in11, v, null); }

  public BStatusBoolean getIn12() { return (BStatusBoolean)get(in12); }
  public void setIn12(BStatusBoolean v) { set(in12, v, null); }

  public BStatusBoolean getIn13() { return (BStatusBoolean)get(in13); }
  public void setIn13(BStatusBoolean v) { set(in13, v, null); }

  public BStatusBoolean getIn14() { return (BStatusBoolean)get(in14); }
  public void setIn14(BStatusBoolean v) { set(in14, v, null); }

  public BStatusBoolean getIn15() { return (BStatusBoolean)get(in15); }
  public void setIn15(BStatusBoolean v) { set(in15, v, null); }

  /**
   * In16 is the last numbered priority; only fallback ranks below it.
   */
  public BStatusBoolean getIn16() { return (BStatusBoolean)get(in16); }
  public void setIn16(BStatusBoolean v) { set(in16, v, null); }

  /**
   * doExecute uses fallback when in1 to in16 are all null, giving activeLevel AUTO. It is not
   * transient, so a value written through the set action is kept with the station.
   */
  public BStatusBoolean getFallback() { return (BStatusBoolean)get(fallback); }
  public void setFallback(BStatusBoolean v) { set(fallback, v, null); }

  /**
   * Holds the absolute end of a timed operator override, or BAbsTime.NULL when there is none. It
   * is not transient, so started can rebuild the auto timer from it after a restart.
   */
  public BAbsTime getOverrideExpiration() { return (BAbsTime)get(overrideExpiration); }
  public void setOverrideExpiration(BAbsTime v) { set(overrideExpiration, v, null); }

  /**
   * fbChange sets this. It holds the active input number when feedback matches what was written,
   * otherwise the AUTO, MISMATCH_FIXED or MISMATCH_AUTO ordinal.
   */
  public BStatusEnum getActLevel() { return (BStatusEnum)get(actLevel); }
  public void setActLevel(BStatusEnum v) { set(actLevel, v, null); }

  /**
   * Mirrors the value last chosen by doExecute. It is set before the nvi points are written.
   */
  public BStatusBoolean getWrValue() { return (BStatusBoolean)get(wrValue); }
  public void setWrValue(BStatusBoolean v) { set(wrValue, v, null); }

  /**
   * Fed by the hidden fbValueLink from the nvo value point. Any change runs fbChange.
   */
  public BStatusNumeric getFbValue() { return (BStatusNumeric)get(fbValue); }
  public void setFbValue(BStatusNumeric v) { set(fbValue, v, null); }

  public BStatusEnum getFbState() { return (BStatusEnum)get(fbState); }
  public void setFbState(BStatusEnum v) { set(fbState, v, null); }

  /**
   * Appended to both the nvi and nvo base names to form each proxy target component; the defaults
   * give nviUOValue12 and nvoUOFeedback12. Changing it runs nvChange.
   */
  public String getTargetCompSuffix() { return getString(targetCompSuffix); }
  public void setTargetCompSuffix(String v) { setString(targetCompSuffix, v, null); }

  public String getNviTargetCompString() { return getString(nviTargetCompString); }
  public void setNviTargetCompString(String v) { setString(nviTargetCompString, v, null); }

  public String getNvoTargetCompString() { return getString(nvoTargetCompString); }
  public void setNvoTargetCompString(String v) { setString(nvoTargetCompString, v, null); }

////////////////////////////////////////////////////
// Action: execute
////////////////////////////////////////////////////

  public void execute() { invoke(execute, null, null); }

////////////////////////////////////////////////////
// Action: emergencyActive
////////////////////////////////////////////////////

  public void emergencyActive() { invoke(emergencyActive, null, null); }

////////////////////////////////////////////////////
// Action: emergencyInactive
////////////////////////////////////////////////////

  public void emergencyInactive() { invoke(emergencyInactive, null, null); }

////////////////////////////////////////////////////
// Action: emergencyAuto
////////////////////////////////////////////////////

  public void emergencyAuto() { invoke(emergencyAuto, null, null); }

////////////////////////////////////////////////////
// Action: active
////////////////////////////////////////////////////

  public void active(BOverride p) { invoke(active, p, null); }

////////////////////////////////////////////////////
// Action: inactive
////////////////////////////////////////////////////

  public void inactive(BOverride p) { invoke(inactive, p, null); }

////////////////////////////////////////////////////
// Action: auto
////////////////////////////////////////////////////

  public void auto() { invoke(auto, null, null); }

////////////////////////////////////////////////////
// Action: set
////////////////////////////////////////////////////

  public void set(BBoolean v) { invoke(set, v, null); }


////////////////////////////////////////////////////
// Alan adi gercek giris/cikislar
////////////////////////////////////////////////////

  public BNumericWritable getNviValue() { return (BNumericWritable)get(nviValue); }
  /**
   * This is the nvi value point. doExecute writes 100 or 0 to it through set, and started gives it
   * percent facets and a float proxy.
   */
  public void setNviValue(BNumericWritable v) { set(nviValue, v, null); }

  /**
   * Receives the state ordinal STATE_ON, STATE_OFF or STATE_NUL from doExecute.
   */
  public BEnumWritable getNviState() { return (BEnumWritable)get(nviState); }
  public void setNviState(BEnumWritable v) { set(nviState, v, null); }

  /**
   * Feedback value point read through its float proxy. Its out is linked to fbValue.
   */
  public BNumericPoint getNvoFbValue() { return (BNumericPoint)get(nvoFbValue); }
  public void setNvoFbValue(BNumericPoint v) { set(nvoFbValue, v, null); }

  public BEnumPoint getNvoFbState() { return (BEnumPoint)get(nvoFbState); }
  public void setNvoFbState(BEnumPoint v) { set(nvoFbState, v, null); }

  /**
   * started places both text blocks and makes them unselectable; only the first gets text, font
   * and background.
   */
  public BWsTextBlock getTextBlock1() { return (BWsTextBlock)get(textBlock1); }
  public void setTextBlock1(BWsTextBlock v) { set(textBlock1, v, null); }

  public BWsTextBlock getTextBlock2() { return (BWsTextBlock)get(textBlock2); }
  public void setTextBlock2(BWsTextBlock v) { set(textBlock2, v, null); }



////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Reorders this component's views so the property sheet moves to the top and the Lon point
   * manager to the bottom; other agents keep their order.
   */
  public AgentList getAgents(Context cx)
  {
    AgentList agents = super.getAgents(cx);
    AgentInfo[] info = agents.list();
    for (int i=0; i<info.length; ++i)
    {
      String name = info[i].getAgentType().toString();
      if (name.equals("lonworks:LonPointManager"))
        agents.toBottom(info[i]);
      else if (name.equals("workbench:PropertySheet"))
        agents.toTop(info[i]);
    }
    return agents;
  }

  public BFacets getSlotFacets(Slot caller)
  {
    // The "in" name prefix covers in1 to in16 without listing them. The identity checks let out
    // and fallback share the same boolean facets.
    if (caller == out || caller.getName().startsWith("in") || caller == fallback)
      return getFacets();
    else if (caller == actLevel)
      return getLevelText();
    else
      return super.getSlotFacets(caller);
  }
//////////////////////////////////////////////////////////////
// Haberlesme
//////////////////////////////////////////////////////////////
private final void position(BComponent comp, int x, int y, int w, int h)
{
  // Any existing annotation is removed before the new one is added, so repeated starts replace the
  // child's position instead of adding a second slot of the same name.
  BWsAnnotation pos = (BWsAnnotation) comp.get("wsAnnotation");
  if (pos != null) comp.remove("wsAnnotation");
  pos = BWsAnnotation.make(x, y, w, h);
  comp.add("wsAnnotation", pos);
}

  public void started() throws Exception
  {
    // The four child points are dereferenced directly, so they must exist. Facets are reapplied on
    // every start, so edits to the children's facets are replaced.
    BNumericWritable value = getNviValue();
    BEnumWritable state = getNviState();
    BNumericPoint fbValue = getNvoFbValue();
    BEnumPoint fbState = getNvoFbState();

    // One enum range is shared by both state points and their proxies. It maps ordinals -1, 0 and
    // 1 to the null, off and on states used by doExecute and fbChange.
    BFacets stateFacets = BFacets.makeEnum(
      BEnumRange.make(new int[] {STATE_NUL, STATE_OFF, STATE_ON},
                      new String[] {"stateNul",
                                    "stateOff",
                                    "stateOn"}));

    // Percent with one decimal place, limited to 0 to 100, which covers the 100 or 0 that
    // doExecute writes.
    BFacets percentFacets = BFacets.makeNumeric(
       UnitDatabase.getUnit("percent"), 1, 0.0, 100.0);

    value.setFacets(percentFacets);
    state.setFacets(stateFacets);
    fbValue.setFacets(percentFacets);
    fbState.setFacets(stateFacets);

    BWsTextBlock textBlock1 = getTextBlock1();
    textBlock1.setFont("10pt Arial");
    // The help text, font and background are set again on each start, so edits made to them in the
    // editor are replaced.
    textBlock1.setText("Asagidaki dort LonProxy komponenti gereklidir:\n"
    +"- mevcut linklerini bozmayin,\n"
    +"- yeni link yapmayin.\n"
    +"Alarm ya da history gibi bir extension\n"
    +"kullanilacaksa ust komponentin out cikisini\n"
    +"bir BooleanWritable'a linkleyerek kullanin.");
    textBlock1.setBackground("#ffc0c0c0");
    textBlock1.setWsAnnotation(BWsAnnotation.make(1, 11, 19, 7));
    textBlock1.setSelectable(false);
    BWsTextBlock textBlock2 = getTextBlock2();
    textBlock2.setBorder(true);
    textBlock2.setSelectable(false);
    textBlock2.setWsAnnotation(BWsAnnotation.make(1, 11, 19, 21));

    // The nvi points go on row 19 and the nvo points on row 26, with state on the left and value
    // on the right, below the text blocks.
    position(state, 2, 19, 8, 6);
    position(value, 11, 19, 8, 6);
    position(fbState, 2, 26, 8, 4);
    position(fbValue, 11, 26, 8, 4);


    // Geri bildirim linkleri
    if (!linkExists("fbValueLink"))
      add("fbValueLink", makeLink(fbValue,
                                  BNumericWritable.out,
                                  BSnvtSwitchNumericWritable.fbValue,
                                  null), Flags.HIDDEN);
    // Both feedback links are hidden and guarded by linkExists, so each is added once and later
    // starts do not duplicate it.
    if (!linkExists("fbStateLink"))
      add("fbStateLink", makeLink(fbState,
                                  BNumericWritable.out,
                                  BSnvtSwitchNumericWritable.fbState,
                                  null), Flags.HIDDEN);


    // A proxy is created only when the point lacks one of the expected type, so an existing proxy
    // of that type is kept across restarts. Its target is the nvi base name plus the suffix.
    if (!(value.getProxyExt() instanceof BLonFloatProxyExt))
    {
      BLonFloatProxyExt proxy = new BLonFloatProxyExt();
      proxy.setTargetComp(getNviTargetCompString()+getTargetCompSuffix());
      proxy.setTargetName("value");
      proxy.setDeviceFacets(percentFacets);
      value.setProxyExt(proxy);
    }
    if (!(state.getProxyExt() instanceof BLonEnumProxyExt))
    {
      BLonEnumProxyExt proxy = new BLonEnumProxyExt();
      proxy.setTargetComp(getNviTargetCompString()+getTargetCompSuffix());
      proxy.setTargetName("state");
      proxy.setDeviceFacets(stateFacets);
      state.setProxyExt(proxy);
    }

    // The feedback proxies repeat the nvi pattern but target the nvo base name.
    if (!(fbValue.getProxyExt() instanceof BLonFloatProxyExt))
    {
      BLonFloatProxyExt proxy = new BLonFloatProxyExt();
      proxy.setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());
      proxy.setTargetName("value");
      proxy.setDeviceFacets(percentFacets);
      fbValue.setProxyExt(proxy);
    }
    if (!(fbState.getProxyExt() instanceof BLonEnumProxyExt))
    {
      BLonEnumProxyExt proxy = new BLonEnumProxyExt();
      proxy.setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());
      proxy.setTargetName("state");
      proxy.setDeviceFacets(stateFacets);
      fbState.setProxyExt(proxy);
    }


    // Manual override suresi dolarsa auto'ya don.
    BAbsTime exp = getOverrideExpiration();
    // A zero expiration means no timed override is pending. A stored expiration that is still in
    // the future gets an auto timer for the time that remains, so a timed override survives a
    // restart; one already past releases the override at once.
    if (exp.getMillis() != 0)
    {
      BAbsTime now = BAbsTime.now();
      if (exp.isAfter(now))
      {
        // This is the remaining time; an expiration ten minutes ahead gives a ten-minute wait
        // before auto fires.
        BRelTime wait = now.delta(exp);
        // Any earlier ticket is cancelled first, so at most one auto timer is pending.
        if (overrideTimer != null) overrideTimer.cancel();
        overrideTimer = Clock.schedule(this, wait, auto, null);
      }
      else auto();
    }
    // Runs last, after the proxies exist, so the first write reaches configured points and out and
    // actLevel are computed.
    execute();
  }

  public void stopped() throws Exception
  {
    // Cancelling on stop keeps auto from firing on a stopped component. overrideExpiration is left
    // set, so the next start can resume the timer.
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
      // Only frozen slots trigger execute, so dynamic slots whose names start with "in" do not.
      // Changes made while the component is not running are ignored here; the execute at the end
      // of started covers them.
      if (property.isFrozen()
           && (property.getName().startsWith("in") || property == fallback))
      {
        execute();
      }
      // Feedback only recomputes out and actLevel; it never writes to the nvi points.
      if (property == fbValue || property == fbState) fbChange();
      if (property == targetCompSuffix
          || property == nviTargetCompString
          || property == nvoTargetCompString) nvChange();
    }
  }

  /**
   * Ticket for the pending auto action of a timed override, or null. started, stopped and the
   * override actions share it.
   */
  private Clock.Ticket overrideTimer;

  /**
   * Ordinal last written to the nvi state point. fbChange compares the feedback state with it.
   */
  int writeState;

  /** Null olmayan en yuksek oncelikli girisi nvi noktalarina yazar. */
  public void doExecute()
  {
    // The first non-null input wins and later inputs are not read. For example, in1 null, in3 true
    // and in5 false give writeValue true and activeLevel 3.
    if      (!getIn1().getStatus().isNull()) { writeValue = getIn1().getValue(); activeLevel =  1; }
    else if (!getIn2().getStatus().isNull()) { writeValue = getIn2().getValue(); activeLevel =  2; }
    else if (!getIn3().getStatus().isNull()) { writeValue = getIn3().getValue(); activeLevel =  3; }
    else if (!getIn4().getStatus().isNull()) { writeValue = getIn4().getValue(); activeLevel =  4; }
    else if (!getIn5().getStatus().isNull()) { writeValue = getIn5().getValue(); activeLevel =  5; }
    else if (!getIn6().getStatus().isNull()) { writeValue = getIn6().getValue(); activeLevel =  6; }
    else if (!getIn7().getStatus().isNull()) { writeValue = getIn7().getValue(); activeLevel =  7; }
    else if (!getIn8().getStatus().isNull()) { writeValue = getIn8().getValue(); activeLevel =  8; }
    else if (!getIn9().getStatus().isNull()) { writeValue = getIn9().getValue(); activeLevel =  9; }
    else if (!getIn10().getStatus().isNull()) { writeValue = getIn10().getValue(); activeLevel =  10; }
    else if (!getIn11().getStatus().isNull()) { writeValue = getIn11().getValue(); activeLevel =  11; }
    else if (!getIn12().getStatus().isNull()) { writeValue = getIn12().getValue(); activeLevel =  12; }
    else if (!getIn13().getStatus().isNull()) { writeValue = getIn13().getValue(); activeLevel =  13; }
    else if (!getIn14().getStatus().isNull()) { writeValue = getIn14().getValue(); activeLevel =  14; }
    else if (!getIn15().getStatus().isNull()) { writeValue = getIn15().getValue(); activeLevel =  15; }
    else if (!getIn16().getStatus().isNull()) { writeValue = getIn16().getValue(); activeLevel =  16; }
    else if (!getFallback().getStatus().isNull())
    {
         // Fallback reports AUTO (17) rather than a position number.
         writeValue = getFallback().getValue();
         activeLevel =  AUTO;
    }
    else { writeValue = false; activeLevel = 18;}

    getWrValue().setValue(writeValue);

    // Hicbir giris yoksa (seviye 18) stateNul yazilir
    writeState = activeLevel < 18 ? (writeValue ? STATE_ON : STATE_OFF) : STATE_NUL;

    // Worked through: level 3 with true gives writeState STATE_ON (1) and 100 on the value point.
    // With no input at all, level 18 gives STATE_NUL (-1) and 0.
    getNviValue().set(BDouble.make(writeValue ? 100 : 0));
    getNviState().set(BDynamicEnum.make(writeState));

    // fbChange must rerun here because its match check depends on the new writeValue, writeState
    // and activeLevel.
    fbChange();
  }

  public void fbChange()
  {
    // On means a feedback value above 0 and a state that is not off. A null feedback state (-1)
    // with value 50 still counts as on.
    getOut().setValue(getFbValue().getValue() > 0 && (getFbState().getValue().getOrdinal()!=STATE_OFF));
    // The status comes from the value feedback only.
    getOut().setStatus(getFbValue().getStatus());
    // The overridden flag marks levels 1 and 8, the levels written by the emergency and operator
    // actions.
    getOut().setStatusOverridden(activeLevel == 1 || activeLevel == 8);

    // Starts as MISMATCH_FIXED (19) and is replaced only when the feedback agrees.
    int aLevel = MISMATCH_FIXED;

    int state = getFbState().getValue().getOrdinal();
    // Example with level 3 written as true (state 1): feedback 100 with state 1 gives actLevel 3,
    // and feedback 0 with state 1 leaves 19. A feedback state of -1 gives 17 only when nothing was
    // written, otherwise 20.
    if (state == STATE_NUL) aLevel = (writeState == STATE_NUL) ? AUTO : MISMATCH_AUTO;
    else if (((getFbValue().getValue() > 0) == writeValue) && state == writeState) aLevel = activeLevel;

    getActLevel().setValue(BDynamicEnum.make(aLevel));
  }

  public void nvChange()
  {
      // The casts rely on started having installed float and enum proxy extensions on these
      // points. Each target is rebuilt as base name plus suffix.
      BLonFloatProxyExt vProxy = (BLonFloatProxyExt)getNviValue().getProxyExt();
      vProxy.setTargetComp(getNviTargetCompString()+getTargetCompSuffix());

      vProxy = (BLonFloatProxyExt)getNvoFbValue().getProxyExt();
      vProxy.setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());

      BLonEnumProxyExt eProxy = (BLonEnumProxyExt)getNviState().getProxyExt();
      eProxy.setTargetComp(getNviTargetCompString()+getTargetCompSuffix());

      eProxy = (BLonEnumProxyExt)getNvoFbState().getProxyExt();
      eProxy.setTargetComp(getNvoTargetCompString()+getTargetCompSuffix());
   }

  /**
   * The emergency actions write read-only in1. Emergency auto sets it null, so the scan falls
   * through to lower levels.
   */
  public void doEmergencyActive() { setIn1(new BStatusBoolean(true));}
  public void doEmergencyInactive()  { setIn1(new BStatusBoolean(false)); }
  public void doEmergencyAuto() { setIn1( new BStatusBoolean(false, BStatus.nullStatus)); }

  /**
   * Sets an operator override on in8. A positive duration stores the expiration and schedules
   * auto; for example, 30 minutes stores now plus 1,800,000 ms. Any other duration stores
   * BAbsTime.NULL, so the override stays until auto is invoked.
   */
  public void doActive(BOverride ovr)
  {
    // Cancelling first means a new override replaces the previous timer, so the old timer cannot
    // end the new override early.
    if (overrideTimer != null) overrideTimer.cancel();
    BRelTime dur = ovr.getDuration();
    if (dur.getMillis() > 0)
    {
      setOverrideExpiration(BAbsTime.make(Clock.millis()+dur.getMillis()));
      overrideTimer = Clock.schedule(this, dur, auto, null);
    }
    else setOverrideExpiration(BAbsTime.NULL);
    setIn8(new BStatusBoolean(true));
  }

  /**
   * Works like doActive, except that in8 is set false.
   */
  public void doInactive(BOverride ovr)
  {
    if (overrideTimer != null) overrideTimer.cancel();
    BRelTime dur = ovr.getDuration();
    if (dur.getMillis() > 0)
    {
      setOverrideExpiration(BAbsTime.make(Clock.millis()+dur.getMillis()));
      overrideTimer = Clock.schedule(this, dur, auto, null);
    }
    else setOverrideExpiration(BAbsTime.NULL);
    setIn8(new BStatusBoolean(false));
  }

  /**
* Revert to auto.
*/
  public void doAuto()
  {
    // Clearing in8 to null lets the scan pick the next input. The timer and expiration are also
    // cleared, so started does not resume them.
    setIn8(new BStatusBoolean(false, BStatus.nullStatus));
    if (overrideTimer != null) overrideTimer.cancel();
    overrideTimer = null;
    setOverrideExpiration(BAbsTime.NULL);
  }
  /**
   * Writes fallback, the lowest level, with ok status.
   */
  public void doSet(BBoolean p) { setFallback(new BStatusBoolean(p.getBoolean())); }

  /**
   * Returns true only when a slot of that name exists with a non-null value. Either a null value
   * or a missing slot gives false.
   */
  public boolean linkExists(String linkName)
  {
    try { if (get(linkName) != null) return true; return false;}
    catch (NoSuchSlotException nssex) { return false;}
  }

////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////

  private static int STATE_NUL; // Veri gelmiyorken default
  /**
   * The static block assigns these values: STATE_NUL -1, STATE_OFF 0 and STATE_ON 1. AUTO 17 and
   * the mismatch levels 19 and 20 match positions in ords.
   */
  private static int STATE_OFF;
  private static int STATE_ON;
  private static int AUTO;
  private static int MISMATCH_FIXED;
  private static int MISMATCH_AUTO;

  /**
   * Hold the result of the last doExecute for fbChange to read. Neither is saved, so until execute
   * runs they hold false and 0.
   */
  boolean writeValue;
  int activeLevel;

  /**
   * Paired by position with tags for levelText, so ordinal n shows the n-th tag.
   */
  private static int[] ords = { 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 };
  private static String[] tags = {
     "Acil$20Durum$20Sabit",
     "L2",
     "L3",
     "L4",
     "L5",
     "L6",
     "L7",
     "Sabit",
     "L9",
     "L10",
     "L11",
     "L12",
     "L13",
     "L14",
     "L15",
     "L16",
     "default",
     "Otomatik",
     "$21$2dSabit$2d$21",
     "$21$2dOtom$2d$21" };

  private final void initFields()
  {
    // No timer is pending on a new instance.
    overrideTimer = null;
  }
  public BSnvtSwitchBooleanWritable() { initFields(); }

  public static final Property icon = newProperty(Flags.HIDDEN,BIcon.make("module://kitDalnoRen/com/dalnoRen/icons/lonBoolean.png"), null);
  public static final Property facets = newProperty(0, BFacets.makeBoolean(), null);
  public static final Property levelText = newProperty(0, BFacets.makeEnum(BEnumRange.make(ords,tags)), null);
  public static final Property out = newProperty(Flags.OPERATOR | Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  public static final Property in1 = newProperty(Flags.READONLY, new BStatusBoolean(false, BStatus.nullStatus), null);
  /**
   * In2 to in7 and in9 to in16 are transient, so their values are not saved with the station.
   */
  public static final Property in2 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(Flags.READONLY, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);
  /**
   * Fallback has no flags, so it is saved.
   */
  public static final Property fallback = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);

  public static final Property overrideExpiration = newProperty(Flags.OPERATOR | Flags.READONLY, BAbsTime.NULL, null);
  public static final Property actLevel = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(), null);
  public static final Property wrValue = newProperty(Flags.OPERATOR | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  /**
   * Transient targets of the hidden feedback links.
   */
  public static final Property fbValue = newProperty(Flags.TRANSIENT, new BStatusNumeric(), null);
  public static final Property fbState = newProperty(Flags.TRANSIENT, new BStatusEnum(), null);


  /**
   * Default suffix. started and nvChange combine it with the base names.
   */
  public static final Property targetCompSuffix = newProperty(0, "12", null);
  public static final Property nviTargetCompString = newProperty(Flags.HIDDEN, "nviUOValue", null);
  public static final Property nvoTargetCompString = newProperty(Flags.HIDDEN, "nvoUOFeedback", null);
////////////////////////////////////////////////////
// Info
////////////////////////////////////////////////////

  public static final Action execute = newAction(Flags.ASYNC | Flags.HIDDEN, null);

  /**
   * Hidden actions that write in1.
   */
  public static final Action emergencyActive = newAction(Flags.HIDDEN, null);
  public static final Action emergencyInactive = newAction(Flags.HIDDEN, null);
  public static final Action emergencyAuto = newAction(Flags.HIDDEN, null);

  /**
   * Active and inactive take a BOverride whose duration sets how long the override lasts.
   */
  public static final Action active = newAction(Flags.OPERATOR, new BOverride(), null);

  public static final Action inactive = newAction(Flags.OPERATOR, new BOverride(), null);

  public static final Action auto = newAction(Flags.OPERATOR, null);

  /**
   * Hidden operator action that writes fallback.
   */
  public static final Action set = newAction(Flags.OPERATOR | Flags.HIDDEN, BBoolean.FALSE, null);

  /**
   * The four proxy points are frozen child components that started configures.
   */
  public static final Property nviValue = newProperty(Flags.READONLY, new BNumericWritable(), null);
  public static final Property nviState = newProperty(Flags.READONLY, new BEnumWritable(), null);
  public static final Property nvoFbValue = newProperty(0, new BNumericPoint(), null);
  public static final Property nvoFbState = newProperty(Flags.READONLY, new BEnumPoint(), null);

  public static final Property textBlock1 = newProperty(Flags.READONLY, new BWsTextBlock(), null);

  public static final Property textBlock2 = newProperty(Flags.READONLY, new BWsTextBlock(), null);

  public static final Type TYPE;
  static {
    TYPE = Sys.loadType(BSnvtSwitchBooleanWritable.class);
    STATE_NUL = -1;
    STATE_OFF = 0;
    STATE_ON = 1;
    // AUTO, MISMATCH_FIXED and MISMATCH_AUTO are ordinals 17, 19 and 20 of levelText. Ordinal 18,
    // used when every input is null, has no named constant.
    AUTO = 17;
    MISMATCH_FIXED = 19;
    MISMATCH_AUTO = 20;
  }

////////////////////////////////////////////////////
// End
////////////////////////////////////////////////////
}
