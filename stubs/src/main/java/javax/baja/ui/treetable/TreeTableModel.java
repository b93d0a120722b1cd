// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.treetable;

import java.util.ArrayList;
import java.util.List;

/** The columns and root nodes of a tree table. Every node is shown expanded: row 0 is the first root. */
public abstract class TreeTableModel
{
  public abstract String getColumnName(int column);
  public abstract int getColumnCount();
  public abstract TreeTableNode getRoot(int index);
  public abstract int getRootCount();

  /** The controller a table of this model uses by default. */
  protected TreeTableController getTableController() { return new TreeTableController(); }

  /** Tells the tables of the model that its nodes changed; its rows are read as they are now. */
  public void updateTreeTable(boolean structureChanged) {}

  public int getRowCount() { return rows().size(); }
  public TreeTableNode rowToNode(int row) { return rows().get(row); }

  private List<TreeTableNode> rows()
  {
    List<TreeTableNode> list = new ArrayList<TreeTableNode>();
    for (int i = 0; i < getRootCount(); i++) addRows(getRoot(i), list);
    return list;
  }

  private static void addRows(TreeTableNode n, List<TreeTableNode> list)
  {
    list.add(n);
    if (n.hasChildren()) for (int i = 0; i < n.getChildCount(); i++) addRows(n.getChild(i), list);
  }
}
