// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

/** A period of a day, start to finish (00:00 as finish is the end of the day), with its value. */
public class BTimeSchedule extends BAbstractSchedule
{
  public static final Property start = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property finish = newProperty(0, BTime.MIDNIGHT, null);
  public static final Property effectiveValue = newProperty(0, new BStatusBoolean(), null);

  public BTimeSchedule() {}
  public BTimeSchedule(BTime start, BTime finish, BStatusValue value)
  {
    setStart(start);
    setFinish(finish);
    setEffectiveValue(value);
  }

  public BTime getStart() { return (BTime)get(start); }
  public void setStart(BTime v) { set(start, v, null); }
  public BTime getFinish() { return (BTime)get(finish); }
  public void setFinish(BTime v) { set(finish, v, null); }
  public BStatusValue getEffectiveValue() { return (BStatusValue)get(effectiveValue); }
  public void setEffectiveValue(BStatusValue v) { set(effectiveValue, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeSchedule.class);
}
