// Plain stand-in for the Niagara host, not the host.
package javax.baja.serial;

import javax.baja.sys.*;

/** The serial service a station mounts under its services. */
public class BSerialService extends BComponent implements BISerialService
{
  public int getMinTimeout() { return 20; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialService.class);
}
