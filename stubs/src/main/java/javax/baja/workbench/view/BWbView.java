// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench.view;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;

/**
 * A view of an object: saveValue hands the loaded object to doSaveValue. A view always has a
 * shell: the one it sits in, or one of its own, whose refresh and save commands work on it.
 */
public class BWbView extends BWbPlugin
{
  public void saveValue() throws Exception
  {
    doSaveValue(getCurrentValue(), getCurrentContext());
    clearModified();
  }

  public BWbShell getWbShell()
  {
    BWbShell shell = super.getWbShell();
    if (shell != null) return shell;
    if (own == null)
    {
      own = new BWbShell();
      own.setActiveView(this);
    }
    return own;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);

  private BWbShell own;
}
