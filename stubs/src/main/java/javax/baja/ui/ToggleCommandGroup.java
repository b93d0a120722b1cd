// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

/** Toggle commands of which one at most is selected. */
public class ToggleCommandGroup
{
  public void add(ToggleCommand cmd)
  {
    commands.add(cmd);
    cmd.group = this;
  }


  /** Told that cmd got selected: the others are cleared. */
  protected void selected(ToggleCommand cmd)
  {
    for (ToggleCommand c : commands) if (c != cmd) c.selected = false;
  }

  private final List<ToggleCommand> commands = new ArrayList<ToggleCommand>();
}
