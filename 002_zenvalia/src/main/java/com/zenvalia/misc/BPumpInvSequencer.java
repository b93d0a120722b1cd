/*
 * Stages up to five pump outputs around one variable-speed drive: a pump is added when speed stays
 * above pumpSpeedOn, one is dropped when speed stays below pumpSpeedOff, and the ready pumps with
 * the least weighted runtime are chosen. changed() sends speed and enable updates to doMain, ready
 * changes to doChangeInReadyInput, and configuration changes to initNumberOutputs and oranHesap.
 * One Clock ticket, whose purpose is kept in timerMode, returns through the timerExpired action to
 * doTimerExpired. Every change of running pumps follows one order: clear vfdEnable, wait for speed
 * 0, keep one pump, re-enable the drive, add the rest after pmpPulseOff, then hold for
 * waitAfterStart.
 */
package com.zenvalia.misc;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/**
 * Pump sequencer with VFD logic
 */
public class BPumpInvSequencer
  extends BComponent

{
  /**
   * Facets in hertz with one decimal over 0 to 50; getSlotFacets applies them to speed and to both
   * speed thresholds, so all three share one unit.
   */
  public static final Property SpeedFacets = newProperty(0, BFacets.makeNumeric(UnitDatabase.getUnit("hertz"), 1, 0.0D, 50.0D), null);
  public static final Property OutFacets = newProperty(0, BFacets.makeBoolean(), null);
  
  /**
   * Sizes the arrays and bounds the slot loop in initNumberOutputs; readio and oranHesap write
   * indexes 0 to 4 directly, so the arrays must hold five entries.
   */
  protected static final int MAX_OUTPUTS = 5;
  
  /**
   * Limited to 2..5; oranHesap always reads periods A and B, so two is the least count it handles.
   */
  public static final Property numberOutputs = newProperty(0, 3, BFacets.makeInt(null, 2, MAX_OUTPUTS));
  
  
  /**
   * When false, doMain cancels the timer, switches every output off and clears vfdEnable.
   */
  public static final Property enable = newProperty(Flags.SUMMARY, new BStatusBoolean(true), null);
  
  /**
   * Copied into spd by readio. A value of exactly 0 is taken as the drive having stopped before
   * pumps are restaged.
   */
  public static final Property speed = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(0.0D), null);
  /**
   * A pump that is not ready is never picked as minPump, and losing ready while running triggers a
   * restage.
   */
  public static final Property readyA = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(true), null);
  public static final Property readyB = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(true), null);
  public static final Property readyC = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(true), null);
  public static final Property readyD = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(true), null);
  public static final Property readyE = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(true), null);
  
  /**
   * Read in whole seconds and divided by the pump's oran weight before any comparison.
   */
  public static final Property runtimeA = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0L), null);
  public static final Property runtimeB = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0L), null);
  public static final Property runtimeC = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0L), null);
  public static final Property runtimeD = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0L), null);
  public static final Property runtimeE = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0L), null);
  

  /**
   * Written only through setOutput by this component; READONLY keeps users from editing them.
   */
  public static final Property outA = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  public static final Property outB = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  public static final Property outC = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  public static final Property outD = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  public static final Property outE = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  
  /**
   * Cleared before every change in the set of running pumps and set again once speed reads 0.
   */
  public static final Property vfdEnable = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);
  
  /**
   * Speed must stay above this for the whole pumpDelayOn before a pump is added.
   */
  public static final Property pumpSpeedOn = newProperty(0, BDouble.make(47.0D), null);
  public static final Property pumpDelayOn = newProperty(0, BRelTime.make(60000L), null);
  public static final Property waitAfterStart = newProperty(0, BRelTime.make(30000L), null);
  
  /**
   * Speed must stay below this for the whole pumpDelayOff before a pump is dropped, and only while
   * more than one runs.
   */
  public static final Property pumpSpeedOff = newProperty(0, BDouble.make(20.0D), null);
  public static final Property pumpDelayOff = newProperty(0, BRelTime.make(60000L), null);
  public static final Property waitAfterStop = newProperty(0, BRelTime.make(30000L), null);
  
  /**
   * Caps running pumps together with numberOutputs and the ready count.
   */
  public static final Property maxRun = newProperty(0, 5, BFacets.makeInt(null, 1, 5));
  
  /**
   * Delay between restarting the drive on one pump and switching on the remaining pumpsToRun.
   */
  public static final Property pmpPulseOff = newProperty(Flags.HIDDEN, BRelTime.make(5000L), null);
  
  /**
   * Polling interval; expiry of an RPT timer reruns doMain.
   */
  public static final Property rptPeriod = newProperty(Flags.HIDDEN, BRelTime.make(60000L), null);
  
  /**
   * 144000000 ms is 40 hours. The ratio of each period to the shortest in use weights that pump's
   * runtime.
   */
  public static final Property changeoverPeriodA = newProperty(0, BRelTime.make(144000000L), null);
  public static final Property changeoverPeriodB = newProperty(0, BRelTime.make(144000000L), null);
  public static final Property changeoverPeriodC = newProperty(0, BRelTime.make(144000000L), null);
  public static final Property changeoverPeriodD = newProperty(0, BRelTime.make(144000000L), null);
  public static final Property changeoverPeriodE = newProperty(0, BRelTime.make(144000000L), null);




  /**
   * Values stored in timerMode to tell doTimerExpired what the pending timer was for.
   */
  protected static final int RPT = 0;
  protected static final int LO = 1;
  protected static final int HI = 2;
  protected static final int PULSELO = 3;
  protected static final int PULSEHI = 4;
  protected static final int HOLD = 5;
  /**
   * Selector for getMinMaxEtc: ALL lets minPump be any ready pump, ALLOFF only a ready pump that
   * is off.
   */
  protected static final int ALL = 0;
  protected static final int ALLOFF = 1;
  
  /**
   * Scheduled by startTimer; invoking it runs doTimerExpired.
   */
  public static final Action timerExpired = newAction(Flags.HIDDEN, null);
  
  private static final BIcon icon = BIcon.std("control/control.png");
  public static final Type TYPE = Sys.loadType(BPumpInvSequencer.class);
  
  public BFacets getSpeedFacets() { return (BFacets)get(SpeedFacets); }
  
  public void setSpeedFacets(BFacets v) { set(SpeedFacets, v, null); }
  
  public BFacets getOutFacets() { return (BFacets)get(OutFacets); }
  
  public void setOutFacets(BFacets v) { set(OutFacets, v, null); }
  
  public int getNumberOutputs()
  {
    return getInt(numberOutputs);
  }
  
  public void setNumberOutputs(int v) {
    setInt(numberOutputs, v, null);
  }
  
  public BStatusBoolean getEnable() { return (BStatusBoolean)get(enable); }
  
  public void setEnable(BStatusBoolean v) { set(enable, v, null); }
  
  public BStatusNumeric getSpeed() { return (BStatusNumeric)get(speed); }
  
  public void setSpeed(BStatusNumeric v) { set(speed, v, null); }
  
  public BStatusBoolean getReadyA() { return (BStatusBoolean)get(readyA); }
  
  public void setReadyA(BStatusBoolean v) { set(readyA, v, null); }
  
  public BStatusBoolean getReadyB() { return (BStatusBoolean)get(readyB); }
  
  public void setReadyB(BStatusBoolean v) { set(readyB, v, null); }
  
  public BStatusBoolean getReadyC() { return (BStatusBoolean)get(readyC); }
  
  public void setReadyC(BStatusBoolean v) { set(readyC, v, null); }
  
  public BStatusBoolean getReadyD() { return (BStatusBoolean)get(readyD); }
  
  public void setReadyD(BStatusBoolean v) { set(readyD, v, null); }
  
  public BStatusBoolean getReadyE() { return (BStatusBoolean)get(readyE); }
  
  public void setReadyE(BStatusBoolean v) { set(readyE, v, null); }
  
  public BRelTime getRuntimeA() { return (BRelTime)get(runtimeA); }
  
  public void setRuntimeA(BRelTime v) { set(runtimeA, v, null); }
  
  public BRelTime getRuntimeB() { return (BRelTime)get(runtimeB); }
  
  public void setRuntimeB(BRelTime v) { set(runtimeB, v, null); }
  
  public BRelTime getRuntimeC() { return (BRelTime)get(runtimeC); }
  
  public void setRuntimeC(BRelTime v) { set(runtimeC, v, null); }
  
  public BRelTime getRuntimeD() { return (BRelTime)get(runtimeD); }
  
  public void setRuntimeD(BRelTime v) { set(runtimeD, v, null); }
  
  public BRelTime getRuntimeE() { return (BRelTime)get(runtimeE); }
  
  public void setRuntimeE(BRelTime v) { set(runtimeE, v, null); }
  
  public BStatusBoolean getOutA() { return (BStatusBoolean)get(outA); }
  
  public void setOutA(BStatusBoolean v) { set(outA, v, null); }
  
  public BStatusBoolean getOutB() { return (BStatusBoolean)get(outB); }
  
  public void setOutB(BStatusBoolean v) { set(outB, v, null); }
  
  public BStatusBoolean getOutC() { return (BStatusBoolean)get(outC); }
  
  public void setOutC(BStatusBoolean v) { set(outC, v, null); }
  
  public BStatusBoolean getOutD() { return (BStatusBoolean)get(outD); }
  
  public void setOutD(BStatusBoolean v) { set(outD, v, null); }
  
  public BStatusBoolean getOutE() { return (BStatusBoolean)get(outE); }
  
  public void setOutE(BStatusBoolean v) { set(outE, v, null); }
  
  public BStatusBoolean getVfdEnable() { return (BStatusBoolean)get(vfdEnable); }
  
  public void setVfdEnable(BStatusBoolean v) { set(vfdEnable, v, null); }
  
  public double getPumpSpeedOn() { return getDouble(pumpSpeedOn); }
  
  public void setPumpSpeedOn(double v) { setDouble(pumpSpeedOn, v); }
  
  public BRelTime getPumpDelayOn() { return (BRelTime)get(pumpDelayOn); }
  
  public void setPumpDelayOn(BRelTime v) { set(pumpDelayOn, v, null); }
  
  public BRelTime getWaitAfterStart() { return (BRelTime)get(waitAfterStart); }
  
  public void setWaitAfterStart(BRelTime v) { set(waitAfterStart, v, null); }
  
  public double getPumpSpeedOff() { return getDouble(pumpSpeedOff); }
  
  public void setPumpSpeedOff(double v) { setDouble(pumpSpeedOff, v); }
  
  public BRelTime getPumpDelayOff() { return (BRelTime)get(pumpDelayOff); }
  
  public void setPumpDelayOff(BRelTime v) { set(pumpDelayOff, v, null); }
  
  public BRelTime getWaitAfterStop() { return (BRelTime)get(waitAfterStop); }
  
  public void setWaitAfterStop(BRelTime v) { set(waitAfterStop, v, null); }
  
  public int getMaxRun() { return getInt(maxRun); }
  
  public void setMaxRun(int v) { setInt(maxRun, v, null); }
  
  public BRelTime getPmpPulseOff() { return (BRelTime)get(pmpPulseOff); }
  
  public void setPmpPulseOff(BRelTime v) { set(pmpPulseOff, v, null); }
  
  public BRelTime getRptPeriod() { return (BRelTime)get(rptPeriod); }
  
  public void setRptPeriod(BRelTime v) { set(rptPeriod, v, null); }
  
  public BRelTime getChangeoverPeriodA() { return (BRelTime)get(changeoverPeriodA); }
  
  public void setChangeoverPeriodA(BRelTime v) { set(changeoverPeriodA, v, null); }
  
  public BRelTime getChangeoverPeriodB() { return (BRelTime)get(changeoverPeriodB); }
  
  public void setChangeoverPeriodB(BRelTime v) { set(changeoverPeriodB, v, null); }
  
  public BRelTime getChangeoverPeriodC() { return (BRelTime)get(changeoverPeriodC); }
  
  public void setChangeoverPeriodC(BRelTime v) { set(changeoverPeriodC, v, null); }
  
  public BRelTime getChangeoverPeriodD() { return (BRelTime)get(changeoverPeriodD); }
  
  public void setChangeoverPeriodD(BRelTime v) { set(changeoverPeriodD, v, null); }
  
  public BRelTime getChangeoverPeriodE() { return (BRelTime)get(changeoverPeriodE); }
  
  public void setChangeoverPeriodE(BRelTime v) { set(changeoverPeriodE, v, null); }







  /**
   * Per-pump snapshots refreshed by readio on each getMinMaxEtc call, indexed 0 to 4 for A to E.
   */
  boolean[] ready;
  boolean[] output;
  int[] runtime;
  
  /**
   * Shortest changeover period in use, in seconds. It is both the divisor for oran and the runtime
   * gap that forces a changeover.
   */
  int minCOperiod;
  
  /**
   * Mode of the pending timer. doMain skips staging while it is PULSELO, PULSEHI or HOLD.
   */
  int timerMode;
  /**
   * Weighted runtime of the longest-run running pump and of the least-run candidate pump, filled
   * by getMinMaxEtc.
   */
  int maxOnRuntime;
  int minOffRuntime;
  int maxPump;
  int minPump;
  int runCount;
  int readyCount;
  /**
   * Pump count to restore after a restage; set before the drive is stopped and used when PULSEHI
   * expires.
   */
  int pumpsToRun;
  
  /**
   * Divisor per pump: its changeover period over minCOperiod, so a pump with a period twice the
   * shortest counts half its runtime.
   */
  float[] oran;
  double spd;
  
  /**
   * Only one timer is kept; startTimer cancels the previous ticket before scheduling the next.
   */
  Clock.Ticket timerTicket;
  
  /**
   * Slot flags and weights must be set before the first RPT expiry calls doMain.
   */
  public void started() {
    if (!isRunning()) { return;
    }
    initNumberOutputs();
    oranHesap();
    
    startTimer(getRptPeriod(), RPT);
  }
  
  
  /**
   * Changes arriving while the component is not running are ignored.
   */
  public void changed(Property property, Context context) {
    if (!isRunning()) { return;
    }
    if (property == numberOutputs) {
      initNumberOutputs();
      oranHesap();
    }
    
    // Only the weights need recomputing; slot flags depend on numberOutputs alone.
    if ((property.equals(changeoverPeriodA)) || (property.equals(changeoverPeriodB)) || 
      (property.equals(changeoverPeriodC)) || (property.equals(changeoverPeriodD)) || 
      (property.equals(changeoverPeriodE)))
    {
      oranHesap();
    }
    
    if ((property.equals(speed)) || (property.equals(enable))) {
      doMain();
    }
    
    // Only a running pump that drops ready causes action; other ready changes wait for the next
    // doMain.
    if ((property.equals(readyA)) || (property.equals(readyB)) || 
      (property.equals(readyC)) || (property.equals(readyD)) || (property.equals(readyE)))
    {
      doChangeInReadyInput();
    }
  }
  
  void doChangeInReadyInput()
  {
    // Output slots beyond numberOutputs are kept off by initNumberOutputs, so reading all five
    // here adds no false match.
    if (((getOutA().getValue()) && (!getReadyA().getValue())) || ((getOutB().getValue()) && (!getReadyB().getValue())) || ((getOutC().getValue()) && (!getReadyC().getValue())) || ((getOutD().getValue()) && (!getReadyD().getValue())) || ((getOutE().getValue()) && (!getReadyE().getValue())))
    {

      getMinMaxEtc(ALL);
      // The failed pump is still counted as on, so the restage restores the same count from pumps
      // that are ready.
      pumpsToRun = runCount;
      getVfdEnable().setValue(false);
      startTimer(getRptPeriod(), RPT);
    }
  }
  
  /**
   * Decides from enable, drive state and timerMode. A pending HI or LO timer is a debounce: any
   * call that falls through to an RPT restart cancels it.
   */
  private void doMain()
  {
    if (getEnable().getValue()) {
      getMinMaxEtc(ALL);
      // No pump is running: the least-run ready pump starts (any pump when ALL is used) and HOLD
      // waits one rptPeriod.
      if (runCount == 0) {
        stopAllButOne(minPump);
        getVfdEnable().setValue(true);
        startTimer(getRptPeriod(), HOLD);

      }
      else if ((getVfdEnable().getValue()) && 
        (timerMode != PULSELO) && (timerMode != PULSEHI) && (timerMode != HOLD))
      {
        // Rescans excluding running pumps, so minOffRuntime and minPump describe only pumps that
        // could be swapped in.
        getMinMaxEtc(ALLOFF);
        
        // Example: three outputs, maxRun 5, three ready, one running and speed 48 > 47 gives 1 <
        // min(3, 3, 5), so HI starts. The mode test keeps a running delay from restarting.
        if ((spd > getPumpSpeedOn()) && (runCount < Math.min(
          readyCount, Math.min(getNumberOutputs(), getMaxRun())))) {
          if (timerMode != HI) {
            startTimer(getPumpDelayOn(), HI);
          }
        }
        else if ((spd < getPumpSpeedOff()) && (runCount > 1)) {
          // Only fires while more than one pump runs, so the last pump is never dropped here.
          if (timerMode != LO) {
            startTimer(getPumpDelayOff(), LO);
          }
        }
        else if ((maxOnRuntime - minOffRuntime > minCOperiod) && 
          (runCount < readyCount)) {
          // Example: running pump weighted 200000 s, off pump 50000 s, minCOperiod 144000 s gives
          // 150000 > 144000, so the same count restarts on the least-run pumps.
          pumpsToRun = runCount;
          getVfdEnable().setValue(false);
          startTimer(getRptPeriod(), RPT);
        }
        else {
          // Rescheduling RPT also cancels any pending HI or LO timer whose condition no longer
          // holds.
          startTimer(getRptPeriod(), RPT);
        }
      }
      else if (!getVfdEnable().getValue()) {
        // Until speed reads 0 nothing changes, and the RPT timer keeps polling.
        if (spd == 0.0D) {
          stopAllButOne(minPump);
          getVfdEnable().setValue(true);
          startTimer(getPmpPulseOff(), PULSEHI);
        }
      }
    }
    else
    {
      if (timerTicket != null) {
        timerTicket.cancel();
      }
      // -1 matches no port, so every output goes off.
      stopAllButOne(-1);
      getVfdEnable().setValue(false);
    }
  }
  





  /**
   * Resets and refills the shared counters from fresh slot values. Callers read runCount,
   * readyCount, maxOnRuntime, minOffRuntime and minPump afterwards. minPump stays -1 when no pump
   * qualifies.
   */
  public void getMinMaxEtc(int what)
  {
    maxOnRuntime = 0;
    minOffRuntime = Integer.MAX_VALUE;
    maxPump = -1;
    minPump = -1;
    runCount = 0;
    readyCount = 0;
    
    readio();
    
    for (int i = 0; i < getNumberOutputs(); i++) {
      // Float division truncated to int; runtime 100000 s with oran 2 gives 50000.
      int weightedRuntime = (int)(runtime[i] / oran[i]);
      readyCount += (ready[i] ? 1 : 0);
      if (output[i]) {
        runCount += 1;
        // Because of >=, the higher index wins a tie for maxPump.
        if (weightedRuntime >= maxOnRuntime) {
          maxOnRuntime = weightedRuntime;
          maxPump = i;
        }
      }
      // Skips pumps that are not ready, pumps already at or above the current minimum (so the
      // lower index wins ties), and running pumps when what is ALLOFF.
      if (((what != ALL) && (output[i])) || (weightedRuntime >= minOffRuntime) || 
        (!ready[i]))
        continue;
      minOffRuntime = weightedRuntime;
      minPump = i;
    }
  }
  


  private final void readio()
  {
    runtime[0] = getRuntimeA().getSeconds();
    runtime[1] = getRuntimeB().getSeconds();
    runtime[2] = getRuntimeC().getSeconds();
    runtime[3] = getRuntimeD().getSeconds();
    runtime[4] = getRuntimeE().getSeconds();
    ready[0] = getReadyA().getValue();
    ready[1] = getReadyB().getValue();
    ready[2] = getReadyC().getValue();
    ready[3] = getReadyD().getValue();
    ready[4] = getReadyE().getValue();
    output[0] = getOutA().getValue();
    output[1] = getOutB().getValue();
    output[2] = getOutC().getValue();
    output[3] = getOutD().getValue();
    output[4] = getOutE().getValue();
    spd = getSpeed().getValue();
  }
  


  /**
   * Ports outside 0 to 4, such as -1, match no case and write nothing.
   */
  private final void setOutput(int port, boolean state)
  {
    switch (port) {
    case 0: 
      getOutA().setValue(state);
      break;
    case 1: 
      getOutB().setValue(state);
      break;
    case 2: 
      getOutC().setValue(state);
      break;
    case 3: 
      getOutD().setValue(state);
      break;
    case 4: 
      getOutE().setValue(state);
    }
  }
  
  /**
   * Leaves only output unless on; passing -1 switches all off.
   */
  public void stopAllButOne(int unless) {
    for (int i = 0; i < getNumberOutputs(); i++) {
      setOutput(i, i == unless);
    }
  }
  
  void startTimer(BRelTime when, int type)
  {
    if (timerTicket != null) {
      timerTicket.cancel();
    }
    // Delays under one second are raised to one second.
    if (when.getMillis() < 1000L) {
      when = BRelTime.make(1000L);
    }
    timerMode = type;
    timerTicket = Clock.schedule(this, when, timerExpired, null);
  }
  


  public void timerExpired() { invoke(timerExpired, null, null); }
  
  /**
   * Rescan first, because runCount sets the new pumpsToRun.
   */
  public void doTimerExpired() {
    getMinMaxEtc(ALLOFF);
    switch (timerMode)
    {
    case LO: 
      // With pumpsToRun one lower, the drive is stopped; doMain restages once speed reads 0.
      pumpsToRun = (runCount - 1);
      getVfdEnable().setValue(false);
      startTimer(getRptPeriod(), RPT);
      break;
    
    case HI: 
      pumpsToRun = (runCount + 1);
      getVfdEnable().setValue(false);
      startTimer(getRptPeriod(), RPT);
      break;
    
    case PULSELO: 
      getVfdEnable().setValue(true);
      startTimer(getWaitAfterStop(), HOLD);
      break;
    
    case PULSEHI: 
      // Starts pumpsToRun minus one pumps, since one is already on. Example: 3 gives two passes,
      // and each rescan excludes the pump just switched on. A -1 minPump writes nothing.
      for (int i = 1; i < pumpsToRun; i++) {
        getMinMaxEtc(ALLOFF);
        setOutput(minPump, true);
      }
      getVfdEnable().setValue(true);
      startTimer(getWaitAfterStart(), HOLD);
      break;
    
    case HOLD: 
    default: 
      // The mode must be RPT before doMain runs, or its HOLD check would skip staging; doMain may
      // replace this timer.
      startTimer(getRptPeriod(), RPT);
      doMain();
    }
  }
  



  /**
   * Example: three outputs with A 144000 s, B 72000 s and C 144000 s give minCOperiod 72000 and
   * weights 2, 1, 2. Weights for unused slots are set from the same minimum.
   */
  private final void oranHesap()
  {
    int ip = getNumberOutputs();
    minCOperiod = Math.min(getChangeoverPeriodA().getSeconds(), 
      getChangeoverPeriodB().getSeconds());
    if (ip > 2) {
      minCOperiod = Math.min(minCOperiod, getChangeoverPeriodC().getSeconds());
    }
    if (ip > 3) {
      minCOperiod = Math.min(minCOperiod, getChangeoverPeriodD().getSeconds());
    }
    if (ip > 4) {
      minCOperiod = Math.min(minCOperiod, getChangeoverPeriodE().getSeconds());
    }
    
    oran[0] = ((float) getChangeoverPeriodA().getSeconds() / minCOperiod);
    oran[1] = ((float) getChangeoverPeriodB().getSeconds() / minCOperiod);
    oran[2] = ((float) getChangeoverPeriodC().getSeconds() / minCOperiod);
    oran[3] = ((float) getChangeoverPeriodD().getSeconds() / minCOperiod);
    oran[4] = ((float) getChangeoverPeriodE().getSeconds() / minCOperiod);
  }

  
  /**
   * Hides slots above numberOutputs and restores those below it.
   */
  public void initNumberOutputs()
  {
    for (int i = 0; i < MAX_OUTPUTS; i++) {
      int flags;
      int mask;
      if (i >= getNumberOutputs()) {
        // Unused slots take flag 4, the same value pmpPulseOff and rptPeriod are declared with, in
        // place of the 8 of used slots. Used slots get back their declared flags: 10, or 11 for
        // outputs, and 0 for changeover periods. A pump left on in an unused slot is switched off,
        // since nothing else loops past numberOutputs.
        flags = Flags.HIDDEN | Flags.TRANSIENT;mask = Flags.HIDDEN;
        setOutput(i, false);
      } else {
        flags = Flags.SUMMARY | Flags.TRANSIENT;mask = 0;
      }
      switch (i) {
      case 0: case 1: case 2: case 3: case 4: 
        // 65 + i builds the names outA to outE.
        initSlot("out" + (char)(65 + i), flags | Flags.READONLY);
        initSlot("runtime" + (char)(65 + i), flags);
        initSlot("ready" + (char)(65 + i), flags);
        // Changeover periods take the mask alone: hidden when unused, no flags when used.
        initSlot("changeoverPeriod" + (char)(65 + i), mask);
      }
    }
  }
  
  /**
   * Any exception from finding the slot or setting flags is dropped, leaving the flags as they
   * were.
   */
  void initSlot(String name, int flags)
  {
    try {
      setFlags(getSlot(name), flags, null);
    }
    catch (Exception e) {}
  }
  

  /**
   * Output slots show boolean facets; speed and both thresholds show the hertz facets.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    if ((slot == outA) || (slot == outB) || (slot == outC) || (slot == outD) || (slot == outE)) return getOutFacets();
    if ((slot == speed) || (slot == pumpSpeedOn) || (slot == pumpSpeedOff)) return getSpeedFacets();
    return super.getSlotFacets(slot);
  }
  





  public BIcon getIcon()
  {
    return icon;
  }
  
  public Type getType() { return TYPE; }
  

  private final void resetCOperiod()
  {
    minCOperiod = 0;
  }
  

  /**
   * The arrays are sized to MAX_OUTPUTS whatever numberOutputs is, so readio can fill all five.
   */
  public BPumpInvSequencer()
  {
    resetCOperiod();
    runtime = new int[MAX_OUTPUTS];
    oran = new float[MAX_OUTPUTS];
    ready = new boolean[MAX_OUTPUTS];
    output = new boolean[MAX_OUTPUTS];
  }
}
