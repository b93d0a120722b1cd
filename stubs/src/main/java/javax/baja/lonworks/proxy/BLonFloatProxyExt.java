// Plain stand-in for the Niagara host, not the host.
package javax.baja.lonworks.proxy;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A proxy ext for a float field of a Lon network variable. */
public class BLonFloatProxyExt extends BLonProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonFloatProxyExt.class);
}
