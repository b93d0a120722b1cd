package com.zenvalia.sedona.driver;

import com.tridium.sedonanet.driver.BSedonaDevice;
import com.tridium.util.ComponentTreeCursor;

import javax.baja.schedule.driver.BScheduleDeviceExt;
import javax.baja.schedule.driver.BScheduleExport;
import javax.baja.schedule.driver.BScheduleImportExt;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOntSedonaScheduleDeviceExt is placed in the BSedonaDevice properties.
 *
 */
@SuppressWarnings("unused")
public class BOntSedonaScheduleDeviceExt extends BScheduleDeviceExt
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Method Invocation
////////////////////////////////////////////////////////////////
  
  /** Slot for the {@code updateSubordinates} method. */
  public static final Action updateSubordinates = newAction(0, null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BOntSedonaScheduleDeviceExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Methods
///////////////////////////////////////////////////////////////

  /**
   * Invokes the updateSubordinates action (implemented via doUpdateSubordinates).
   */
  public void updateSubordinates() 
  {
    invoke(updateSubordinates, null, null);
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

///////////////////////////////////////////////////////////////
// Object API
///////////////////////////////////////////////////////////////

  /**
   * Startup actions called on Started - runs updateSubordinates
   * after a random delay between 0 and subscribeWindow duration.
   */
  public void started() throws Exception
  {
    super.started();

    // Each start picks its own delay in [0, subscribeWindow), so exts sharing a window fire at
    // different times; e.g. a 10 s window with random 0.25 gives 2500 ms.
    long delay = (long)(Math.random() * getSubscribeWindow().getMillis());
    // A zero window schedules nothing, so no export runs at startup. Any other window schedules
    // the export, also when its delay truncates to 0.
    if(getSubscribeWindow().getMillis() > 0)
    {
      Clock.schedule(this, BRelTime.make(delay), updateSubordinates, null);
    }
  }

  

///////////////////////////////////////////////////////////////
// Commands
///////////////////////////////////////////////////////////////

  public final void doUpdateSubordinates() 
  {
    // Walks the whole subtree, not only direct children, and calls each export's doExecute
    // directly on this thread rather than through postExecute's async queue.
    ComponentTreeCursor cursor = new ComponentTreeCursor(this, null);
    while(cursor.next(BOntSedonaScheduleExport.class))
    {
      BOntSedonaScheduleExport export = (BOntSedonaScheduleExport)cursor.get();
      export.doExecute();
    }
  }

///////////////////////////////////////////////////////////////
//  BScheduleDeviceExt API
///////////////////////////////////////////////////////////////

  /**
   * This schedule import/export extension can live under the sedona device.
   */
  public boolean isParentLegal(BComponent parent)
  {
    // Only a BSedonaDevice may hold this ext, which is what the exports' getSedonaDevice cast
    // relies on.
    return (parent instanceof BSedonaDevice);
  }

  public BScheduleExport makeExport(String supervisorId)
  {
    // The export carries the supervisor id; its own isParentLegal ties it to this ext type.
    return new BOntSedonaScheduleExport(supervisorId);
  }

  public BScheduleImportExt makeImportExt()
  {
    // No import side is offered; callers get null.
    return null;
  }

}
