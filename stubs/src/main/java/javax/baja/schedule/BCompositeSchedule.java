// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule;

import javax.baja.sys.*;

/** A schedule made of the schedules in it. */
public class BCompositeSchedule extends BAbstractSchedule
{
  public BAbstractSchedule[] getSchedules() { return (BAbstractSchedule[])getChildren(BAbstractSchedule.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCompositeSchedule.class);
}
