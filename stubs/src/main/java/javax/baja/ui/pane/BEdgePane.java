// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** Up to five children: top, bottom, left, right and center, kept in reading order. */
public class BEdgePane extends BWidget
{
  public BEdgePane() {}
  public BEdgePane(BWidget top, BWidget bottom, BWidget left, BWidget right, BWidget center)
  {
    setTop(top);
    setLeft(left);
    setCenter(center);
    setRight(right);
    setBottom(bottom);
  }

  public void setTop(BWidget w) { put("top", w); }
  public void setBottom(BWidget w) { put("bottom", w); }
  public void setLeft(BWidget w) { put("left", w); }
  public void setRight(BWidget w) { put("right", w); }
  public void setCenter(BWidget w) { put("center", w); }
  public BWidget getCenter() { return (BWidget)get("center"); }
  public BWidget getBottom() { return (BWidget)get("bottom"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);
}
