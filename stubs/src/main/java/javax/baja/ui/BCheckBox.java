// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A box the person ticks or clears: a press toggles it (and its toggle command, which it then
 * invokes), then fires actionPerformed.
 */
public class BCheckBox extends BAbstractButton
{
  public BCheckBox() {}
  public BCheckBox(String text) { setText(text); }
  public BCheckBox(String text, boolean selected) { setText(text); this.selected = selected; }
  public BCheckBox(ToggleCommand command) { setText(command.getLabel()); this.command = command; }

  public boolean getSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }

  protected void doPress()
  {
    selected = !selected;
    if (command != null)
    {
      command.setSelected(selected);
      command.invoke();
    }
    super.doPress();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckBox.class);

  private boolean selected;
  private ToggleCommand command;
}
