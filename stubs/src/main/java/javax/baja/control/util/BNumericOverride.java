// Plain stand-in for the Niagara host, not the host.
package javax.baja.control.util;

import javax.baja.sys.*;

/** An override to a number for a duration. */
public class BNumericOverride extends BOverride
{
  public static final Property value = newProperty(0, 0.0, null);

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v); }

  public BNumericOverride() {}
  public BNumericOverride(double v) { setValue(v); }
  public BNumericOverride(BRelTime d, double v) { super(d); setValue(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericOverride.class);
}
