// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule.driver;

import javax.baja.schedule.BAbstractSchedule;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import javax.baja.util.IFuture;

/**
 * Writes a station schedule (the supervisor) to a device. The execute action is posted through
 * postExecute; the run reports executeInProgress, then executeOk or executeFail, which show in
 * status and faultCause.
 */
public abstract class BScheduleExport extends BComponent
{
  public static final Property supervisorId = newProperty(0, "", null);
  public static final Property subordinateVersion = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Action execute = newAction(Flags.ASYNC, null);

  public void setSupervisorId(String v) { setString(supervisorId, v, null); }
  public BAbsTime getSubordinateVersion() { return (BAbsTime)get(subordinateVersion); }
  public void setSubordinateVersion(BAbsTime v) { set(subordinateVersion, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }

  public void execute() { invoke(execute, null, null); }
  public abstract void doExecute();

  /** The schedule this export writes. */
  public abstract BAbstractSchedule getSupervisor();

  public IFuture post(Action action, BValue arg, Context cx)
  {
    return action == execute ? postExecute(action, arg, cx) : super.post(action, arg, cx);
  }

  /** Unless overridden the export runs at once. */
  protected IFuture postExecute(Action action, BValue arg, Context cx) { return super.post(action, arg, cx); }

  /** A new run starts: the last fault is cleared. */
  public void executeInProgress() { report(BStatus.ok, ""); }
  public void executeOk() { report(BStatus.ok, ""); }
  public void executeFail(String cause) { report(BStatus.fault, cause == null ? "" : cause); }
  public void executeFail(Throwable cause) { executeFail(cause.toString()); }

  private void report(BStatus s, String cause)
  {
    set(status, s, null);
    setString(faultCause, cause, null);
  }

  /** The device: the component holding the schedule device ext above this export. */
  public BComponent getDevice()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BScheduleDeviceExt)) p = p.getParent();
    return p == null ? null : ((BComponent)p).getParentComponent();
  }

  /** The network: the component holding the device. */
  public BComponent getNetwork()
  {
    BComponent d = getDevice();
    return d == null ? null : d.getParentComponent();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScheduleExport.class);
}
