// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

/** One child that scrolls; nothing is drawn, so all of it is in view. */
public class BScrollPane extends BWidget
{
  public BScrollPane(BWidget content) { put("content", content); }

  public BWidget getContent() { return (BWidget)get("content"); }
  public void setViewportBackground(BBrush brush) { this.background = brush; }
  public void setBorderPolicy(BScrollBarPolicy policy) { this.policy = policy; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);

  private BBrush background = BBrush.NULL;
  private BScrollBarPolicy policy = BScrollBarPolicy.DEFAULT;
}
