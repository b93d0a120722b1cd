// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.treetable;

import javax.baja.gx.BImage;

/** A row of a tree table: its cells, its children, and the object it stands for. */
public abstract class TreeTableNode
{
  /** A root node of the model. */
  public TreeTableNode(TreeTableModel model) { this.model = model; this.parent = null; }
  public TreeTableNode(TreeTableNode parent) { this.model = null; this.parent = parent; }

  public TreeTableModel getModel() { return parent == null ? model : parent.getModel(); }
  public TreeTableNode getParent() { return parent; }

  public abstract Object getValueAt(int column);
  public abstract int getChildCount();
  public abstract TreeTableNode getChild(int index);
  /** Only a node that has children is asked for them. */
  public boolean hasChildren() { return getChildCount() > 0; }
  public Object getSubject() { return null; }
  public void setExpanded(boolean expanded) { this.expanded = expanded; }
  public BImage getIcon() { return BImage.NULL; }

  private final TreeTableModel model;
  private final TreeTableNode parent;
  private boolean expanded;
}
