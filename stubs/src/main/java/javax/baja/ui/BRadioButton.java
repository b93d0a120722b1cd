// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** One choice of a group: a press selects its toggle command (clearing the group's others) and invokes it. */
public class BRadioButton extends BAbstractButton
{
  public BRadioButton(ToggleCommandGroup group, String text)
  {
    setText(text);
    command = new ToggleCommand(this, text);
    group.add(command);
  }

  public ToggleCommand getCommand() { return command; }
  public boolean getSelected() { return command.isSelected(); }

  protected void doPress()
  {
    command.setSelected(true);
    command.invoke();
    super.doPress();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRadioButton.class);

  private final ToggleCommand command;
}
