// Plain stand-in for the Niagara host, not the host.
package javax.baja.control.util;

import javax.baja.sys.*;

/** An override request: how long it lasts (0 for ever). */
public class BOverride extends BStruct
{
  public static final Property duration = newProperty(0, BRelTime.DEFAULT, null);

  public BRelTime getDuration() { return (BRelTime)get(duration); }
  public void setDuration(BRelTime v) { set(duration, v, null); }

  public BOverride() {}
  public BOverride(BRelTime d) { setDuration(d); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOverride.class);
}
