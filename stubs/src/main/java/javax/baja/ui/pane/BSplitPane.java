// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** Two widgets side by side with a divider between them. */
public class BSplitPane extends BWidget
{
  public BSplitPane(BWidget first, BWidget second)
  {
    add("first", first);
    add("second", second);
  }

  public void setContinuousLayout(boolean continuous) { this.continuous = continuous; }
  public void setDividerWidth(double width) { this.dividerWidth = width; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSplitPane.class);

  private boolean continuous = true;
  private double dividerWidth = 4;
}
