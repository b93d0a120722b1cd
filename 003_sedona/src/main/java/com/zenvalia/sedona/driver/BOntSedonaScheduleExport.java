package com.zenvalia.sedona.driver;

import com.tridium.sedonanet.driver.BSedonaDevice;
import com.tridium.sedonanet.driver.BSedonaNetwork;
import com.tridium.sedonanet.driver.comm.SoxComm;
import com.tridium.sedonanet.driver.comm.SoxMsg;

import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.schedule.driver.BScheduleExport;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

import sedona.KitPart;
import sedona.manifest.ManifestDb;

@SuppressWarnings("unused")
public class BOntSedonaScheduleExport extends BScheduleExport
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "sedonaComponentId"
////////////////////////////////////////////////////////////////

  /**
   * The Sedona component id to send the schedule to
   *
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#getSedonaComponentId
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#setSedonaComponentId
   */
  public static final Property sedonaComponentId = newProperty(0, 0, BFacets.makeInt(0,65535));

  /**
   * Get the {@code sedonaComponentId} property.
   * The Sedona component id to send the schedule to
   *
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#sedonaComponentId
   */
  public int getSedonaComponentId() { return getInt(sedonaComponentId); }
    
  /**
   * Set the {@code sedonaComponentId} property.
   * The Sedona component id to send the schedule to
   *
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#sedonaComponentId
   */
  public void setSedonaComponentId(int v) { setInt(sedonaComponentId, v, null); }

