// Plain stand-in for the Niagara host, not the host.
package javax.baja.lonworks;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A Lon device; no network behind it. doReset counts the resets it was sent. */
public class BLonDevice extends BComponent
{
  /** Sends the device a reset. */
  public void doReset() { resets++; }

  public int getResetCount() { return resets; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonDevice.class);

  private int resets;
}
