// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.treetable;

/** The nodes an action of the person in a tree table is about: the selected ones. */
public class TreeTableSubject
{
  public TreeTableSubject(TreeTableNode[] nodes) { this.nodes = nodes.clone(); }


  private final TreeTableNode[] nodes;
}
