// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;

/** A text and an image shown to the person. */
public class BLabel extends BWidget
{
  public BLabel() { this(""); }
  public BLabel(String text) { this.text = text; }
  public BLabel(String text, BFont font) { this.text = text; this.font = font; }
  public BLabel(String text, BHalign halign) { this.text = text; this.halign = halign; }
  public BLabel(BImage image) { this.text = ""; this.image = image; }
  public BLabel(BImage image, String text, BFont font) { this.text = text; this.image = image; this.font = font; }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public BImage getImage() { return image; }
  public void setImage(BImage image) { this.image = image; }
  public BFont getFont() { return font; }
  public void setForeground(BBrush foreground) { this.foreground = foreground; }
  public BBrush getBackground() { return background; }
  public void setBackground(BBrush background) { this.background = background; }
  public boolean getBlink() { return blink; }
  public void setBlink(boolean blink) { this.blink = blink; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);

  /**
   * Here these are plain fields, not properties as in the host's label, so a setter fires no
   * change event.
   */
  private String text;
  private BImage image = BImage.NULL;
  private BFont font = BFont.DEFAULT;
  private BBrush foreground = BBrush.NULL;
  private BBrush background = BBrush.NULL;
  private boolean blink;
  private BHalign halign = BHalign.center;
}
