// Plain stand-in for the Niagara host, not the host.
package javax.baja.status;

import javax.baja.sys.*;

public class BStatusEnum extends BStatusValue
{
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);

  public BStatusEnum() {}
  public BStatusEnum(BEnum v) { setValue(v); }
  public BStatusEnum(BEnum v, BStatus s) { setValue(v); setStatus(s); }

  public BDynamicEnum getValue() { return (BDynamicEnum)get(value); }
  public void setValue(BEnum v) { set(value, BDynamicEnum.make(v), null); }
  public BEnum getEnum() { return getValue(); }
  public String valueToString(Context cx) { return get(value).toString(cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);
}
