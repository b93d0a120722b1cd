// Plain stand-in for the Niagara host, not the host.
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A space of components under one root component. */
public abstract class BComponentSpace extends BSpace
{
  public abstract BComponent getRootComponent();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);
}
