// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Draws through Java2D, for instance onto a BufferedImage that can be saved as PNG. push keeps
 * the transform, clip, brush and font; pop brings them back.
 */
public class Graphics
{
  public Graphics(Graphics2D g)
  {
    this.g = g;
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  }

  public void setBrush(BBrush brush) { this.brush = brush; }
  public void setFont(BFont font) { this.font = font; }

  public void fillRect(double x, double y, double width, double height) { fill(new Rectangle2D.Double(x, y, width, height)); }
  public void fill(BEllipseGeom e) { fill(new Ellipse2D.Double(e.x, e.y, e.width, e.height)); }

  private void fill(java.awt.Shape shape)
  {
    if (brush.isNull()) return;
    g.setColor(new Color(brush.getColor().getArgb(), true));
    g.fill(shape);
  }

  /** The image's pixels with their top left at x, y; an image without pixels draws nothing. */
  public void drawImage(BImage image, double x, double y)
  {
    BufferedImage p = image.getPixels();
    if (p != null) g.drawImage(p, AffineTransform.getTranslateInstance(x, y), null);
  }

  /** The text with its baseline at y, from x. */
  public void drawString(String s, double x, double y)
  {
    if (brush.isNull()) return;
    g.setColor(new Color(brush.getColor().getArgb(), true));
    g.setFont(font.awt());
    g.drawString(s, (float)x, (float)y);
  }

  public void translate(double x, double y) { g.translate(x, y); }
  public void transform(AffineTransform t) { g.transform(t); }
  public void clip(double x, double y, double width, double height) { g.clip(new Rectangle2D.Double(x, y, width, height)); }

  public void push()
  {
    stack.push(new Object[] {g, brush, font});
    g = (Graphics2D)g.create();
  }

  public void pop()
  {
    Object[] s = stack.pop();
    g.dispose();
    g = (Graphics2D)s[0];
    brush = (BBrush)s[1];
    font = (BFont)s[2];
  }

  private Graphics2D g;
  private BBrush brush = BBrush.makeSolid(BColor.black);
  private BFont font = BFont.DEFAULT;
  private final Deque<Object[]> stack = new ArrayDeque<Object[]>();
}
