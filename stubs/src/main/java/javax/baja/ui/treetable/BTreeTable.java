// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.treetable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;

/** The rows of a tree table model; the person selects a row and opens its popup menu. */
public class BTreeTable extends BWidget
{
  public BTreeTable(TreeTableModel model) { this(model, model.getTableController()); }
  public BTreeTable(TreeTableModel model, TreeTableController controller)
  {
    this.model = model;
    this.controller = controller;
  }

  public TreeTableModel getTreeTableModel() { return model; }
  public TreeTableModel getModel() { return model; }
  public void setController(TreeTableController controller) { this.controller = controller; }
  public void setCellRenderer(TreeTableCellRenderer renderer) { this.renderer = renderer; }
  public Selection getSelection() { return selection; }

  /** The person right-clicks the selected row: the menu the controller makes for it, or null. */
  public BMenu popup()
  {
    int row = selection.getRow();
    return controller.makePopup(new TreeTableSubject(row < 0 ? new TreeTableNode[0] : new TreeTableNode[] {model.rowToNode(row)}));
  }

  /** The selected row, -1 for none. */
  public static class Selection
  {
    public int getRow() { return row; }
    /** The person selects the row. */
    public void select(int row) { this.row = row; }
    private int row = -1;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTreeTable.class);

  private final TreeTableModel model;
  private TreeTableController controller;
  private TreeTableCellRenderer renderer = new TreeTableCellRenderer();
  private final Selection selection = new Selection();
}
