// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A list of items, each with an icon; the person selects some of them. */
public class BList extends BWidget
{
  public void addItem(BImage icon, Object item) { items.add(item); }
  public void removeAllItems()
  {
    items.clear();
    selected.clear();
  }
  public int indexOfItem(Object item) { return items.indexOf(item); }
  public Object[] getItems() { return items.toArray(); }

  /** The person adds the item at index to the selection. */
  public void select(int index) { if (isUsable() && index >= 0 && index < items.size()) selected.add(index); }

  public Object[] getSelectedItems()
  {
    List<Object> list = new ArrayList<Object>();
    for (int i : selected) list.add(items.get(i));
    return list.toArray();
  }

  public Model getModel() { return model; }

  /** What the list shows; it shows its items as they are. */
  public class Model
  {
    public void updateList() {}
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);

  private final List<Object> items = new ArrayList<Object>();
  private final TreeSet<Integer> selected = new TreeSet<Integer>();
  private final Model model = new Model();
}
