// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** Panes, one at a time, each under a tab with its text; the child widgets are the panes. */
public class BTabbedPane extends BWidget
{
  public void addPane(String tabText, BWidget pane)
  {
    add(null, pane);
    tabs.add(tabText);
  }

  public String getTabText(int index) { return tabs.get(index); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTabbedPane.class);

  private final List<String> tabs = new ArrayList<String>();
}
