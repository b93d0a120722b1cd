// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;

/** A push button; one made on a command invokes it when pressed. */
public class BButton extends BAbstractButton
{
  public BButton() {}
  public BButton(String text) { setText(text); }
  public BButton(Command command) { this(command, true, true); }
  public BButton(Command command, boolean showLabel, boolean showIcon)
  {
    this.command = command;
    if (showLabel) setText(command.getLabel());
    if (showIcon) image = command.getIcon();
  }

  public Command getCommand() { return command; }
  public BImage getImage() { return image; }
  /**
   * The style is only stored; nothing in this stub reads it, while the host's button paints by it.
   */
  public void setButtonStyle(BButtonStyle style) { this.style = style; }
  public void setMenuController(Object controller) { this.menuController = controller; }

  protected void doPress()
  {
    super.doPress();
    if (command != null) command.invoke();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  private Command command;
  private BImage image;
  private BButtonStyle style = BButtonStyle.normal;
  private Object menuController;
}
