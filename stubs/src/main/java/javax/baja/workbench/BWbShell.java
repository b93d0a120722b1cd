// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench;

import javax.baja.naming.OrdTarget;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A Workbench window: the plugins in it work on its active ord target. */
public class BWbShell extends BWidget
{
  public OrdTarget getActiveOrdTarget() { return active; }

  /** Goes to the target: it becomes the active one. */
  public void hyperlink(OrdTarget target) { active = target; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  private OrdTarget active;
}
