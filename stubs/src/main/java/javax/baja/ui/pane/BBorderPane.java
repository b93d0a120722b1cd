// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;

/** One child inside a border, with padding and margin, and a title (a label) on the border. */
public class BBorderPane extends BWidget
{
  /**
   * Content and title are named children, while border, padding and margin are fields no layout
   * uses, so unlike Niagara the border is never drawn.
   */
  public BBorderPane(BWidget content) { setContent(content); }
  public BBorderPane(BWidget content, BBorder border) { this(content); this.border = border; }
  public BBorderPane(BWidget content, String title) { this(content, new BLabel(title), BBorder.DEFAULT); }
  public BBorderPane(BWidget content, BWidget title, BBorder border)
  {
    this(content, border);
    put("title", title);
  }
  public BBorderPane(BWidget content, double top, double right, double bottom, double left)
  {
    this(content);
    padding = BInsets.make(top, right, bottom, left);
  }

  public BWidget getContent() { return (BWidget)get("content"); }
  public void setContent(BWidget content) { put("content", content); }
  public void setBorder(BBorder border) { this.border = border; }
  public void setPadding(BInsets padding) { this.padding = padding; }
  public void setMargin(BInsets margin) { this.margin = margin; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  private BBorder border = BBorder.NULL;
  private BInsets padding = BInsets.NULL, margin = BInsets.NULL;
}
