// Plain stand-in for the Niagara host, not the host.
package javax.baja.lonworks.proxy;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A folder of a Lon device's proxy points. */
public class BLonPointFolder extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonPointFolder.class);
}
