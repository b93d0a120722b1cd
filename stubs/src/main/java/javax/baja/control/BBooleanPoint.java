// Plain stand-in for the Niagara host, not the host.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BBooleanPoint extends BControlPoint
{
  public static final Property facets = newProperty(0, BFacets.makeBoolean(), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusBoolean(), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public void setOut(BStatusBoolean v) { set(out, v, null); }


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);
}
