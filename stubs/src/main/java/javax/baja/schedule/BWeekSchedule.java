// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule;

import javax.baja.sys.*;

/** A day schedule for each weekday. */
public class BWeekSchedule extends BAbstractSchedule
{
  public static final Property sunday = newProperty(0, new BDaySchedule(), null);
  public static final Property monday = newProperty(0, new BDaySchedule(), null);
  public static final Property tuesday = newProperty(0, new BDaySchedule(), null);
  public static final Property wednesday = newProperty(0, new BDaySchedule(), null);
  public static final Property thursday = newProperty(0, new BDaySchedule(), null);
  public static final Property friday = newProperty(0, new BDaySchedule(), null);
  public static final Property saturday = newProperty(0, new BDaySchedule(), null);

  public BDaySchedule get(BWeekday day) { return (BDaySchedule)get(day.getTag()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekSchedule.class);
}