////////////////////////////////////////////////////////////////
// Property "schedule"
////////////////////////////////////////////////////////////////

  /**
   * Workspace where the schedule is entered
   *
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#getSchedule
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#setSchedule
   */
  public static final Property schedule = newProperty(0, new BPionBooleanSchedule(), null);

  /**
   * Get the {@code schedule} property.
   * Workspace where the schedule is entered
   *
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#schedule
   */
  public BPionBooleanSchedule getSchedule() { return (BPionBooleanSchedule)get(schedule); }
    
  /**
   * Set the {@code schedule} property.
   * Workspace where the schedule is entered
   *
   * @see com.zenvalia.sedona.driver.BOntSedonaScheduleExport#schedule
   */
  public void setSchedule(BPionBooleanSchedule v) { set(schedule, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BOntSedonaScheduleExport.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Instance variables
////////////////////////////////////////////////////////////////

  SoxComm soxcomm;

////////////////////////////////////////////////////////////////
// Public Methods
////////////////////////////////////////////////////////////////  

  /**
   * Public 0-arg constructor.
   */
  public BOntSedonaScheduleExport() 
  {   
  }

  /**
   * Constructor for use by BScheduleDeviceExt.makeExport.
   */
  public BOntSedonaScheduleExport(String supervisorId) 
  {
    setSupervisorId(supervisorId);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Returns the {@link javax.baja.sys.Type Type} for this object instance.
   *
   * @see javax.baja.sys.Type
   * @see javax.baja.sys.BObject#getType
   */
  public Type getType() 
  {
    return TYPE;
  }

  /**
   * This export can only live under the ontrol sedona schedule device ext.
   */
  public boolean isParentLegal(BComponent parent)
  {
    return (parent instanceof BOntSedonaScheduleDeviceExt);
  }

///////////////////////////////////////////////////////////////
// Helpers
///////////////////////////////////////////////////////////////

  public final BSedonaNetwork getSedonaNetwork()
  {
    return (BSedonaNetwork)getNetwork();
  }

  public final BSedonaDevice getSedonaDevice()
  {
    return (BSedonaDevice)getDevice();
  }

  private final int minsAfterMidnight(BTime t)
  {
    // Seconds are dropped, giving 0..1439; e.g. 13:45 gives 825.
    return t.getHour()*60+t.getMinute();
  }

  
///////////////////////////////////////////////////////////////
//  Object API
///////////////////////////////////////////////////////////////

  /**
   * Hide the supervisorId slot and make it read-only, and link the
   * schedule's lastModified slot to the execute action.
   */
  public void started() throws Exception
  {
    super.started();
    // setFlags replaces the slot's flags, and this runs on every start, so these flags return even
    // if edited while stopped.
    setFlags(getSlot("supervisorId"),Flags.HIDDEN|Flags.READONLY);

    // The guard keeps a restart from adding a second link. The link fires execute whenever the
    // schedule's lastModified changes, so every edit pushes a write.
    if(get("autoTrigLink") == null)
    {
      add("autoTrigLink", makeLink(
        getSchedule(), BPionBooleanSchedule.lastModified, execute, null
      ));
    }
  }

  /**
   * Reset the subordinate version in order to force
   * a write anytime the sedonaComponentId property is changed.
   */
  public void changed(Property property, Context context) 
  {
    // Outside a running export and network the new id is stored without a write.
    if(property == sedonaComponentId && isRunning() && getNetwork().isRunning())
    {
      // A default subordinate version no longer matches the supervisor's, so the export counts as
      // out of date.
      setSubordinateVersion(BAbsTime.DEFAULT);
      execute();
    }
  }

  /**
   * @see javax.baja.schedule.driver.BScheduleExport#getSupervisor
   */
  public BAbstractSchedule getSupervisor() 
  {
    // BPionBooleanSchedule extends BBooleanSchedule, so the schedule property qualifies if it is
    // the first such child; with none this throws.
    Object[] kids = getChildren(BBooleanSchedule.class);
    if(kids.length > 0)
      return (BBooleanSchedule)kids[0];
    else
      throw new BajaRuntimeException("No child schedule");

  }

  
  private final void trigAppSave()
  {
    try
    {
      SoxMsg msg = SoxMsg.make(105);
      msg.u2(0);
      msg.u1(1);
      msg.u2(0);
      SoxMsg rep = soxcomm.sendRequest(getSedonaDevice(), msg);
      if (rep.isFailed())
      {
        // The error text is read from offset 2 of the failed reply.
        rep.seek(2);
        // Failures here and in writeInt are reported and swallowed; the caller carries on.
        executeFail("Sox Error:"+rep.str());
      }
    }
    catch (Exception err)
    {
      executeFail(err.toString());
    }
  }

  private final void writeInt(int value, int id, int slot, int type)
  {
    try
    {
      SoxMsg msg = SoxMsg.make(119);
      msg.u2(id);
      msg.u1(slot);
      // The int is wrapped as a BDouble; the type argument decides how writeValue encodes it.
      msg.writeValue(BDouble.make(value), type);
      SoxMsg rep = soxcomm.sendRequest(getSedonaDevice(), msg);
      if (rep.isFailed())
      {
        rep.seek(2);
        executeFail("Sox Error:"+rep.str());
      }
    }
    catch (Exception err)
    {
      executeFail(err.toString());
    }
  }

  //returns number of events if valid, -1 if invalid
  public final int componentValid() throws Exception
  {
    // read the kit and type ids of the component
    SoxMsg msg = SoxMsg.make(99);
    msg.u2(getSedonaComponentId());
    msg.u1(116);
    SoxMsg rep = soxcomm.sendRequest(getSedonaDevice(), msg);
    // Kit and type indexes are read from offset 5 of the reply.
    rep.seek(5);
    int kit = rep.u1();
    int type = rep.u1();

    // read the kit list of the device
    msg = SoxMsg.make(118);
    rep = soxcomm.sendRequest(getSedonaDevice(), msg);
    rep.seek(2);
    // One byte is skipped before the first kit name.
    rep.u1();

    String name = rep.str();
    String typeStr = null;

    // skip ahead to the component's kit
    for(int i=0; i<kit;++i)
    {
      // Each kit entry is a name then a four-byte checksum; the loop skips the entries before the
      // component's kit, leaving its name read and its checksum next.
      rep.i4();
      name = rep.str();
    }
    int ck = rep.i4();

    KitPart kp = new KitPart(name, ck);

    // Needs that kit's manifest loadable here; a type index past the manifest's types throws and
    // ends doExecute through its catch.
    typeStr = ManifestDb.load(kp).types[type].name;

    //if this component is not the correct type, return failure
    if(name.equalsIgnoreCase("ontrolTime") && typeStr.equalsIgnoreCase("WeeklySchedule"))
      return 7*4;
    else if(name.equalsIgnoreCase("ontrolSchedule") && (typeStr.startsWith("boolSchedule")))
      return Integer.parseInt(typeStr.substring("boolSchedule".length()));
    // Any other kit or type is rejected.
    return -1;
  }

////////////////////////////////////////////////////////////////
//  BScheduleExport API
////////////////////////////////////////////////////////////////
  
  /**
   * We take the weekly schedule from our boolean schedule and
   * pack it into the component's time/time/day triples and then send the
   * values to the sedona device.
   */
  public void doExecute() 
  {
    executeInProgress();
    try
    {
      soxcomm = getSedonaNetwork().comm();
      soxcomm.getCommSession(getSedonaDevice());
      BPionBooleanSchedule schedule = getSchedule();
      // Leasing keeps the schedule loaded while it is read below.
      schedule.lease();
      
      //make sure the component id is valid before we 
      //begin writing
      int numEvents = componentValid();
      // A count of 0 is rejected too.
      if (numEvents <= 0)
      {
        executeFail("Invalid Component Type");
        return;
      }
      
      getSchedule().setPeriodCount(numEvents);

      // The cast below requires the second child to be a BWeekSchedule; otherwise the
      // ClassCastException ends the run through the catch.
      BAbstractSchedule[] sched = schedule.getSchedule().getSchedules();
      // Event k (0-based) uses slots 3+3k..5+3k as start, finish, day; 28 events end at slot 86.
      int startSlot = 3;
      
      int totEvents = 0;
      
      BWeekSchedule ws = (BWeekSchedule)sched[1];
      
      for(int day=0; day<7; ++day)
      {
        
        BTimeSchedule[] daySched = ws.get(BWeekday.make(day)).getTimesInOrder();
        int max = daySched.length;
        // The cap counts every period of the day against the true events written so far; e.g. 8
        // allowed, 6 written and 4 periods today leaves only the first 2 considered.
        if (max + totEvents > numEvents)
          max = numEvents - totEvents;

        for(int ts=0; ts<max; ++ts)
        {
          int ts0 = minsAfterMidnight(daySched[ts].getStart());
          int ts1 = minsAfterMidnight(daySched[ts].getFinish());
          // A finish of 00:00 means end of day and is sent as 1439 (23:59).
          if (ts1 == 0) ts1 = 60*24-1;
          // Only true periods are sent; false periods use no slots.
          boolean truth = ((BStatusBoolean)daySched[ts].getEffectiveValue()).getValue();
          int id = getSedonaComponentId();
          if (truth)
          {
            // times are written with value type 3, the day with value type 2
            writeInt(ts0, id, startSlot++,3);
            writeInt(ts1, id, startSlot++,3);
            writeInt(day, id, startSlot++,2);
            ++totEvents;
          }
        }
      }
      int id = getSedonaComponentId();
      // Unused triples are zeroed so events from an earlier, longer schedule do not stay on the
      // device.
      while (totEvents<numEvents)
      {
        writeInt(0, id, startSlot++,3);
        writeInt(0, id, startSlot++,3);
        writeInt(0, id, startSlot++,2);
        ++totEvents;
      }
      //record the supervisor's version as the last version written
      setSubordinateVersion(BOntSedonaScheduleDeviceExt.getVersionOf(getSupervisor()));
      // trigAppSave follows every write, so it covers the full set of triples.
      trigAppSave();
      executeOk();
    }
    
    catch(Exception err)
    {
      err.printStackTrace();
      executeFail(err);
    }
  }
  
  /**
   * Post the execute to the sedona network's async queue and return null.
   */
  protected IFuture postExecute(Action a, BValue v, Context ctx)
  {
    // Returns no future; execute runs later on the network's async queue, which is why doExecute
    // fetches soxcomm itself.
    getSedonaNetwork().postAsync(new Invocation(this, a, v, ctx));
    return null;
  }
}
