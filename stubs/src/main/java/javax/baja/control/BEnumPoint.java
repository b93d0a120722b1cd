// Plain stand-in for the Niagara host, not the host.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BEnumPoint extends BControlPoint implements BIEnum
{
  public static final Property facets = newProperty(0, BFacets.makeEnum(), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum v) { set(out, v, null); }

  public BEnum getEnum() { return getOut().getValue(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);
}
