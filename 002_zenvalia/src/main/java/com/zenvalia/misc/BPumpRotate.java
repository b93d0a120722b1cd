/*
 * Keeps the number of pumps reported running equal to a numeric demand by switching two to five
 * boolean outputs, choosing which pump to start or stop from weighted runtimes or from when each
 * output last changed. A periodic clock action copies every runtime, status and output slot into
 * arrays. It then picks the running output with the most weighted runtime and the stopped one with
 * the least, and starts, stops or swaps pumps once per cycle. Changes to enable, demand or status
 * feedback move the next cycle to the short wait period, after which the cycle returns to the
 * execution period. numberOutputs decides which slot groups are shown and which changeover periods
 * feed the weighting ratios, and started() fills the change timestamps before it schedules the
 * first cycle.
 */
package com.zenvalia.misc;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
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

public class BPumpRotate extends BComponent {
	/**
	 * Fixed size of every per-pump array and number of A–E slot groups; the facets on
	 * numberOutputs cap it at this value.
	 */
	protected static final int MAX_OUTPUTS = 5;

	/**
	 * Count of active pump groups, default 3, with facets limiting it to 2 through MAX_OUTPUTS;
	 * index i is active when i is below this count.
	 */
	public static final Property numberOutputs = newProperty(0,
			3, BFacets.makeInt(null, 2, MAX_OUTPUTS));

	/**
	 * Facets shared by all five outputs through getSlotFacets, so this one property sets how each
	 * out slot is displayed.
	 */
	public static final Property OutFacets = newProperty(0, BFacets.makeBoolean(), null);
	/**
	 * Commanded pump outputs, written only by setOutput or checkEnabled; their values are read
	 * back each cycle as the on/off state.
	 */
	public static final Property outA = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY,
			new BStatusBoolean(), null);
	public static final Property outB = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY,
			new BStatusBoolean(), null);
	public static final Property outC = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY,
			new BStatusBoolean(), null);
	public static final Property outD = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY,
			new BStatusBoolean(), null);
	public static final Property outE = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY,
			new BStatusBoolean(), null);
	
	/**
	 * Running feedback for each pump; runCount counts these, not the outputs, when it is compared
	 * with demand.
	 */
	public static final Property statusA = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);
	public static final Property statusB = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);
	public static final Property statusC = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);
	public static final Property statusD = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);
	public static final Property statusE = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);
	
	/**
	 * Accumulated runtime per pump, read in whole seconds and divided by that pump's ratio before
	 * any comparison.
	 */
	public static final Property runtimeA = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null);
	public static final Property runtimeB = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null);
	public static final Property runtimeC = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null);
	public static final Property runtimeD = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null);
	public static final Property runtimeE = newProperty(Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null);
	
	public static final Property enable = newProperty(Flags.SUMMARY,
			new BStatusBoolean(true), null);

	public static final Property in = newProperty(Flags.SUMMARY,
			new BStatusNumeric(1.0d), null);
	
	/**
	 * Per-pump changeover period, default 144000000 ms, which is 40 hours; the smallest active one
	 * is the swap threshold and each one sets its pump's runtime ratio.
	 */
	public static final Property changeoverPeriodA = newProperty(0, BRelTime.make(144000000L), null);
	public static final Property changeoverPeriodB = newProperty(0, BRelTime.make(144000000L), null);
	public static final Property changeoverPeriodC = newProperty(0, BRelTime.make(144000000L), null);
	public static final Property changeoverPeriodD = newProperty(0, BRelTime.make(144000000L), null);
	public static final Property changeoverPeriodE = newProperty(0, BRelTime.make(144000000L), null);

	/**
	 * Ordinals and tags pair by position to build the mode range, so 0 is auto with runtime, 1
	 * manual with runtime and 2 manual, matching the MODE constants.
	 */
	private static int[] ords =  { 0, 1, 2 };
	private static String[] tags = { "AutoWithRuntime", "ManualWithRuntime","Manual" };
	
	public final static Property mode = newProperty(0, 
			BDynamicEnum.make(BPumpRotate.MODE_AUTO_WITH_RUNTIME),
			BFacets.makeEnum(BEnumRange.make(ords, tags)));

	/**
	 * Normal cycle interval, 60 s by default; waitPeriod, 5 s by default, is the shorter delay
	 * used after an input changes.
	 */
	public final static Property execPeriod = newProperty(0, BRelTime.make(60000), null);
	public final static Property waitPeriod = newProperty(Flags.HIDDEN, BRelTime.make(5000), null);

	/**
	 * Fired by the periodic clock ticket and dispatched by the framework to doRptTimerExpired,
	 * just as changeNow reaches doChangeNow.
	 */
	public static final Action rptTimerExpired = newAction(Flags.HIDDEN, null);
	  public static final Action changeNow = newAction(0, null);
	  protected static final int MODE_AUTO_WITH_RUNTIME = 0;
	  protected static final int MODE_MANUAL_WITH_RUNTIME = 1;
	  protected static final int MODE_MANUAL = 2;
	
	private static final BIcon icon = BIcon.std("control/control.png");
	/**
	 * Handle of the one periodic schedule, kept so startRptTimer can cancel it before creating
	 * another.
	 */
	Clock.Ticket rptTimerTicket;

	/**
	 * Working copies of slot values plus the results of the last doCalculate pass, indexed 0–4 for
	 * A–E; maxPump and minPump stay -1 when no candidate was found.
	 */
	int[] runtime;
	float[] oran;
	int demand;
	int minCOperiod;
	int maxOnRuntime;
	int minOffRuntime;
	int runCount;
	int maxPump;
	int minPump;
	int leadPump;
	boolean[] running;
	boolean[] output;
	/**
	 * Time each output was last written by setOutput, used in manual mode to pick the pump
	 * switched longest ago.
	 */
	BAbsTime[] LastCosTime;
	
    public BFacets getSlotFacets(Slot slot)
    {
    if (slot == outA || slot == outB || slot == outC || slot == outD || slot == outE) return getOutFacets();

    return super.getSlotFacets(slot);
  }

