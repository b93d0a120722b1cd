// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule;

import javax.baja.sys.*;

/** A weekly schedule of boolean periods. */
public class BBooleanSchedule extends BWeeklySchedule
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanSchedule.class);
}
