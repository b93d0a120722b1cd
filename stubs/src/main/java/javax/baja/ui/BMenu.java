// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A popup menu: an item (a button) for each command, or a submenu; the person presses one. */
public class BMenu extends BWidget
{
  public BMenu() {}
  public BMenu(String text) { this.text = text; }

  public String getText() { return text; }

  public void add(String name, Command command) { add(name, new BMenuItem(command)); }

  /** The items, in order. */
  public BMenuItem[] getMenuItems()
  {
    List<BMenuItem> list = new ArrayList<BMenuItem>();
    for (BWidget w : getChildWidgets()) if (w instanceof BMenuItem) list.add((BMenuItem)w);
    return list.toArray(new BMenuItem[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenu.class);

  private String text = "";
}
