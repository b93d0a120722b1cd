// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule;

import javax.baja.sys.*;

/** A schedule whose content is a composite of special events (first) and a week (second). */
public abstract class BWeeklySchedule extends BAbstractSchedule
{
  public static final Property schedule = newProperty(0, new Content(), null);

  public BCompositeSchedule getSchedule() { return (BCompositeSchedule)get(schedule); }

  /** The content, its two parts frozen so that each copy has them. */
  static final class Content extends BCompositeSchedule
  {
    public static final Property specialEvents = newProperty(0, new BCompositeSchedule(), null);
    public static final Property week = newProperty(0, new BWeekSchedule(), null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);
}
