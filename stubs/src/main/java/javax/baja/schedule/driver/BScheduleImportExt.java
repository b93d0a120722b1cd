// Plain stand-in for the Niagara host, not the host.
package javax.baja.schedule.driver;

import javax.baja.sys.*;

/** Reads a device schedule into the station. */
public abstract class BScheduleImportExt extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScheduleImportExt.class);
}
