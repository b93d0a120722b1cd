// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.util.Arrays;
import java.util.List;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A tool bar: its buttons are child widgets named by the id of their command. */
public class BToolBar extends BWidget
{
  /** Removes every button whose name is not one of names. */
  public void keep(String[] names)
  {
    List<String> kept = Arrays.asList(names);
    for (Property p : getDynamicPropertiesArray())
      if (get(p) instanceof BWidget && !kept.contains(p.getName())) remove(p);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolBar.class);
}
