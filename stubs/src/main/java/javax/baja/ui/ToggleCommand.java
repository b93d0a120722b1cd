// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

/** A command that is on or off; in a group, selecting one clears the others. */
public class ToggleCommand extends Command
{
  public ToggleCommand(BWidget owner, String label) { super(owner, label); }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
    if (selected && group != null) group.selected(this);
  }

  boolean selected;
  ToggleCommandGroup group;
}
