// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A menu bar. */
public class BMenuBar extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenuBar.class);
}
