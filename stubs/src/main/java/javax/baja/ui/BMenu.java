// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A popup menu: an item (a button) for each command; the person presses one. */
public class BMenu extends BWidget
{
  public void add(String name, Command command) { add(name, new BButton(command)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenu.class);
}
