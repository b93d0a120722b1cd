// Plain stand-in for the Niagara host, not the host.
package javax.baja.control;

import javax.baja.status.*;
import javax.baja.sys.*;

public class BNumericPoint extends BControlPoint
{
  public static final Property facets = newProperty(0, BFacets.makeNumeric(), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusNumeric(), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericPoint.class);
}
