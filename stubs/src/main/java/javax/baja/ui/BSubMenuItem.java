// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An item of a menu that holds a menu: its items are the person's to press. */
public class BSubMenuItem extends BMenuItem
{
  public BSubMenuItem(BMenu menu)
  {
    setText(menu.getText());
    add("menu", menu);
  }

  public BMenu getMenu() { return (BMenu)get("menu"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSubMenuItem.class);
}
