// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule;

import javax.baja.sys.*;

/**
 * A schedule. A change of the schedules in a schedule (its week, days and periods) while it runs
 * stamps lastModified of the outermost schedule.
 */
public abstract class BAbstractSchedule extends BComponent
{
  public static final Property lastModified = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public BAbsTime getLastModified() { return (BAbsTime)get(lastModified); }
  public void setLastModified(BAbsTime v) { set(lastModified, v, null); }

  public void changed(Property p, Context cx) { if (p != lastModified) modified(get(p)); }
  public void added(Property p, Context cx) { modified(get(p)); }
  public void removed(Property p, BValue old, Context cx) { modified(old); }

  /** Only the schedules in it make up a schedule: other properties of the outermost one do not. */
  private void modified(BValue v)
  {
    if (!(getParent() instanceof BAbstractSchedule) && !(v instanceof BAbstractSchedule)) return;
    BAbstractSchedule top = this;
    while (top.getParent() instanceof BAbstractSchedule) top = (BAbstractSchedule)top.getParent();
    top.setLastModified(BAbsTime.now());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSchedule.class);
}
