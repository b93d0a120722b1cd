// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.tree;

import javax.baja.gx.BImage;

/** A node of a tree: its text, icon and children, and whether it is shown expanded. */
public abstract class TreeNode
{
  public TreeNode(TreeModel model) { this.model = model; }

  public TreeModel getModel() { return model; }
  public void setExpanded(boolean expanded) { this.expanded = expanded; }

  public abstract String getText();
  public abstract int getChildCount();
  public abstract TreeNode getChild(int index);
  public boolean hasChildren() { return getChildCount() > 0; }
  public BImage getIcon() { return BImage.NULL; }

  private final TreeModel model;
  private boolean expanded;
}
