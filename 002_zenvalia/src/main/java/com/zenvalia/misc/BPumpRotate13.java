/*
 * Chooses which of up to thirteen pumps to command on, so that the number reporting running
 * follows a numeric demand, and rotates duty toward the pump with the least accumulated runtime. A
 * periodic clock ticket fires a hidden action every execPeriod. Changes to in, enable or any
 * status slot reschedule it to fire after the shorter waitPeriod, so a burst of changes yields one
 * calculation. Each calculation copies slot values into the runtime, running and output arrays
 * through readio, then starts, stops or swaps outputs through setOutput. numberOutputs decides how
 * many pump slot groups are scanned and which are shown.
 */
package com.zenvalia.misc;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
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

/**
 * BPumpRotate13 is a lead/lag selector for up to 13 pumps.  Based on an analog input,
 * it will determine both the lead and lag pumps to enable.
 */
public class BPumpRotate13
  extends BComponent
{
  //Defines
  protected static final int MAX_OUTPUTS = 13;

  ///////////////////////////////////////////////////////////////
  //Slot definitions
  ///////////////////////////////////////////////////////////////

  /**
   * Number of outputs
   */
  public static final Property numberOutputs
    = newProperty(0, 3, BFacets.makeInt(null,2,MAX_OUTPUTS) );

  /**
   * Output facets
   */
  public static final Property OutFacets
    = newProperty( 0, BFacets.makeBoolean( ), null);

  /**
   * Output statuslight outA
   */
  public static final Property outA = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outB
   */
  public static final Property outB = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outC
   */
  public static final Property outC = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outD
   */
  public static final Property outD = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outE
   */
  public static final Property outE = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outF
   */
  public static final Property outF = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outG
   */
  public static final Property outG = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outH
   */
  public static final Property outH = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outI
   */
  public static final Property outI = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outJ
   */
  public static final Property outJ = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outK
   */
  public static final Property outK = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outL
   */
  public static final Property outL = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Output statuslight outM
   */
  public static final Property outM = newProperty( Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusA
   */
  public static final Property statusA =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusB
   */
  public static final Property statusB =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusC
   */
  public static final Property statusC =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusD
   */
  public static final Property statusD =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusE
   */
  public static final Property statusE =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusF
   */
  public static final Property statusF =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusG
   */
  public static final Property statusG =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusH
   */
  public static final Property statusH =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusI
   */
  public static final Property statusI =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusJ
   */
  public static final Property statusJ =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusK
   */
  public static final Property statusK =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusL
   */
  public static final Property statusL =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump is running according to status statuslight statusM
   */
  public static final Property statusM =  newProperty( Flags.SUMMARY | Flags.TRANSIENT, new BStatusBoolean(), null);

  /**
   * Pump runtime A
   */
  public static final Property runtimeA = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime B
   */
  public static final Property runtimeB = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime C
   */
  public static final Property runtimeC = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime D
   */
  public static final Property runtimeD = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime E
   */
  public static final Property runtimeE = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime F
   */
  public static final Property runtimeF = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime G
   */
  public static final Property runtimeG = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime H
   */
  public static final Property runtimeH = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime I
   */
  public static final Property runtimeI = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime J
   */
  public static final Property runtimeJ = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime K
   */
  public static final Property runtimeK = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime L
   */
  public static final Property runtimeL = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Pump runtime M
   */
  public static final Property runtimeM = newProperty( Flags.SUMMARY | Flags.TRANSIENT, BRelTime.make(0), null );

  /**
   * Enable in statuslight
   */
  public static final Property enable =
    newProperty(Flags.SUMMARY, new BStatusBoolean(true),null);

  /**
   * Input in statuslight
   */
  public static final Property in =
    newProperty(Flags.SUMMARY, new BStatusNumeric(1),null);

  /**
   * Changeover pump operating period
   */
  public static final Property changeoverPeriod
    = newProperty( 0, BRelTime.make( 1000L * 60L * 60L * 40L ), null );

  /**
   * execution period
   */
  public static final Property execPeriod
    = newProperty( 0, BRelTime.make( 1000L * 60L ), null );

  /**
   * wait period
   */
  public static final Property waitPeriod
    = newProperty( Flags.HIDDEN, BRelTime.make( 1000L * 5L ), null );

  /**
   * Repeat Timer Expired
   */
  public static final Action rptTimerExpired =
    newAction(Flags.HIDDEN, null);

  ///////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////
  Clock.Ticket rptTimerTicket;
  /**
   * Runtime of each pump in whole seconds, refreshed from the runtime slots at the start of every
   * calculation; index 0 is pump A and index 12 is pump M.
   */
  int[] runtime;
  /**
   * Number of pumps wanted, set by readio from in truncated to an int and capped at numberOutputs;
   * for example in 2.7 with numberOutputs 3 gives 2, and in 5 gives 3.
   */
  int  demand;
  int minCOperiod;
  /**
   * Pump feedback copied from the status slots; doCalculate counts these, not the commands, when
   * comparing with demand.
   */
  boolean[] running;
  /**
   * Current commands copied from the out slots, used to split pumps into on candidates for
   * stopping and off candidates for starting.
   */
  boolean[] output;

  ///////////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////////

  /**
   * BPumpRotate13.  Constructor.
   */
  public BPumpRotate13( )
  {
    // Only scalar fields are reset here; the arrays are allocated once with room for all thirteen
    // pumps whatever numberOutputs is, because readio fills every index.
    resetState();
    runtime = new int[MAX_OUTPUTS];
    running = new boolean[MAX_OUTPUTS];
    output = new boolean[MAX_OUTPUTS];
  }

  /**
   * Zeroes demand so nothing is requested before the first readio.
   */
  private final void resetState()
  {
    demand = 0;
    minCOperiod = 0;
  }

  ////////////////////////////////////////////////////////////////
  // Misc
  ////////////////////////////////////////////////////////////////
  public BFacets getSlotFacets(Slot slot)
  {
    // All thirteen output slots share one configurable facet set, so changing OutFacets relabels
    // every pump output at once; other slots fall back to their declared facets.
    if ((slot == outA) || (slot == outB) || (slot == outC) || (slot == outD) ||
        (slot == outE) || (slot == outF) || (slot == outG) ||
        (slot == outH) || (slot == outI) || (slot == outJ) || (slot == outK) ||
        (slot == outL) || (slot == outM) )
    {
      return getOutFacets();
    }
    else
      return super.getSlotFacets(slot);
  }

  ////////////////////////////////////////////////////////////////
  // Object
  ////////////////////////////////////////////////////////////////
  public void started() {
        // Slot flags are applied before the running check so the visible slot groups match
        // numberOutputs even when the timer is not started.
        initNumberOutputs();
    if( !isRunning( ) )
      return;
    // The first calculation happens one execPeriod after start, 1 minute with the defaults, not
    // immediately.
    startRptTimer( getExecPeriod() );
  }

  ////////////////////////////////////////////////////////////////
  // BComponent
  ////////////////////////////////////////////////////////////////
  public void changed( Property property, Context context )
  {
        // A change to numberOutputs only shows or hides slot groups here; the new count reaches
        // the scan at the next calculation.
        if( property == numberOutputs)
            initNumberOutputs();
    if( !isRunning( ) )
      return;
    // Only input-side slots restart the timer. Changes to out slots, which doCalculate itself
    // makes, and to runtime slots do not, so the component does not retrigger itself and runtime
    // updates wait for the normal period.
    if( property.equals(enable) ||
        property.equals(in) ||
        property.equals(statusA)||
        property.equals(statusB)||
        property.equals(statusC)||
        property.equals(statusD)||
        property.equals(statusE)||
        property.equals(statusF)||
        property.equals(statusG)||
        property.equals(statusH)||
        property.equals(statusI)||
        property.equals(statusJ)||
        property.equals(statusK)||
        property.equals(statusL)||
        property.equals(statusM) )
      {
        // Replacing the ticket with one at waitPeriod, 5 seconds by default, debounces bursts:
        // every further change within that window pushes the calculation back again, and once it
        // runs doCalculate resets the period to execPeriod.
        startRptTimer( getWaitPeriod() );
      }
  }

  ////////////////////////////////////////////////////////////////
  // Execution
  ////////////////////////////////////////////////////////////////
  /**
    * Main calculation
    */
  public void doCalculate()
  {
    // onLength starts at 0 and offLength at the largest int so the first on pump and first off
    // pump always become candidates; pumpOn and pumpOff stay -1 when no pump is in that state.
    int onLength = 0;
    int offLength = Integer.MAX_VALUE;
    int numberOn = 0;    // number of pumps reported running
    int pumpOn = -1;    // first pump to be shut off if demand scaled down
    int pumpOff =  -1;   // first to be turned on if demand scaled up

    // Arrays and demand must be refreshed before the scan, since nothing else updates them between
    // passes.
    readio();

    // Only the first numberOutputs pumps are considered, so groups beyond the count are never
    // started, stopped or counted here.
    for( int i = 0; i < getNumberOutputs(); ++i )
    {
      int runtime = this.runtime[i];
      // Counts feedback across configured pumps, including any pump reporting running without a
      // command from this component.
      if( running[i] )
        ++numberOn;

      // Among commanded pumps the longest runtime wins; the >= makes a later index win a tie, so
      // with A and B both on at 100 s, B is the one stopped.
      if( output[i] )
      {
        if( runtime >= onLength )
        {
          onLength = runtime;
          pumpOn = i;
        }
      }
      else
      {
        // Among idle pumps the shortest runtime wins; the strict < keeps the earliest index on a
        // tie, so with all runtimes zero pump A starts first.
        if( runtime < offLength )
        {
          offLength = runtime;
          pumpOff = i;
        }
      }
    }
    // At most one step is taken per pass. The least-run idle pump starts if fewer pumps report
    // running than demanded, and the most-run commanded pump stops if more do; otherwise the two
    // are swapped when their runtime gap exceeds changeoverPeriod. Going from 0 to 3 pumps
    // therefore takes three passes. Because numberOn counts feedback, a started pump that does not
    // yet report running keeps demand above the count, and the next pass starts another.
    if( getEnable().getValue() )
    {
      //scale up is necessary
      if( demand > numberOn )
        setOutput(pumpOff, true);
      //scale down is necessary
      else if( demand < numberOn )
        setOutput(pumpOn, false);
      //scaling is not necessary
      else //Check for changeover
        if( (onLength - offLength) > getChangeoverPeriod().getSeconds() )
        {
          // Changeover example with the default 40 hours, 144000 s: a running pump at 200000 s and
          // an idle one at 50000 s differ by 150000, so the first is stopped and the second
          // started in the same pass, keeping the count unchanged. With every pump on, offLength
          // stays at the largest int, and with none on, onLength stays 0; either way the gap is
          // not positive, so no swap occurs.
          setOutput( pumpOn, false );
          setOutput( pumpOff, true );
        }
    }
    else // Disable outputs
    {
            // When disabled, every one of the thirteen outputs is cleared, including groups hidden
            // by numberOutputs. The timer keeps running, and re-enabling is picked up within
            // waitPeriod through changed.
            getOutA().setValue(false);
            getOutB().setValue(false);
            getOutC().setValue(false);
            getOutD().setValue(false);
            getOutE().setValue(false);
            getOutF().setValue(false);
            getOutG().setValue(false);
            getOutH().setValue(false);
            getOutI().setValue(false);
            getOutJ().setValue(false);
            getOutK().setValue(false);
            getOutL().setValue(false);
            getOutM().setValue(false);
    }
    // Rescheduling here returns the timer to execPeriod after a waitPeriod-triggered run; without
    // it the shorter wait would keep repeating.
    startRptTimer( getExecPeriod() );
  }

  /**
   * Copies all thirteen slot groups regardless of numberOutputs, in index order A to M, then
   * derives demand.
   */
  private final void readio()
  {
    // getSeconds yields whole seconds, so runtimes are compared in seconds both against each other
    // and against the changeover limit.
    runtime[0] = getRuntimeA().getSeconds();
    runtime[1] = getRuntimeB().getSeconds();
    runtime[2] = getRuntimeC().getSeconds();
    runtime[3] = getRuntimeD().getSeconds();
    runtime[4] = getRuntimeE().getSeconds();
    runtime[5] = getRuntimeF().getSeconds();
    runtime[6] = getRuntimeG().getSeconds();
    runtime[7] = getRuntimeH().getSeconds();
    runtime[8] = getRuntimeI().getSeconds();
    runtime[9] = getRuntimeJ().getSeconds();
    runtime[10] = getRuntimeK().getSeconds();
    runtime[11] = getRuntimeL().getSeconds();
    runtime[12] = getRuntimeM().getSeconds();

    // Status values come straight from the slot value; their status flags are not consulted.
    running[0] = getStatusA().getValue();
    running[1] = getStatusB().getValue();
    running[2] = getStatusC().getValue();
    running[3] = getStatusD().getValue();
    running[4] = getStatusE().getValue();
    running[5] = getStatusF().getValue();
    running[6] = getStatusG().getValue();
    running[7] = getStatusH().getValue();
    running[8] = getStatusI().getValue();
    running[9] = getStatusJ().getValue();
    running[10] = getStatusK().getValue();
    running[11] = getStatusL().getValue();
    running[12] = getStatusM().getValue();

    output[0] = getOutA().getValue();
    output[1] = getOutB().getValue();
    output[2] = getOutC().getValue();
    output[3] = getOutD().getValue();
    output[4] = getOutE().getValue();
    output[5] = getOutF().getValue();
    output[6] = getOutG().getValue();
    output[7] = getOutH().getValue();
    output[8] = getOutI().getValue();
    output[9] = getOutJ().getValue();
    output[10] = getOutK().getValue();
    output[11] = getOutL().getValue();
    output[12] = getOutM().getValue();

    // The int cast drops the fraction, and the cap keeps demand within the configured pumps. A
    // negative in leaves demand below zero, so pumps keep being stopped one per pass while any
    // report running.
    demand = Math.min( getNumberOutputs(), (int)getIn().getValue() );
  }

  /**
   * Maps a pump index 0 to 12 onto its out slot; any other index, including the -1 left when no
   * candidate was found, matches no case and changes nothing.
   */
  private final void setOutput( int output, boolean value)
  {
    switch (output) {
      case 0:
        getOutA().setValue(value);
        break;
      case 1:
        getOutB().setValue(value);
        break;
      case 2:
        getOutC().setValue(value);
        break;
      case 3:
        getOutD().setValue(value);
        break;
      case 4:
        getOutE().setValue(value);
        break;
      case 5:
        getOutF().setValue(value);
        break;
      case 6:
        getOutG().setValue(value);
        break;
      case 7:
        getOutH().setValue(value);
        break;
      case 8:
        getOutI().setValue(value);
        break;
      case 9:
        getOutJ().setValue(value);
        break;
      case 10:
        getOutK().setValue(value);
        break;
      case 11:
        getOutL().setValue(value);
        break;
      case 12:
        getOutM().setValue(value);
        break;
    }
  }

  /**
   * Start the repeat time.
   */
  void startRptTimer( BRelTime delay )
  {
    // Only one ticket is kept: the old one is cancelled before a new one is scheduled, otherwise
    // both would keep firing the action.
    if( rptTimerTicket != null)
      rptTimerTicket.cancel( );
    // The ticket is periodic, so the action repeats every delay until the next call here replaces
    // it.
    rptTimerTicket = Clock.schedulePeriodically( this, delay,
                                                 rptTimerExpired, null );
  }

  /**
   * Repeat Timer has expired
   */
  public void rptTimerExpired( )
  {
    // Going through invoke runs the calculation as the hidden action, which the framework
    // dispatches to doRptTimerExpired.
    invoke( rptTimerExpired, null, null );
  }

  /**
   * Action body; every calculation, whether triggered by execPeriod or by waitPeriod, runs from
   * here.
   */
  public void doRptTimerExpired( )
  {
    doCalculate( );
  }

  /**
   * Called on start and whenever numberOutputs changes. It loops over all thirteen groups, so
   * shrinking the count hides the groups above it and growing it shows them again.
   */
  public void initNumberOutputs( ) {
        for(int i = 0; i < MAX_OUTPUTS; i++){
            int flags = 0;
            // Example with numberOutputs 3: indexes 0 to 2, pumps A to C, get SUMMARY, and D to M
            // get HIDDEN; both keep TRANSIENT, so none of these slot values is persisted.
            if(i >= getNumberOutputs()) flags = Flags.HIDDEN | Flags.TRANSIENT;
            else                        flags = Flags.SUMMARY | Flags.TRANSIENT;
            switch (i) {
                case 0:
                    // Outputs also keep READONLY since only this component drives them; runtime
                    // and status stay writable so links can supply them.
                    initSlot("outA", flags | Flags.READONLY);
                    initSlot("runtimeA",flags);
                    initSlot("statusA",flags);
                    break;
                case 1:
                    initSlot("outB", flags | Flags.READONLY);
                    initSlot("runtimeB",flags);
                    initSlot("statusB",flags);
                    break;
                case 2:
                    initSlot("outC", flags | Flags.READONLY);
                    initSlot("runtimeC",flags);
                    initSlot("statusC",flags);
                    break;
                case 3:
                    initSlot("outD", flags | Flags.READONLY);
                    initSlot("runtimeD",flags);
                    initSlot("statusD",flags);
                    break;
                case 4:
                    initSlot("outE", flags | Flags.READONLY);
                    initSlot("runtimeE",flags);
                    initSlot("statusE",flags);
                    break;
                case 5:
                    initSlot("outF", flags | Flags.READONLY);
                    initSlot("runtimeF",flags);
                    initSlot("statusF",flags);
                    break;
                case 6:
                    initSlot("outG", flags | Flags.READONLY);
                    initSlot("runtimeG",flags);
                    initSlot("statusG",flags);
                    break;
                case 7:
                    initSlot("outH", flags | Flags.READONLY);
                    initSlot("runtimeH",flags);
                    initSlot("statusH",flags);
                    break;
                case 8:
                    initSlot("outI", flags | Flags.READONLY);
                    initSlot("runtimeI",flags);
                    initSlot("statusI",flags);
                    break;
                case 9:
                    initSlot("outJ", flags | Flags.READONLY);
                    initSlot("runtimeJ",flags);
                    initSlot("statusJ",flags);
                    break;
                case 10:
                    initSlot("outK", flags | Flags.READONLY);
                    initSlot("runtimeK",flags);
                    initSlot("statusK",flags);
                    break;
                case 11:
                    initSlot("outL", flags | Flags.READONLY);
                    initSlot("runtimeL",flags);
                    initSlot("statusL",flags);
                break;
                case 12:
                    initSlot("outM", flags | Flags.READONLY);
                    initSlot("runtimeM",flags);
                    initSlot("statusM",flags);
                    break;
            }
        }
    }

    /**
     * Looks a slot up by name and replaces all its flags; any exception is swallowed, so the
     * remaining groups are still processed.
     */
    void initSlot(String name, int flags) {
        try {
            setFlags(getSlot(name), flags, null);
        } catch (Exception e) {
        }
    }


  ///////////////////////////////////////////////////////////////
  // Property Accessors
  ///////////////////////////////////////////////////////////////

    public int getNumberOutputs() {
        // Read on every pass to bound the scan loop and to cap demand, and on each start and
        // change to decide which slot groups are shown.
        return getInt(numberOutputs);
    }
    public void setNumberOutputs(int v) {
        setInt(numberOutputs, v, null);
    }

    /**
     * Facet set returned by getSlotFacets for all thirteen out slots.
     */
    public BFacets getOutFacets() {
          return (BFacets)get(OutFacets);
    }

    public void setOutFacets(BFacets v) {
          set(OutFacets, v, null);
    }

    /**
     * The out getters return the object held in the slot, which setOutput and the disable branch
     * change through setValue and which readio copies into output.
     */
    public BStatusBoolean getOutA() {
    return (BStatusBoolean)get(outA);
  }

  /**
   * The out setters replace the whole value; the calculation does not use them and changes the
   * existing value instead.
   */
  public void setOutA( BStatusBoolean v ) {
    set(outA, v, null);
  }

    public BStatusBoolean getOutB() {
    return (BStatusBoolean)get(outB);
  }

  public void setOutB( BStatusBoolean v ) {
    set(outB, v, null);
  }

    public BStatusBoolean getOutC() {
    return (BStatusBoolean)get(outC);
  }

  public void setOutC( BStatusBoolean v ) {
    set(outC, v, null);
  }
  public BStatusBoolean getOutD() {
    return (BStatusBoolean)get(outD);
  }

  public void setOutD( BStatusBoolean v ) {
    set(outD, v, null);
  }

    public BStatusBoolean getOutE() {
    return (BStatusBoolean)get(outE);
  }

  public void setOutE( BStatusBoolean v ) {
    set(outE, v, null);
  }

    public BStatusBoolean getOutF() {
    return (BStatusBoolean)get(outF);
  }

  public void setOutF( BStatusBoolean v ) {
    set(outF, v, null);
  }

    public BStatusBoolean getOutG() {
    return (BStatusBoolean)get(outG);
  }

  public void setOutG( BStatusBoolean v ) {
    set(outG, v, null);
  }

    public BStatusBoolean getOutH() {
    return (BStatusBoolean)get(outH);
  }

  public void setOutH( BStatusBoolean v ) {
    set(outH, v, null);
  }

    public BStatusBoolean getOutI() {
    return (BStatusBoolean)get(outI);
  }

  public void setOutI( BStatusBoolean v ) {
    set(outI, v, null);
  }

    public BStatusBoolean getOutJ() {
    return (BStatusBoolean)get(outJ);
  }

  public void setOutJ( BStatusBoolean v ) {
    set(outJ, v, null);
  }

    public BStatusBoolean getOutK() {
    return (BStatusBoolean)get(outK);
  }

  public void setOutK( BStatusBoolean v ) {
    set(outK, v, null);
  }

    public BStatusBoolean getOutL() {
    return (BStatusBoolean)get(outL);
  }

  public void setOutL( BStatusBoolean v ) {
    set(outL, v, null);
  }

    public BStatusBoolean getOutM() {
    return (BStatusBoolean)get(outM);
  }

  public void setOutM( BStatusBoolean v ) {
    set(outM, v, null);
  }

    /**
     * Status getters feed running in readio; a change to any status slot triggers a calculation
     * after waitPeriod.
     */
    public BStatusBoolean getStatusA() {
    return (BStatusBoolean)get(statusA);
  }

  public void setStatusA( BStatusBoolean v ) {
    set(statusA, v, null);
  }

    public BStatusBoolean getStatusB() {
    return (BStatusBoolean)get(statusB);
  }

  public void setStatusB( BStatusBoolean v ) {
    set(statusB, v, null);
  }

    public BStatusBoolean getStatusC() {
    return (BStatusBoolean)get(statusC);
  }

  public void setStatusC( BStatusBoolean v ) {
    set(statusC, v, null);
  }

    public BStatusBoolean getStatusD() {
    return (BStatusBoolean)get(statusD);
  }

  public void setStatusD( BStatusBoolean v ) {
    set(statusD, v, null);
  }

    public BStatusBoolean getStatusE() {
    return (BStatusBoolean)get(statusE);
  }

  public void setStatusE( BStatusBoolean v ) {
    set(statusE, v, null);
  }

    public BStatusBoolean getStatusF() {
    return (BStatusBoolean)get(statusF);
  }

  public void setStatusF( BStatusBoolean v ) {
    set(statusF, v, null);
  }

    public BStatusBoolean getStatusG() {
    return (BStatusBoolean)get(statusG);
  }

  public void setStatusG( BStatusBoolean v ) {
    set(statusG, v, null);
  }

    public BStatusBoolean getStatusH() {
    return (BStatusBoolean)get(statusH);
  }

  public void setStatusH( BStatusBoolean v ) {
    set(statusH, v, null);
  }

    public BStatusBoolean getStatusI() {
    return (BStatusBoolean)get(statusI);
  }

  public void setStatusI( BStatusBoolean v ) {
    set(statusI, v, null);
  }

    public BStatusBoolean getStatusJ() {
    return (BStatusBoolean)get(statusJ);
  }

  public void setStatusJ( BStatusBoolean v ) {
    set(statusJ, v, null);
  }

    public BStatusBoolean getStatusK() {
    return (BStatusBoolean)get(statusK);
  }

  public void setStatusK( BStatusBoolean v ) {
    set(statusK, v, null);
  }

    public BStatusBoolean getStatusL() {
    return (BStatusBoolean)get(statusL);
  }

  public void setStatusL( BStatusBoolean v ) {
    set(statusL, v, null);
  }

    public BStatusBoolean getStatusM() {
    return (BStatusBoolean)get(statusM);
  }

  public void setStatusM( BStatusBoolean v ) {
    set(statusM, v, null);
  }

    /**
     * Runtime getters are read in whole seconds by readio. This class never writes the runtime
     * slots, so they hold whatever is linked or set into them.
     */
    public BRelTime getRuntimeA() {
    return (BRelTime)get(runtimeA);
  }

  public void setRuntimeA( BRelTime v ) {
    set(runtimeA, v, null);
  }

    public BRelTime getRuntimeB() {
    return (BRelTime)get(runtimeB);
  }

  public void setRuntimeB( BRelTime v ) {
    set(runtimeB, v, null);
  }

    public BRelTime getRuntimeC() {
    return (BRelTime)get(runtimeC);
  }

  public void setRuntimeC( BRelTime v ) {
    set(runtimeC, v, null);
  }

    public BRelTime getRuntimeD() {
    return (BRelTime)get(runtimeD);
  }

  public void setRuntimeD( BRelTime v ) {
    set(runtimeD, v, null);
  }

    public BRelTime getRuntimeE() {
    return (BRelTime)get(runtimeE);
  }

  public void setRuntimeE( BRelTime v ) {
    set(runtimeE, v, null);
  }

    public BRelTime getRuntimeF() {
    return (BRelTime)get(runtimeF);
  }

  public void setRuntimeF( BRelTime v ) {
    set(runtimeF, v, null);
  }

    public BRelTime getRuntimeG() {
    return (BRelTime)get(runtimeG);
  }

  public void setRuntimeG( BRelTime v ) {
    set(runtimeG, v, null);
  }

    public BRelTime getRuntimeH() {
    return (BRelTime)get(runtimeH);
  }

  public void setRuntimeH( BRelTime v ) {
    set(runtimeH, v, null);
  }

    public BRelTime getRuntimeI() {
    return (BRelTime)get(runtimeI);
  }

  public void setRuntimeI( BRelTime v ) {
    set(runtimeI, v, null);
  }

    public BRelTime getRuntimeJ() {
    return (BRelTime)get(runtimeJ);
  }

  public void setRuntimeJ( BRelTime v ) {
    set(runtimeJ, v, null);
  }

    public BRelTime getRuntimeK() {
    return (BRelTime)get(runtimeK);
  }

  public void setRuntimeK( BRelTime v ) {
    set(runtimeK, v, null);
  }

    public BRelTime getRuntimeL() {
    return (BRelTime)get(runtimeL);
  }

  public void setRuntimeL( BRelTime v ) {
    set(runtimeL, v, null);
  }

    public BRelTime getRuntimeM() {
    return (BRelTime)get(runtimeM);
  }

  public void setRuntimeM( BRelTime v ) {
    set(runtimeM, v, null);
  }

  /**
   * Get the enable statuslight
   */
  public BStatusBoolean getEnable() {
    // Read on each pass; when false, doCalculate clears every output instead of stepping, and a
    // change to it restarts the timer at waitPeriod.
    return (BStatusBoolean)get(enable);
  }

  /**
   * Set the enable statuslight
   */
  public void setEnable(BStatusBoolean v) {
    set(enable, v, null);
  }

  /**
   * Get the input statuslight
   */
  public BStatusNumeric getIn() {
    // Only the numeric value of in is used, truncated to an int; its status is not checked.
    return (BStatusNumeric)get(in);
  }

  /**
   * Set the input statuslight
   */
  public void setIn(BStatusNumeric v) {
    set(in, v, null);
  }

  /**
   * Get the changeoverPeriod property
   */
  public BRelTime getChangeoverPeriod()
  {
    // Compared in seconds against the runtime gap between the most-run on pump and the least-run
    // off pump; default 40 hours.
    return (BRelTime) get( changeoverPeriod );
  }

  /**
   * Set the changeoverPeriod property
   */
  public void setChangeoverPeriod( BRelTime v )
  {
    set( changeoverPeriod, v, null );
  }

  /**
   * Get the execPeriod property
   */
  public BRelTime getExecPeriod()
  {
    // Delay between regular calculations, used at start and after every calculation; default 1
    // minute. changed does not watch this slot, so a new value applies only at the next
    // rescheduling.
    return (BRelTime) get( execPeriod );
  }

  /**
   * Set the execPeriod property
   */
  public void setExecPeriod( BRelTime v )
  {
    set( execPeriod, v, null );
  }

  /**
   * Get the waitPeriod property
   */
  public BRelTime getWaitPeriod()
  {
    // Delay after an input change before the next calculation; hidden, default 5 seconds.
    return (BRelTime) get( waitPeriod );
  }

  /**
   * Set the waitPeriod property
   */
  public void setWaitPeriod( BRelTime v )
  {
    set( waitPeriod, v, null );
  }

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////
  public BIcon getIcon( ) { return icon; }
  public Type getType( ) { return TYPE; }
  /**
   * Standard control icon shown for this component.
   */
  private static final BIcon icon = BIcon.std( "control/control.png" );

  /**
   * Registers this class's type with the framework; getType returns it.
   */
  public static final Type TYPE = Sys.loadType( BPumpRotate13.class);

}
