// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;

/** One child under a label. */
public class BLabelPane extends BWidget
{
  public BLabelPane(String label, BWidget content)
  {
    put("label", new BLabel(label));
    put("content", content);
  }

  public BWidget getContent() { return (BWidget)get("content"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabelPane.class);
}
