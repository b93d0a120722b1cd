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
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BWeekday;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

import sedona.KitPart;
import sedona.manifest.KitManifest;
import sedona.manifest.ManifestDb;
import sedona.util.Version;

/**
 * BOntSedonaScheduleExport
 */
public class BOntSedonaScheduleExport
    extends BScheduleExport
{
////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

  /*-
  class BOntSedonaScheduleExport
  {
    properties
    {
      sedonaComponentId:int
      schedule: BPionBooleanSchedule
    }

    actions
    {
      fire()
    }
  }
  -*/

  /*+ <BEGIN BOntSedonaScheduleExport(a2654733834e1d5e:0) - DO NOT EDIT THIS TEXT> */
  /**
   * Slot for the <code>sedonaComponentId</code> property.
   * @see #getSedonaComponentId
   * @see #setSedonaComponentId
   */
  public static final Property sedonaComponentId = newProperty(0, 0, BFacets.makeInt(0, 0xFFFF));
  
  //@ sedonaComponentId

  public int getSedonaComponentId() { return getInt(sedonaComponentId); }
  public void setSedonaComponentId(int v) { setInt(sedonaComponentId, v, null); }

  /**
   * Slot for the <code>schedule</code> property.
   * @see #getSchedule
   * @see #setSchedule
   */
  public static final Property schedule = newProperty(0, new BPionBooleanSchedule(), null);
  
  //@ schedule

  public BPionBooleanSchedule getSchedule() { return (BPionBooleanSchedule)get(schedule); }
  public void setSchedule(BPionBooleanSchedule v) { set(schedule, v, null); }

  /**
   * Slot for the <code>fire</code> action.
   * @see #fire()
   */
  public static final Action fire = newAction(0, null);
  
  //@ fire

  public void fire() { invoke(fire, null, null); }

  //@ fire

  /*+ <END BOntSedonaScheduleExport(a2654733834e1d5e:0) - DO NOT EDIT THIS TEXT> */

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*+ <BEGIN BOntSedonaScheduleExport(a2654733834e1d5e:1) - DO NOT EDIT THIS TEXT> */
  /**
   * Type for the <code>BOntSedonaScheduleExport</code>
   * @see BOntSedonaScheduleExport#TYPE
   */
  public static final Type TYPE = Sys.loadType(BOntSedonaScheduleExport.class);
  
  //@ TYPE

  public Type getType() { return TYPE; }

  //@ TYPE

  /*+ <END BOntSedonaScheduleExport(a2654733834e1d5e:1) - DO NOT EDIT THIS TEXT> */

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /*+ <BEGIN BOntSedonaScheduleExport(a2654733834e1d5e:4) - DO NOT EDIT THIS TEXT> */
  /**
   * @return <code>true</code> if the specified type would be
   * a legal parent container for this component.
   */
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BOntSedonaScheduleDeviceExt;
  }

  /*+ <END BOntSedonaScheduleExport(a2654733834e1d5e:4) - DO NOT EDIT THIS TEXT> */


  public final BSedonaNetwork getSedonaNetwork() { return (BSedonaNetwork)getNetwork(); }
  public final BSedonaDevice getSedonaDevice() { return (BSedonaDevice)getDevice(); }

   private final int minsAfterMidnight(BTime t)
   {
      return 60*t.getHour() + t.getMinute();
   }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    super.started();
    
    //mask the PointExport supervisorId as we assign our own
    setFlags(getSlot("supervisorId"), Flags.HIDDEN | Flags.READONLY);

    //delete a deprecated slot
    try { remove((BLink)get("autoTrigLink")); } catch (Exception ex) { };
    
    //add a link to fire on schedule modify
    if (get("autoFireLink") == null)
      add("autoFireLink", makeLink(getSchedule(), BPionBooleanSchedule.lastModified, fire, null));
  }
  
  public void changed(Property p, Context cx)
  {     
    if (p == sedonaComponentId && isRunning() && getNetwork().isRunning())
    {
      setSubordinateVersion(BAbsTime.DEFAULT);
      execute();
    }
  }



  public BAbstractSchedule getSupervisor()
  {
    BBooleanSchedule[]  s = (BBooleanSchedule[])getChildren(BBooleanSchedule.class);
    
    if (s.length > 0)
      return s[0];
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

        SoxMsg reply = soxcomm.sendRequest(getSedonaDevice(), msg);
        if (reply.isFailed())
        {
           reply.seek(2);
           executeFail("Sox Error:" + reply.str());
        }
     }
     catch(Exception e)
     {
        executeFail(e.toString());
     }
  }


  private final void writeInt(int i, int compid, int propid, int type)
  {
     try
     {
       SoxMsg msg = SoxMsg.make(119);
       msg.u2(compid);
       msg.u1(propid);
       msg.writeValue(BDouble.make(i), type);
       SoxMsg reply = soxcomm.sendRequest(getSedonaDevice(), msg);
       if (reply.isFailed())
       {
         reply.seek(2);
         executeFail("Sox Error:" + reply.str());
       }
     }
     catch(Exception e)
     {
        executeFail(e.toString());
     }
  }

  public final int componentValid() throws Exception
  {
      /* CMD_COMP_READ 0x63        CMD_API_MANIFESTS 0x76*/
      SoxMsg msg = SoxMsg.make(99);
      msg.u2(getSedonaComponentId());
      msg.u1(116);
      SoxMsg rep = soxcomm.sendRequest(getSedonaDevice(), msg);

      //kit index & type id
      rep.seek(5);
      int kitIndex = rep.u1();
      int type = rep.u1();

      /* CMD_API_MANIFESTS 0x76*/
      msg = SoxMsg.make(118);
      rep = soxcomm.sendRequest(getSedonaDevice(), msg);

      rep.seek(2);
      rep.u1();
      String kitName = rep.str();

      for(int i = 0; i < kitIndex;i++)
      {
         rep.i4();
         kitName = rep.str();
      }

      /*We now have kit name; next value is its checksum*/
      KitManifest man = (KitManifest)ManifestDb.load(new KitPart(kitName, rep.i4()));

      String typeName = man.types[type].name;
      firstSchPropId = 3;

      if (kitName.equalsIgnoreCase("ontrolTime") && typeName.equalsIgnoreCase("WeeklySchedule"))
         return 28;

      if (kitName.equalsIgnoreCase("ontrolSchedule") && typeName.startsWith("boolSchedule"))
      {
         if (man.version.compareTo(new Version("1.0.1"))  > 0)
            firstSchPropId = 4;
         return Integer.parseInt(typeName.substring(12));
      }
      return -1;

  }

  public void doExecute()
  {
    executeInProgress();
    try
    {
      soxcomm = getSedonaNetwork().comm();
      soxcomm.getCommSession(getSedonaDevice()); // connect to device

      BPionBooleanSchedule      schedule = getSchedule();
      schedule.lease();

      int effPeriods = componentValid();
      if (effPeriods <= 0)
      {
         executeFail("Invalid Component Type");	
         return ;
      }

      getSchedule().setPeriodCount(effPeriods);

	    //need at least one week schedule
        BWeekSchedule weekSch = (BWeekSchedule)schedule.getSchedule().getSchedules()[1];

      /* Sox write points */
      int compid = getSedonaComponentId();
      int propPeriodIdx = firstSchPropId;
      int period = 0;
      
      
      for (int a = 0; a < 7; a++) //7 days in week
      {
        BTimeSchedule ts[] = weekSch.get(BWeekday.make(a)).getTimesInOrder();

        for(int b = 0; b < ts.length && period < effPeriods; b++)
        {
           int minStart = minsAfterMidnight(ts[b].getStart());
           int minFinish = minsAfterMidnight(ts[b].getFinish());

           if (minFinish == 0)
              minFinish = 24*60 - 1;

           if ( ((BStatusBoolean)ts[b].getEffectiveValue()).getValue())
           {
              writeInt(minStart, compid, propPeriodIdx++, sedona.Type.shortId);
              writeInt(minFinish, compid, propPeriodIdx++, sedona.Type.shortId); //end
              writeInt(a, compid, propPeriodIdx++, sedona.Type.byteId); //days
              period++;
           }
        }
      }
      
      for(;period < effPeriods; period++)
      {
         writeInt(0, compid, propPeriodIdx++, sedona.Type.shortId);
         writeInt(0, compid, propPeriodIdx++, sedona.Type.shortId);
         writeInt(0, compid, propPeriodIdx++, sedona.Type.byteId);
      }

     setSubordinateVersion(BOntSedonaScheduleDeviceExt.getVersionOf(getSupervisor()));
     trigAppSave();
     
      if (!getStatus().isFault()) executeOk();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      executeFail(e);
    }
    
  }
  
  
  protected IFuture postExecute(Action action, BValue arg, Context cx) 
  {
    getSedonaNetwork().postAsync(new Invocation(this, action, arg, cx));
    return null;
  }

  public void doFire()
  {
    if (ticket != null) ticket.cancel();
    ticket = Clock.schedule(this, BRelTime.make(1000L), execute, null);
  }
  
  SoxComm soxcomm;
  int firstSchPropId ;
  Clock.Ticket ticket;

  public BOntSedonaScheduleExport() 
  { 
     init(); 
  }

  public BOntSedonaScheduleExport(String supervisorId) 
  { 
    init(); 
    setSupervisorId(supervisorId); 
  }
  
  private final void init()
  {
    firstSchPropId = 3;
  }

   /*+ <BEGIN BOntSedonaScheduleExport(a2654733834e1d5e:*) - DO NOT EDIT THIS TEXT> */
   /*+ <END BOntSedonaScheduleExport(a2654733834e1d5e:*) - DO NOT EDIT THIS TEXT> */
  
}
