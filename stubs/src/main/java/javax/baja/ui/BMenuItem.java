// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An item of a menu: pressing it invokes its command. */
public class BMenuItem extends BButton
{
  public BMenuItem() {}
  public BMenuItem(Command command) { super(command); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenuItem.class);
}
