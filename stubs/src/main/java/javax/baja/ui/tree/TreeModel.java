// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.tree;

/** The root nodes of a tree. */
public abstract class TreeModel
{
  public abstract int getRootCount();
  public abstract TreeNode getRoot(int index);
}
