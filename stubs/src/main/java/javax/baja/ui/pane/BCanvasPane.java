// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import java.awt.geom.AffineTransform;
import javax.baja.gx.BBrush;
import javax.baja.gx.BSize;
import javax.baja.gx.Graphics;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScaleMode;

/** A pane of a view size whose children sit where their layouts put them, over its background. */
public class BCanvasPane extends BWidget
{
  public static final Property viewSize = newProperty(0, BSize.DEFAULT, null);
  public BSize getViewSize() { return (BSize)get(viewSize); }
  public void setViewSize(BSize v) { set(viewSize, v, null); }

  public static final Property scale = newProperty(0, BScaleMode.none, null);

  public static final Property background = newProperty(0, BBrush.NULL, null);
  public BBrush getBackground() { return (BBrush)get(background); }
  public void setBackground(BBrush v) { set(background, v, null); }

  /** Its view size. */
  public BSize getPreferredSize() { return getViewSize(); }

  /** From the view to the pane: with scale none, the view as it is. */
  public AffineTransform getScaleTransform() { return new AffineTransform(); }

  public void paint(Graphics g)
  {
    g.setBrush(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    g.push();
    g.transform(getScaleTransform());
    paintKids(g, false);
    g.pop();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCanvasPane.class);
}
