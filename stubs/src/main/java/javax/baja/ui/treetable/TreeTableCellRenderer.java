// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.treetable;

/** How a tree table draws its cells; nothing is drawn here. */
public class TreeTableCellRenderer
{
}
