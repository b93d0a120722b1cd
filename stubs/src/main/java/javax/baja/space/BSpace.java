// Plain stand-in for the Niagara host, not the host.
package javax.baja.space;

import javax.baja.sys.BObject;

/** A tree of objects reached through a session (a station's, a device's ...). */
public abstract class BSpace extends BObject
{
  /** The session the space is reached through. */
  public abstract BObject getSession();
}
