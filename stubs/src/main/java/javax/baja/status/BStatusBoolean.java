// Plain stand-in for the Niagara host, not the host.
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusBoolean extends BStatusValue
{
  public static final Property value = newProperty(0, BBoolean.FALSE, null);

  public BStatusBoolean() {}
  public BStatusBoolean(boolean v) { setValue(v); }
  public BStatusBoolean(boolean v, BStatus s) { setValue(v); setStatus(s); }

  public boolean getValue() { return ((BBoolean)get(value)).getBoolean(); }
  public void setValue(boolean v) { set(value, BBoolean.make(v), null); }
  public boolean getBoolean() { return getValue(); }
  public String valueToString(Context cx) { return get(value).toString(cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusBoolean.class);
}
