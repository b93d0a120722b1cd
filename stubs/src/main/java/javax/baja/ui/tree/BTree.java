// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.tree;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** The nodes of a tree model shown to the person. */
public class BTree extends BWidget
{
  public BTree(TreeModel model) { this.model = model; }

  public TreeModel getModel() { return model; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTree.class);

  private final TreeModel model;
}
