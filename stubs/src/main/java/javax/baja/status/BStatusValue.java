// Plain stand-in for the Niagara host, not the host.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/** A value with its status. */
public abstract class BStatusValue extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public BValue getValueValue() { return get("value"); }
  public void setValueValue(BValue v) { set("value", v); }

  public void setStatusNull(boolean on) { setStatus(getStatus().with(BStatus.NULL, on)); }
  public void setStatusOverridden(boolean on) { setStatus(getStatus().with(BStatus.OVERRIDDEN, on)); }

  /** Takes the value and status of another status value. */
  public void copyFrom(BStatusValue from)
  {
    setValueValue(from.getValueValue());
    setStatus(from.getStatus());
  }

  public abstract String valueToString(Context cx);

  public String toString(Context cx) { return valueToString(cx) + " " + getStatus(); }
  public String toString() { return toString(null); }
}