public void started()
  {
	  // Gives every index a timestamp so manual-mode comparisons have a value for each pump before
	  // the first cycle.
	  for(int i=0;i<MAX_OUTPUTS;i++) LastCosTime[i]=BAbsTime.make();
	  // Applies slot flags and computes the ratios before the timer can run doCalculate, which
	  // divides runtimes by them.
	  initNumberOutputs();
	  if (!isRunning())
	      return;
	  startRptTimer(getExecPeriod());
	    }

  /**
   * A new output count reapplies flags and ratios even when the component is not running; input
   * and feedback edits reschedule the cycle after waitPeriod, so a burst of changes keeps pushing
   * the next evaluation back.
   */
  public void changed(Property property, Context context) {
  //if changed NumberOutputs, rebuild specific output property
    if (property == numberOutputs)
      initNumberOutputs();
//stop if not running
    if (!isRunning())
      return;
//restart execute timer based on property
    if (property.equals(enable) ||
      property.equals(in) ||
      property.equals(statusA) ||
      property.equals(statusB)||
      property.equals(statusC)||
      property.equals(statusD)||
      property.equals(statusE)
    		  )
        startRptTimer(getWaitPeriod());
    // Changeover edits only need a new threshold and ratios; they leave the schedule alone.
    if (property.equals(changeoverPeriodA)||property.equals(changeoverPeriodB)||
    		  property.equals(changeoverPeriodC)||property.equals(changeoverPeriodD)||
    		  property.equals(changeoverPeriodE)) 
    oranHesap();
  }
  
  // Execution
  //////////////////////////////////////////////////////////////////////////
  private final boolean checkEnabled()
  {
    // When disabled, all five outputs are forced off, hidden ones included, and the caller skips
    // the cycle.
    boolean enabled = getEnable().getValue();
    if (!enabled)
    {
      getOutA().setValue(false);
      getOutB().setValue(false);
      getOutC().setValue(false);
      getOutD().setValue(false);
      getOutE().setValue(false);
    }
    return enabled;
  }

  public void doCalculate()
  {
      // Sentinels: any on output with weighted runtime zero or more can win the maximum, and any
      // off output beats Integer.MAX_VALUE for the minimum.
      maxOnRuntime = 0;
      minOffRuntime = Integer.MAX_VALUE;
      // Both timestamps start at now, so in manual mode only an output changed strictly before
      // this moment can be chosen.
      BAbsTime maxOnLastCOSTime = BAbsTime.make();
      BAbsTime minOffLastCOSTime = BAbsTime.make();
      runCount = 0;
      maxPump = -1;
      minPump = -1;
      readio();
      for (int i = 0; i < getNumberOutputs(); i++)
      {
    	  // With A at 40 h and B at 20 h, minCOperiod is 72000 s, A's ratio 2 and B's 1, so 100000
    	  // s on A weighs 50000 and 60000 s on B weighs 60000, making B count as more used.
    	  int weightedRuntime = (int)(runtime[i]/oran[i]);
        if (running[i]) runCount++;
        // On outputs are stop candidates: under MODE_MANUAL the one switched longest ago, in both
        // runtime modes the highest weighted runtime, where >= lets a later index win a tie.
        if (output[i])
        {
          if (getMode().getOrdinal() == MODE_MANUAL)
          {
            if (LastCosTime[i].isBefore(maxOnLastCOSTime))
            {
              maxPump = i;
              maxOnLastCOSTime = LastCosTime[i];
            }
          }
          else if (weightedRuntime >= maxOnRuntime)
          {
            maxOnRuntime = weightedRuntime;
            maxPump = i;
          }
        }
        else
        {
          // Off outputs are start candidates: under MODE_MANUAL the one switched longest ago,
          // otherwise the lowest weighted runtime, where strict < keeps the earlier index on a
          // tie.
          if (getMode().getOrdinal() == MODE_MANUAL)
          {
            if (LastCosTime[i].isBefore(minOffLastCOSTime))
            {
              minPump = i;
              minOffLastCOSTime = LastCosTime[i];
            }
          }
          else if (weightedRuntime < minOffRuntime)
          {
            minOffRuntime = weightedRuntime;
            minPump = i;
          }

        }
      }
    return;
  }
  
	public void doEvaluate() {
		// Starts one pump if too few report running, stops one if too many, or in auto mode with
		// demand met swaps the most-used on pump for the least-used off pump once their weighted
		// gap exceeds minCOperiod; with no off pump minOffRuntime is still Integer.MAX_VALUE, so
		// the gap is negative and no swap happens.
		if (demand > runCount) { // Enough equipment X and/or Y on? If not:

			setOutput(minPump, true);

		} else if (demand < runCount) {

			setOutput(maxPump, false);

		} else if (getMode().getOrdinal() == MODE_AUTO_WITH_RUNTIME
				&& ((maxOnRuntime - minOffRuntime) > minCOperiod)) {

			setOutput(maxPump, false);
			setOutput(minPump, true);
		}
		// Rescheduling here returns the interval to execPeriod after a change-triggered waitPeriod
		// firing.
		startRptTimer(getExecPeriod()); // restart execution timer
	}
  
	private final void readio() {
		// All five groups are read whatever numberOutputs is; doCalculate only looks at active
		// indices.
		runtime[0] = getRuntimeA().getSeconds();
		runtime[1] = getRuntimeB().getSeconds();
		runtime[2] = getRuntimeC().getSeconds();
		runtime[3] = getRuntimeD().getSeconds();
		runtime[4] = getRuntimeE().getSeconds();
		
		running[0] = getStatusA().getValue();
		running[1] = getStatusB().getValue();
		running[2] = getStatusC().getValue();
		running[3] = getStatusD().getValue();
		running[4] = getStatusE().getValue();
		
		output[0] = getOutA().getValue();
		output[1] = getOutB().getValue();
		output[2] = getOutC().getValue();
		output[3] = getOutD().getValue();
		output[4] = getOutE().getValue();

		// Truncates and caps demand: an input of 7.6 with three outputs gives 3.
		demand = Math.min(getNumberOutputs(), (int) getIn().getValue());
	}

	/**
	 * Writes one output and stamps its change time; a slot outside 0–4, such as the -1 left when
	 * no candidate exists, matches no case and changes nothing.
	 */
	private final void setOutput(int slot, boolean val) {
		switch (slot) {
		case 0: 
			getOutA().setValue(val);
			LastCosTime[0] = BAbsTime.make();
			break;
		case 1:
			getOutB().setValue(val);
			LastCosTime[1] = BAbsTime.make();
			break;
		case 2:
			getOutC().setValue(val);
			LastCosTime[2] = BAbsTime.make();
			break;
		case 3:
			getOutD().setValue(val);
			LastCosTime[3] = BAbsTime.make();
			break;
		case 4:
			getOutE().setValue(val);
			LastCosTime[4] = BAbsTime.make();
			break;
		}
	}
	private final void oranHesap(){
		int c = getNumberOutputs();
		// Only active pumps set the threshold; A and B always take part, C to E only when that
		// many outputs are active.
		minCOperiod = Math.min(getChangeoverPeriodA().getSeconds(),getChangeoverPeriodB().getSeconds());
		if (c > 2) minCOperiod = Math.min(minCOperiod, getChangeoverPeriodC().getSeconds());
		if (c > 3) minCOperiod = Math.min(minCOperiod, getChangeoverPeriodD().getSeconds());
		if (c > 4) minCOperiod = Math.min(minCOperiod, getChangeoverPeriodE().getSeconds());
		
		// Ratios are computed for all five slots, but only active indices are used; the pump with
		// the smallest active period gets a ratio of 1.
		oran[0] = (float)getChangeoverPeriodA().getSeconds()/minCOperiod;
		oran[1] = (float)getChangeoverPeriodB().getSeconds()/minCOperiod;
		oran[2] = (float)getChangeoverPeriodC().getSeconds()/minCOperiod;
		oran[3] = (float)getChangeoverPeriodD().getSeconds()/minCOperiod;
		oran[4] = (float)getChangeoverPeriodE().getSeconds()/minCOperiod;
	}
	// Timer methods
	////////////////////////////////////////////////////////////////////////////
	// change scheduling based on property
	void startRptTimer(BRelTime time) {
		// Cancelling first keeps a single schedule alive, so changing the interval replaces the
		// timer instead of adding one.
		if (rptTimerTicket != null)
			rptTimerTicket.cancel();
		rptTimerTicket = Clock.schedulePeriodically(this, time, rptTimerExpired, null);
	}

	// Action handlers
	//////////////////////////////////////////////////////////////////////////
	public void doRptTimerExpired() {
		// Calculate must run first because doEvaluate uses the demand, runCount and pump choices
		// it leaves in the fields.
		if (checkEnabled()) {
			doCalculate();
			doEvaluate();
		}
	}

	/**
	 * Manual swap for the two non-auto modes: it recomputes candidates, stops maxPump and starts
	 * minPump without checking demand or rescheduling; in auto mode it does nothing.
	 */
	public final void doChangeNow() {
		if (checkEnabled()) {
			if (getMode().getOrdinal() != MODE_AUTO_WITH_RUNTIME) {
				doCalculate();
				setOutput(maxPump,false);
				setOutput(minPump,true);

			}
		}
	}
  
  //////////////////////////////////////////////////////////////////
  // Property Initialization
  //////////////////////////////////////////////////////////////////
  

  public void initNumberOutputs()
  {
    // Inactive groups and their changeover periods are hidden, active ones return to summary, and
    // outputs keep READONLY either way.
    int flags = 0;
    int cfs = 0;
    for (int i = 0; i < MAX_OUTPUTS; i++)
    {
      // unused outputs get hidden flags, used ones are shown
      if (i >= getNumberOutputs())
      {
        flags = Flags.HIDDEN | Flags.TRANSIENT;
        cfs = Flags.HIDDEN;
      }
      else
      {
        flags = Flags.SUMMARY | Flags.TRANSIENT;
        cfs = 0;
      }
      switch (i)
      {
      case 0:
        initSlot("outA", flags | Flags.READONLY);
        initSlot("runtimeA", flags);
        initSlot("statusA", flags);
        initSlot("changeoverPeriodA", cfs);
        break;
      case 1:
        initSlot("outB", flags | Flags.READONLY);
        initSlot("runtimeB", flags);
        initSlot("statusB", flags);
        initSlot("changeoverPeriodB", cfs);
        break;
      case 2:
        initSlot("outC", flags | Flags.READONLY);
        initSlot("runtimeC", flags);
        initSlot("statusC", flags);
        initSlot("changeoverPeriodC", cfs);
        break;
      case 3:
        initSlot("outD", flags | Flags.READONLY);
        initSlot("runtimeD", flags);
        initSlot("statusD", flags);
        initSlot("changeoverPeriodD", cfs);
        break;
      case 4:
        initSlot("outE", flags | Flags.READONLY);
        initSlot("runtimeE", flags);
        initSlot("statusE", flags);
        initSlot("changeoverPeriodE", cfs);
        break;
      }
    }
    // The active set decides which periods form minCOperiod, so ratios are recomputed after each
    // count change.
    oranHesap();
  }

  void initSlot(String name, int flags)
  {
    try
    {
      // Any exception from finding or flagging the slot is caught and ignored, so the remaining
      // slots are still processed.
      setFlags(getSlot(name), flags, null);
    }
    catch (Exception e)
    {
    }
  }

  public int getNumberOutputs()
  {
    return getInt(numberOutputs);
  }

  public void setNumberOutputs(int value)
  {
    setInt(numberOutputs, value, null);
  }

  public BFacets getOutFacets()
  {
    return (BFacets)get(OutFacets);
  }

  public void setOutFacets(BFacets v)
  {
    set(OutFacets, v, null);
  }

  public BStatusBoolean getOutA() {
		return (BStatusBoolean) get(outA);
	}

	public void setOutA(BStatusBoolean v) {
		set(outA, v, null);
	}

	public BStatusBoolean getOutB() {
		return (BStatusBoolean) get(outB);
	}

	public void setOutB(BStatusBoolean v) {
		set(outB, v, null);
	}

	public BStatusBoolean getOutC() {
		return (BStatusBoolean) get(outC);
	}

	public void setOutC(BStatusBoolean v) {
		set(outC, v, null);
	}

	public BStatusBoolean getOutD() {
		return (BStatusBoolean) get(outD);
	}

	public void setOutD(BStatusBoolean v) {
		set(outD, v, null);
	}

	public BStatusBoolean getOutE() {
		return (BStatusBoolean) get(outE);
	}

	public void setOutE(BStatusBoolean v) {
		set(outE, v, null);
	}

	public BStatusBoolean getStatusA() {
		return (BStatusBoolean) get(statusA);
	}

	public void setStatusA(BStatusBoolean v) {
		set(statusA, v, null);
	}

	public BStatusBoolean getStatusB() {
		return (BStatusBoolean) get(statusB);
	}

	public void setStatusB(BStatusBoolean v) {
		set(statusB, v, null);
	}

	public BStatusBoolean getStatusC() {
		return (BStatusBoolean) get(statusC);
	}

	public void setStatusC(BStatusBoolean v) {
		set(statusC, v, null);
	}

	public BStatusBoolean getStatusD() {
		return (BStatusBoolean) get(statusD);
	}

	public void setStatusD(BStatusBoolean v) {
		set(statusD, v, null);
	}

	public BStatusBoolean getStatusE() {
		return (BStatusBoolean) get(statusE);
	}

	public void setStatusE(BStatusBoolean v) {
		set(statusE, v, null);
	}

	public BRelTime getRuntimeA() {
		return (BRelTime) get(runtimeA);
	}

	public void setRuntimeA(BRelTime v) {
		set(runtimeA, v, null);
	}

	public BRelTime getRuntimeB() {
		return (BRelTime) get(runtimeB);
	}

	public void setRuntimeB(BRelTime v) {
		set(runtimeB, v, null);
	}

	public BRelTime getRuntimeC() {
		return (BRelTime) get(runtimeC);
	}

	public void setRuntimeC(BRelTime v) {
		set(runtimeC, v, null);
	}

	public BRelTime getRuntimeD() {
		return (BRelTime) get(runtimeD);
	}

	public void setRuntimeD(BRelTime v) {
		set(runtimeD, v, null);
	}

	public BRelTime getRuntimeE() {
		return (BRelTime) get(runtimeE);
	}

	public void setRuntimeE(BRelTime v) {
		set(runtimeE, v, null);
	}

	public BStatusBoolean getEnable() {
		return (BStatusBoolean) get(enable);
	}

	public void setEnable(BStatusBoolean v) {
		set(enable, v, null);
	}

	public BStatusNumeric getIn() {
		return (BStatusNumeric) get(in);
	}

	public void setIn(BStatusNumeric v) {
		set(in, v, null);
	}


	public BRelTime getChangeoverPeriodA() {
		return (BRelTime) get(changeoverPeriodA);
	}

	public void setChangeoverPeriodA(BRelTime v) {
		set(changeoverPeriodA, v, null);
	}

	public BRelTime getChangeoverPeriodB() {
		return (BRelTime) get(changeoverPeriodB);
	}

	public void setChangeoverPeriodB(BRelTime v) {
		set(changeoverPeriodB, v, null);
	}
	
	public BRelTime getChangeoverPeriodC() {
		return (BRelTime) get(changeoverPeriodC);
	}

	public void setChangeoverPeriodC(BRelTime v) {
		set(changeoverPeriodC, v, null);
	}
	
	public BRelTime getChangeoverPeriodD() {
		return (BRelTime) get(changeoverPeriodD);
	}

	public void setChangeoverPeriodD(BRelTime v) {
		set(changeoverPeriodD, v, null);
	}
	
	public BRelTime getChangeoverPeriodE() {
		return (BRelTime) get(changeoverPeriodE);
	}

	public void setChangeoverPeriodE(BRelTime v) {
		set(changeoverPeriodE, v, null);
	}
	
  public BDynamicEnum getMode() { 
  	return (BDynamicEnum)get(mode); 
  	}
  public void setMode(BDynamicEnum v) { 
  	set(mode, v,null); 
  	}
  public BRelTime getExecPeriod() { 
  	return (BRelTime)get(execPeriod);
  }
  public void setExecPeriod(BRelTime v) { 
  	set(execPeriod, v,null);
  }
  public BRelTime getWaitPeriod() { 
  	return (BRelTime)get(waitPeriod);
  }
  public void setWaitPeriod(BRelTime v) { 
  	set(waitPeriod, v,null);
  }
  public void rptTimerExpired() { 
  	invoke(rptTimerExpired, null, null); 
  }
  public final void changeNow() { invoke(changeNow, null); }

  public BIcon getIcon() {
		return icon;
	}

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPumpRotate.class);
  
	/**
	 * Starting values match the doCalculate sentinels, with -1 meaning no pump chosen and
	 * Integer.MAX_VALUE meaning no off runtime seen.
	 */
	private final void resetState() {
		this.demand = 0;
		this.minCOperiod = 0;
		this.maxOnRuntime = 0;
		this.minOffRuntime = Integer.MAX_VALUE;
		this.runCount = 0;
		this.maxPump = -1;
		this.minPump = -1;
		this.leadPump = 0;
	}

  /**
   * Arrays are sized to MAX_OUTPUTS so indices 0–4 are valid for any numberOutputs; LastCosTime
   * entries stay null until started() fills them.
   */
  public BPumpRotate()
  {
	  resetState();
    this.runtime = new int[MAX_OUTPUTS];
    this.oran = new float[MAX_OUTPUTS];
    this.running = new boolean[MAX_OUTPUTS];
    this.output = new boolean[MAX_OUTPUTS];
    this.LastCosTime = new BAbsTime[MAX_OUTPUTS];
  }

  
}
