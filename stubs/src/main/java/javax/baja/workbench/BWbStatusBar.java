// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** The status bar at the foot of a shell. */
public class BWbStatusBar extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbStatusBar.class);
}
