// Plain stand-in for the Niagara host, not the host.
package javax.baja.serial;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's serial service. */
public interface BISerialService
{
  /** The shortest receive timeout the ports take, in ms. */
  int getMinTimeout();

  Type TYPE = Sys.loadType(BISerialService.class);
}
