// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule;

import java.util.Arrays;
import java.util.Comparator;
import javax.baja.sys.*;

/** The periods of one day: the time schedules in it. */
public class BDaySchedule extends BAbstractSchedule
{
  /** The periods ordered by start. */
  public BTimeSchedule[] getTimesInOrder()
  {
    BTimeSchedule[] t = (BTimeSchedule[])getChildren(BTimeSchedule.class);
    Arrays.sort(t, new Comparator<BTimeSchedule>()
    {
      public int compare(BTimeSchedule a, BTimeSchedule b) { return a.getStart().compareTo(b.getStart()); }
    });
    return t;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaySchedule.class);
}
