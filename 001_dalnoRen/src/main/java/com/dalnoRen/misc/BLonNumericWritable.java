/*
 * Arbitrates sixteen prioritized numeric inputs and a fallback, then drives a LonWorks output
 * through two writable proxy points and reads its feedback back through two read-only proxy
 * points. When an input or the fallback changes, changed() runs execute, and doExecute picks the
 * first non-null input from in1 to in16, or else the fallback, and stores the result in
 * writeValue, writeState and activeLevel. fbChange later compares those fields with the fbValue
 * and fbState feedback, which are linked in from the feedback points, to set out and actLevel.
 * started must run first, because it creates the proxy extensions that nvChange casts and
 * retargets. The override actions write in1 or in8, and a Clock ticket ends a timed in8 override
 * by invoking auto.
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
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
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

/**
//                  lonNumericWritable
 */
public class BLonNumericWritable extends BLonPointFolder
{

//////////////////////////////////////////////////////////////////
// Slots
//////////////////////////////////////////////////////////////////

////////////////////// appearance ////////////////////////////////

 public static final Property icon = newProperty(Flags.HIDDEN,
                                     BIcon.make("module://kitDalnoRen/com/dalnoRen/icons/x16/lonNumeric.gif"),
                                     null);

  public BIcon getIcon() {return (BIcon)get(icon); }
  public void setIcon(BIcon v) {set(icon, v, null); }

    /**
     * The same numeric facets are returned by getSlotFacets for out, the inputs, fallback and
     * fbValue, so all of them display in one unit and range.
     */
    public BFacets getFacets() {return (BFacets)get(facets); }
  public void setFacets(BFacets v) {set(facets, v, null); }

