// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.wizard;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** The head of a wizard or view: an image, a title and a description. */
public class BWizardHeader extends BWidget
{
  public BWizardHeader(BImage image, String title, String description)
  {
    this.image = image;
    this.title = title;
    this.description = description;
  }

  public BImage getImage() { return image; }
  public String getTitle() { return title; }
  public String getDescription() { return description; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWizardHeader.class);

  private final BImage image;
  private final String title, description;
}
