// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.treetable;

import javax.baja.ui.BMenu;

/** How a tree table answers the person: the popup menu for the selected rows (none here). */
public class TreeTableController
{
  protected BMenu makePopup(TreeTableSubject subject) { return null; }
}