    /**
     * The default is percent with one decimal place, limited to 0.0 through 100.0.
     */
    public static final Property facets = newProperty(0,
                                        BFacets.makeNumeric(javax.baja.units.UnitDatabase.getUnit("percent"), 1, 0.0d,100.0d),
                                        null);
    /**
     * The ordinals 1 to 16 stand for the winning input level in1 to in16, and 17, 18 and 19 equal
     * the AUTO, MISMATCH_FIXED and MISMATCH_AUTO constants that fbChange writes into actLevel.
     */
    private static int[] ords ={1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
    /**
     * BEnumRange.make pairs each tag with the ordinal at the same index, so this array and ords
     * must both keep nineteen entries in the same order.
     */
    private static String[] tags={"Acil$20Durum$20Sabit", "L2", "L3", "L4", "L5", "L6", "L7", "Sabit", "L9", "L10", "L11", "L12", "L13", "L14", "L15", "L16", "Otomatik", "$21$2dSabit$2d$21", "$21$2dOtom$2d$21"};

  /**
   * getSlotFacets returns these enum facets for actLevel, so its ordinal is shown as the matching
   * tag.
   */
  public static final Property levelText = newProperty(0,
                                         BFacets.makeEnum(BEnumRange.make(ords, tags)),
                                         null);
public BFacets getLevelText() { return (BFacets)get(levelText); }
  public void setLevelText(BFacets v) { set(levelText, v, null); }
  /**
   * fbChange fills this with a copy of the feedback value, not the value that was written. It is
   * transient and read-only, so it is rebuilt after each start and cannot be edited.
   */
  public static final Property out = newProperty(Flags.OPERATOR | Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY,
					           new BStatusNumeric(),
					 null);
public BStatusNumeric getOut()  { return (BStatusNumeric)get(out); }
 public void setOut(BStatusNumeric v)  { set(out, v, null); }

  // inputs
  public static final Property in1 = newProperty(Flags.READONLY,
                                         new BStatusNumeric(0.0d,BStatus.nullStatus),
                                         null);
  /**
   * in1 is the highest priority. doEmergencyOverride sets it and doEmergencyAuto nulls it. It is
   * not transient, so an emergency value survives a restart.
   */
  public BStatusNumeric getIn1() {return (BStatusNumeric)get(in1);}
  public void setIn1(BStatusNumeric v) {set(in1, v, null);}
  /**
   * Transient inputs such as this one are not saved, so after a restart they begin at 0.0 with
   * null status and take no part in arbitration until something writes them.
   */
  public static final Property in2 = newProperty(Flags.TRANSIENT,
                                         new BStatusNumeric(0.0d,BStatus.nullStatus),
                                         null);
  public BStatusNumeric getIn2() {return (BStatusNumeric)get(in2);}
  public void setIn2(BStatusNumeric v) {set(in2, v, null);}
  public static final Property in3 = newProperty(Flags.TRANSIENT,
                                         new BStatusNumeric(0.0d,BStatus.nullStatus),
                                         null);
  public BStatusNumeric getIn3() {return (BStatusNumeric)get(in3);}
  public void setIn3(BStatusNumeric v) {set(in3, v, null);}
    public static final Property in4 = newProperty(Flags.TRANSIENT,
                                               new BStatusNumeric(0.0d,BStatus.nullStatus),
                                               null);
  public BStatusNumeric getIn4() {return (BStatusNumeric)get(in4);}
  public void setIn4(BStatusNumeric v) {set(in4, v, null);}
    public static final Property in5 = newProperty(Flags.TRANSIENT,
                                               new BStatusNumeric(0.0d,BStatus.nullStatus),
                                               null);
  public BStatusNumeric getIn5() {return (BStatusNumeric)get(in5);}
  public void setIn5(BStatusNumeric v) {set(in5, v, null);}
    public static final Property in6 = newProperty(Flags.TRANSIENT,
                                               new BStatusNumeric(0.0d,BStatus.nullStatus),
                                               null);
  public BStatusNumeric getIn6() {return (BStatusNumeric)get(in6);}
  public void setIn6(BStatusNumeric v) {set(in6, v, null);}
    public static final Property in7 = newProperty(Flags.TRANSIENT,
                                               new BStatusNumeric(0.0d,BStatus.nullStatus),
                                               null);
  public BStatusNumeric getIn7() {return (BStatusNumeric)get(in7);}
  public void setIn7(BStatusNumeric v) {set(in7, v, null);}
  /**
   * in8 is the operator override level that doOverride sets and doAuto clears. Like in1 it is
   * persisted, and together with overrideExpiration it lets started resume or end a timed
   * override.
   */
  public static final Property in8 = newProperty(Flags.READONLY,
                                         new BStatusNumeric(0.0d,BStatus.nullStatus),
                                         null);
  public BStatusNumeric getIn8() {return (BStatusNumeric)get(in8);}
  public void setIn8(BStatusNumeric v) {set(in8, v, null);}
  public static final Property in9 = newProperty(Flags.TRANSIENT,
                                         new BStatusNumeric(0.0d,BStatus.nullStatus),
                                         null);
  public BStatusNumeric getIn9() {return (BStatusNumeric)get(in9);}
  public void setIn9(BStatusNumeric v) {set(in9, v, null);}
  public static final Property in10 = newProperty(Flags.SUMMARY | Flags.TRANSIENT,
                                         new BStatusNumeric(0.0d,BStatus.nullStatus),
                                         null);
  public BStatusNumeric getIn10() {return (BStatusNumeric)get(in10);}
  public void setIn10(BStatusNumeric v) {set(in10, v, null);}
    public static final Property in11 = newProperty(Flags.TRANSIENT,
                                        new BStatusNumeric(0.0d,BStatus.nullStatus),
                                        null);
  public BStatusNumeric getIn11() {return (BStatusNumeric)get(in11);}
  public void setIn11(BStatusNumeric v) {set(in11, v, null);}
    public static final Property in12 = newProperty(Flags.TRANSIENT,
                                        new BStatusNumeric(0.0d,BStatus.nullStatus),
                                        null);
  public BStatusNumeric getIn12() {return (BStatusNumeric)get(in12);}
  public void setIn12(BStatusNumeric v) {set(in12, v, null);}
    public static final Property in13 = newProperty(Flags.TRANSIENT,
                                        new BStatusNumeric(0.0d,BStatus.nullStatus),
                                        null);
  public BStatusNumeric getIn13() {return (BStatusNumeric)get(in13);}
  public void setIn13(BStatusNumeric v) {set(in13, v, null);}
    public static final Property in14 = newProperty(Flags.TRANSIENT,
                                        new BStatusNumeric(0.0d,BStatus.nullStatus),
                                        null);
  public BStatusNumeric getIn14() {return (BStatusNumeric)get(in14);}
  public void setIn14(BStatusNumeric v) {set(in14, v, null);}
    public static final Property in15 = newProperty(Flags.TRANSIENT,
                                        new BStatusNumeric(0.0d,BStatus.nullStatus),
                                        null);
  public BStatusNumeric getIn15() {return (BStatusNumeric)get(in15);}
  public void setIn15(BStatusNumeric v) {set(in15, v, null);}
    public static final Property in16 = newProperty(Flags.SUMMARY | Flags.TRANSIENT,
                                        new BStatusNumeric(0.0d,BStatus.nullStatus),
                                        null);
  public BStatusNumeric getIn16() {return (BStatusNumeric)get(in16);}
  public void setIn16(BStatusNumeric v) {set(in16, v, null);}
  // fallback and override
  public static final Property fallback = newProperty(0,
                                         new BStatusNumeric(0.0d,BStatus.nullStatus),
                                         null);
  /**
   * The fallback's value is used whenever in1 to in16 are all null, even if its own status is
   * null, so by default 0.0 is written. doSet writes it.
   */
  public BStatusNumeric getFallback() {return (BStatusNumeric)get(fallback);}
  public void setFallback(BStatusNumeric v) {set(fallback, v, null);}
  /**
   * Holds the absolute end time of a timed in8 override, or BAbsTime.NULL when there is none.
   * started reads it to reschedule or expire the override.
   */
  public static final Property overrideExpiration = newProperty(Flags.OPERATOR | Flags.READONLY,
                                         BAbsTime.NULL,
                                         null);
  public BAbsTime getOverrideExpiration() {return (BAbsTime)get(overrideExpiration);}
  public void setOverrideExpiration(BAbsTime v) {set(overrideExpiration, v, null);}
  // config
  public static final Property actLevel = newProperty(Flags.TRANSIENT | Flags.READONLY,
                                         new BStatusEnum(),
                                         null);
  /**
   * fbChange sets actLevel to the confirmed level from 1 to 16, to AUTO, or to one of the two
   * mismatch ordinals.
   */
  public BStatusEnum getActLevel() { return (BStatusEnum)get(actLevel); }
 public void setActLevel(BStatusEnum v)  { set(actLevel, v, null); }

	    /**
	     * started feeds this through the fbValueLink from the nvoFbValue point's out.
	     */
	    public static final Property fbValue = newProperty(Flags.SUMMARY | Flags.HIDDEN | Flags.TRANSIENT,
                                               new BStatusNumeric(),
                                               null);
  public BStatusNumeric getFbValue() { return (BStatusNumeric)get(fbValue); }
  public void setFbValue(BStatusNumeric v) { set(fbValue, v, null); }
  /**
   * started feeds this through the fbStateLink from the nvoFbState point. Its ordinal is compared
   * with writeState in fbChange.
   */
  public static final Property fbState = newProperty(Flags.SUMMARY | Flags.HIDDEN | Flags.TRANSIENT,
                                               new BStatusEnum(),
                                               null);
  public BStatusEnum getFbState() { return (BStatusEnum)get(fbState); }
  public void setFbState( BStatusEnum s) { set(fbState, s, null); }
  /**
   * The suffix is appended to both name strings to form the proxy target components, for example
   * "nviUOValue" + "12" gives "nviUOValue12". Changing it triggers nvChange.
   */
  public static final Property targetCompSuffix = newProperty(0,
                                               "12",
                                               null);
  public String getTargetCompSuffix() { return getString(targetCompSuffix); }
  public void setTargetCompSuffix( String s) { setString(targetCompSuffix, s, null); }
  public static final Property nviTargetCompString = newProperty(Flags.HIDDEN,
                                               "nviUOValue",
                                               null);
  public String getNviTargetCompString() { return getString(nviTargetCompString); }
  public void setNviTargetCompString( String s) { setString(nviTargetCompString, s, null); }
  public static final Property nvoTargetCompString = newProperty(Flags.HIDDEN,
                                               "nvoUOFeedback",
                                               null);
  public String getNvoTargetCompString() { return getString(nvoTargetCompString); }
  public void setNvoTargetCompString( String s) { setString(nvoTargetCompString, s, null); }
//  actions
  public static final Action execute = newAction(Flags.ASYNC | Flags.HIDDEN, null);
  /**
   * changed and started invoke this hidden async action. The framework then dispatches it to
   * doExecute, so arbitration does not run inside the caller.
   */
  public void execute() { invoke(execute, null, null); }
   public static final Action emergencyOverride = newAction(0, BDouble.DEFAULT,null);
  /**
   * Takes the emergency value that doEmergencyOverride places into in1.
   */
  public void emergencyOverride(BDouble value) { invoke(emergencyOverride, value, null); }
  public static final Action emergencyAuto = newAction(0, null);
  public void emergencyAuto() { invoke(emergencyAuto, null, null); }
  public static final Action override = newAction(Flags.OPERATOR, new BNumericOverride(), null);
  /**
   * The BNumericOverride argument carries both the value and an optional duration, which
   * doOverride uses.
   */
  public void override(BNumericOverride value) { invoke(override, value, null); }
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public void auto() { invoke(auto, null, null); }
  public static final Action set = newAction(Flags.OPERATOR | Flags.HIDDEN, BDouble.DEFAULT,null);
  /**
   * This hidden action only replaces the fallback value, so it has effect only while every input
   * is null.
   */
  public void set(BDouble value) { invoke(set, value, null); }
  public static final Property nviValue = newProperty(0,
                                               new BNumericWritable(),
                                               null);
  /**
   * doExecute writes into this writable's fallback, and its float proxy extension targets the
   * "value" element of the nvi component.
   */
  public BNumericWritable getNviValue() { return (BNumericWritable)get(nviValue); }
  public void setNviValue(BNumericWritable v) { set(nviValue, v, null); }
  public static final Property nviState = newProperty(Flags.HIDDEN,
                                               new BEnumWritable(),
                                               null);
  /**
   * Receives writeState as a dynamic enum through its fallback, using the stateNul, stateOff and
   * stateOn facets set in started.
   */
  public BEnumWritable getNviState() { return (BEnumWritable)get(nviState); }
  public void setNviState(BEnumWritable v) { set(nviState, v, null); }
  public static final Property nvoFbValue = newProperty(Flags.HIDDEN,
                                               new BNumericPoint(),
                                               null);
  /**
   * This read-only point supplies the feedback value, which reaches fbValue through fbValueLink.
   */
  public BNumericPoint getNvoFbValue() { return (BNumericPoint)get(nvoFbValue); }
  public void setNvoFbValue(BNumericPoint v) { set(nvoFbValue, v, null); }

  public static final Property nvoFbState = newProperty(Flags.HIDDEN,
                                               new BEnumPoint(),
                                               null);
  /**
   * Supplies the feedback state, which reaches fbState through fbStateLink.
   */
  public BEnumPoint getNvoFbState() { return (BEnumPoint)get(nvoFbState); }
  public void setNvoFbState(BEnumPoint v) { set(nvoFbState, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BLonNumericWritable.class);

    /**
     * STATE_NUL, STATE_OFF and STATE_ON are the ordinals written to nviState and read from
     * fbState. AUTO, MISMATCH_FIXED and MISMATCH_AUTO match ordinals 17 to 19 of the levelText
     * range.
     */
    private static int STATE_NUL = -1;
    private static int STATE_OFF = 0;
    private static int STATE_ON = 1;
    private static int AUTO = 17;
    private static int MISMATCH_FIXED = 18;
    private static int MISMATCH_AUTO = 19;

    //////////////////////////////////////////////////////////////////
// Member variables
//////////////////////////////////////////////////////////////////
  private Clock.Ticket overrideTimer = null;
  /**
   * The value chosen by the last doExecute run. fbChange compares the feedback value against it
   * with exact double equality.
   */
  double writeValue;
    /** actual state to be written */
    int writeState;
    /** detected activeLevel */
    int activeLevel;

//////////////////////////////////////////////////////////////////
// Access
//////////////////////////////////////////////////////////////////

  public AgentList getAgents(Context cx)
  {
    // The property sheet is moved to the top of the agent list and the LonPointManager to the
    // bottom, matched by type name. Any other agent keeps its place.
    AgentList reList = super.getAgents(cx);

    AgentInfo[] reAgents = reList.list();
    for (int i = 0; i < reAgents.length; i++)
    {
      String typeName = reAgents[i].getAgentType().toString();
      if (typeName.equals("lonworks:LonPointManager"))
        reList.toBottom(reAgents[i]);
      else if (typeName.equals("workbench:PropertySheet"))
        reList.toTop(reAgents[i]);
    }

    return reList;
  }

  /**
   * A slot whose name starts with "in" gets the numeric facets. That includes in1 to in16, and it
   * also includes any other slot whose name begins that way.
   */
  public BFacets getSlotFacets(Slot slot) {
    if (slot == out) {
      return getFacets();
    }
    if (slot.getName().startsWith("in")) {
      return getFacets();
    }
    if (slot == fallback) {
      return getFacets();
    }
        if (slot == fbValue) {
          return getFacets();
        }
   else if (slot == actLevel) {
      return this.getLevelText();
    }
    return super.getSlotFacets(slot);

  }
//////////////////////////////////////////////////////////////////
// Subscribe
//////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {

  // State facets with ordinals -1, 0 and 1 are shared by both state points and their proxy device
  // facets.
  BFacets facetsState = BFacets.makeEnum(BEnumRange.make(new int[] {STATE_NUL, STATE_OFF, STATE_ON},
                                         new String[] {"stateNul",
                                                       "stateOff",
                                                       "stateOn"}));
  // These facets are built anew rather than read from the facets property, so editing that
  // property does not change the proxies' device facets.
  BFacets facetsValue = BFacets.makeNumeric(javax.baja.units.UnitDatabase.getUnit("percent"), 1, 0.0d,100.0d);
        getNviValue().setFacets(facetsValue);
        getNviState().setFacets(facetsState);
        getNvoFbValue().setFacets(facetsValue);
        getNvoFbState().setFacets(facetsState);
    // Setting the writable fallbacks to non-null lets the values that doExecute writes there take
    // effect, since those fallbacks are the points' only source.
    getNviValue().getFallback().setStatusNull(false);
     getNviState().getFallback().setStatusNull(false);
      // The links are persistent dynamic slots, so the name check stops a second copy from being
      // added on every restart.
      if(!linkExists ("fbValueLink"))
        add("fbValueLink", makeLink(getNvoFbValue(), BNumericWritable.out, fbValue, null));
              if(!linkExists ("fbStateLink"))
        add("fbStateLink", makeLink(getNvoFbState(), BNumericWritable.out, fbState, null));

        // A proxy extension is created only when one of the expected type is missing, so an
        // existing one keeps its settings across restarts. Later name changes are applied by
        // nvChange.
        if(!(getNviValue().getProxyExt() instanceof BLonFloatProxyExt))
        {
                 BLonFloatProxyExt pxe = new BLonFloatProxyExt();
                 // The input proxies target the nvi string plus the suffix, and the feedback
                 // proxies further down target the nvo string plus the suffix.
                 pxe.setTargetComp(getNviTargetCompString() + getTargetCompSuffix());
                 pxe.setTargetName("value");
                 pxe.setDeviceFacets(facetsValue);
                 getNviValue().setProxyExt(pxe);
        }
        if(!(getNviState().getProxyExt() instanceof BLonEnumProxyExt))
        {
                 BLonEnumProxyExt pxe = new BLonEnumProxyExt();
                 pxe.setTargetComp(getNviTargetCompString() + getTargetCompSuffix());
                 pxe.setTargetName("state");
                 pxe.setDeviceFacets(facetsState);
                 getNviState().setProxyExt(pxe);
         }
                  if(!(getNvoFbValue().getProxyExt() instanceof BLonFloatProxyExt))
        {
                 BLonFloatProxyExt pxe = new BLonFloatProxyExt();
                 pxe.setTargetComp(getNvoTargetCompString() + getTargetCompSuffix());
                 pxe.setTargetName("value");
                 pxe.setDeviceFacets(facetsValue);
                 getNvoFbValue().setProxyExt(pxe);
        }
        if(!(getNvoFbState().getProxyExt() instanceof BLonEnumProxyExt))
        {
                 BLonEnumProxyExt pxe = new BLonEnumProxyExt();
                 pxe.setTargetComp(getNvoTargetCompString() + getTargetCompSuffix());
                 pxe.setTargetName("state");
                 pxe.setDeviceFacets(facetsState);
                 getNvoFbState().setProxyExt(pxe);
        }
    // A zero expiry means no override is pending: the inputs are written and startup ends here.
    BAbsTime expires = getOverrideExpiration();
    if( expires.getMillis() == 0L)
    { execute(); return; }
    // A nonzero expiry is either still ahead or already past. Expired means it is not after now,
    // so an expiry exactly equal to now counts as expired.
    BAbsTime now = BAbsTime.now();
    boolean expired = !expires.isAfter(now);
    if (!expired)
    {
      // The ticket is scheduled for the time left until the stored expiry, so a 30-minute override
      // with 10 minutes left fires auto after about 10 minutes.
      BRelTime relTime = now.delta(expires);
      // Cancelling any earlier ticket first leaves at most one pending auto for this component.
      if (overrideTimer != null) overrideTimer.cancel();
      overrideTimer = Clock.schedule(this, relTime , auto, null);
    }
    else
      auto();
    // execute runs after the override is restored or cleared, so the first arbitration sees the
    // final in8 state.
    execute();
  }

  /**
   * Cancelling the ticket keeps a pending auto from firing on a stopped component.
   */
  public void stopped() throws Exception
  {
    if (overrideTimer != null)
    {
      overrideTimer.cancel();
      overrideTimer = null;
    }
  }

//////////////////////////////////////////////////////////////////
// Logic
//////////////////////////////////////////////////////////////////

  public void changed(Property property, Context context)
  {
    // Changes made while the component is not running, such as during loading, are ignored.
    // started runs execute itself.
    if (isRunning())
    {
      // Only frozen properties count here, so dynamic slots whose names begin with "in" do not
      // trigger arbitration.
      if ( property.isFrozen()
        && (  property.getName().startsWith("in")
            || property == fallback))
        execute();
        	      // A feedback change only reevaluates the output and actLevel against the last
        	      // written target. It does not rerun arbitration.
        	      if( property == fbValue
        		    || property == fbState){
              fbChange();
        		    }
                // Any change to the name parts retargets all four proxy extensions.
                if (property == targetCompSuffix
		    || property == nviTargetCompString
		    || property == nvoTargetCompString)
             nvChange();
      }
  }
/**
 * The inputs are scanned from in1 to in16, and the first one with non-null status wins. For
 * example, with in1 null and in8 = 40 ok, the result is writeValue 40 and activeLevel 8. With
 * every input null, the fallback value is written and activeLevel becomes AUTO.
 */
public void doExecute()
  {
    // check for overriding
    if (!getIn1().getStatus().isNull())
    {
      writeValue = getIn1().getValue();
      activeLevel = 1;
    }
    else if (!getIn2().getStatus().isNull())
    {
      writeValue = getIn2().getValue();
      activeLevel = 2;
    }
    else if (!getIn3().getStatus().isNull())
    {
      writeValue = getIn3().getValue();
      activeLevel = 3;
    }
    else if (!getIn4().getStatus().isNull())
    {
      writeValue = getIn4().getValue();
      activeLevel = 4;
    }
    else if (!getIn5().getStatus().isNull())
    {
      writeValue = getIn5().getValue();
      activeLevel = 5;
    }
	else if (!getIn6().getStatus().isNull())
    {
      writeValue = getIn6().getValue();
      activeLevel = 6;
    }
	else if (!getIn7().getStatus().isNull())
    {
      writeValue = getIn7().getValue();
      activeLevel = 7;
    }
    else if (!getIn8().getStatus().isNull())
    {
      writeValue = getIn8().getValue();
      activeLevel = 8;
    }
	else if (!getIn9().getStatus().isNull())
    {
      writeValue = getIn9().getValue();
      activeLevel = 9;
    }
	else if (!getIn10().getStatus().isNull())
    {
      writeValue = getIn10().getValue();
      activeLevel = 10;
    }
	else if (!getIn11().getStatus().isNull())
    {
      writeValue = getIn11().getValue();
      activeLevel = 11;
    }
	else if (!getIn12().getStatus().isNull())
    {
      writeValue = getIn12().getValue();
      activeLevel = 12;
    }
	else if (!getIn13().getStatus().isNull())
    {
      writeValue = getIn13().getValue();
      activeLevel = 13;
    }
	else if (!getIn14().getStatus().isNull())
    {
      writeValue = getIn14().getValue();
      activeLevel = 14;
    }
	else if (!getIn15().getStatus().isNull())
    {
      writeValue = getIn15().getValue();
      activeLevel = 15;
    }
	else if (!getIn16().getStatus().isNull())
    {
      writeValue = getIn16().getValue();
      activeLevel = 16;
    }
    else
    {
      writeValue = getFallback().getValue();
      activeLevel = AUTO;
    }

      // An input level writes ON for a value above 0.0 and OFF otherwise, so 0.0 and negative
      // values give OFF. The fallback level writes STATE_NUL.
      writeState =  activeLevel < AUTO
                 ? (writeValue > 0.0 ? STATE_ON : STATE_OFF)
                 : STATE_NUL;

    // Writing into the writable fallbacks pushes the target to the proxies. fbChange then runs
    // right away, so actLevel usually shows a mismatch until the device feedback catches up.
    getNviValue().getFallback().setValue(writeValue);
    getNviState().getFallback().setValue(BDynamicEnum.make(writeState));
    fbChange();
  }
  /**
   * out mirrors the feedback and is marked overridden only for level 1 or 8. The mode starts as
   * MISMATCH_FIXED. A null feedback state gives AUTO if STATE_NUL was written and MISMATCH_AUTO
   * otherwise. An exact match of both value and state gives activeLevel. For example, with 40
   * written as ON at level 8, feedback of 40 and ON gives 8, while feedback of 35 gives 18.
   */
  public void fbChange()
  {
    // A copy is stored so out does not share the same status value instance with fbValue.
    setOut((BStatusNumeric)getFbValue().newCopy());


    // This flag is set on the instance just stored in out, after setOut, so it affects the value
    // that out shows.
    getOut().setStatusOverridden(activeLevel == 1 || activeLevel == 8);
    int mode = MISMATCH_FIXED;
    int state = getFbState().getValue().getOrdinal();
    if (state == STATE_NUL)
      mode = writeState == STATE_NUL ? AUTO : MISMATCH_AUTO;
    else if(( getFbValue().getValue() == writeValue)&& (( state == writeState)))
      mode = activeLevel;

    getActLevel().setValue(BDynamicEnum.make(mode));
  }
/**
 * The casts depend on started having installed a float extension on each value point and an enum
 * extension on each state point. Any other extension type there would throw ClassCastException.
 */
public void nvChange()
  {

((BLonFloatProxyExt)getNviValue().getProxyExt()).setTargetComp(getNviTargetCompString() + getTargetCompSuffix());
((BLonFloatProxyExt)getNvoFbValue().getProxyExt()).setTargetComp(getNvoTargetCompString()  + getTargetCompSuffix());
((BLonEnumProxyExt)getNviState().getProxyExt()).setTargetComp(getNviTargetCompString() + getTargetCompSuffix());
((BLonEnumProxyExt)getNvoFbState().getProxyExt()).setTargetComp(getNvoTargetCompString() + getTargetCompSuffix());
    }

  /**
   * Setting in1 with ok status fires changed for a frozen "in" property, so execute reruns and
   * level 1 overrules every other input.
   */
  public void doEmergencyOverride(BDouble value)
  {
    BStatusValue in = getIn1();
    in.setValueValue(value);
        in.setStatus(BStatus.ok);
  }

  /**
   * Only the status is nulled and the old value stays in in1, but doExecute skips inputs with null
   * status.
   */
  public void doEmergencyAuto()
  {
    getIn1().setStatus(BStatus.nullStatus);
  }
  /**
   * The override value goes into in8 with ok status. A positive duration stores an absolute expiry
   * and schedules auto. For example, 30 minutes at time T gives an expiry of T plus 30 minutes. A
   * zero duration holds until auto is invoked.
   */
  public void doOverride(BNumericOverride value)
  {
    BStatusValue in = getIn8();
    in.setValueValue(value.get("value"));
        in.setStatus(BStatus.ok);

    // Any earlier ticket is cancelled, so a new override replaces the previous deadline instead of
    // leaving an extra auto pending.
    if (overrideTimer != null) overrideTimer.cancel();
    BRelTime duration = value.getDuration();
    if (duration.getMillis() > 0L)
    {
      setOverrideExpiration(BAbsTime.make(Clock.millis() + duration.getMillis()));
      overrideTimer = Clock.schedule(this, duration, auto, null);
    }
    else
        setOverrideExpiration(BAbsTime.NULL);
  }

  /**
   * Only in8, its ticket and the expiry are cleared here. An emergency value in in1 is left as it
   * is.
   */
  public void doAuto()
  {
    getIn8().setStatus(BStatus.nullStatus);

    if (overrideTimer != null) overrideTimer.cancel();
    overrideTimer = null;
    setOverrideExpiration(BAbsTime.NULL);
  }

  /**
   * The fallback gets ok status as well as the new value, although doExecute reads only its value.
   */
  public void doSet(BDouble value)
  {
    BStatusValue fallback = getFallback();
    fallback.setValueValue(value);
        fallback.setStatus(BStatus.ok);
  }
/**
 * Reports true when a slot of that name exists and holds a non-null value. A missing slot, whether
 * it gives null or throws NoSuchSlotException, reports false.
 */
public boolean linkExists ( String slotName ) {
    try
    {
      if (get( slotName) == null)
      {
        return false;
      }
      else
      {
        return true;
      }
    }
    catch(NoSuchSlotException e)
    {
      return false;
    }
  }

  private final void initFields()
  {
    overrideTimer = null;
  }

  public BLonNumericWritable(){ initFields(); }
}
