// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule.driver;

import javax.baja.schedule.BAbstractSchedule;
import javax.baja.sys.*;

/** A device's schedules: the exports that write a station schedule to the device live here. */
public abstract class BScheduleDeviceExt extends BComponent
{
  /** The window in which the exports are brought up to date after a start. */
  public static final Property subscribeWindow = newProperty(0, BRelTime.makeSeconds(10), null);

  public BRelTime getSubscribeWindow() { return (BRelTime)get(subscribeWindow); }
  public void setSubscribeWindow(BRelTime v) { set(subscribeWindow, v, null); }

  public abstract BScheduleExport makeExport(String supervisorId);
  public abstract BScheduleImportExt makeImportExt();

  /** The version of a schedule: the time it was last modified. */
  public static BAbsTime getVersionOf(BAbstractSchedule s) { return s.getLastModified(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScheduleDeviceExt.class);
}
