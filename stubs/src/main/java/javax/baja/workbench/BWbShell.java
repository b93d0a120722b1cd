// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench;

import javax.baja.agent.AgentInfo;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.view.BWbView;

/**
 * A Workbench window: the plugins in it work on its active ord target; it shows one view at a
 * time, which its refresh and save commands work on.
 */
public class BWbShell extends BWidget
{
  public OrdTarget getActiveOrdTarget() { return active; }

  /** Goes to the target: it becomes the active one. */
  public void hyperlink(OrdTarget target) { active = target; }

  /** Opens the view of that agent id ("module:Type") among the object's agents, or its first view. */
  public BWbView open(BObject object, String viewId)
  {
    for (AgentInfo a : object.getAgents(null).list())
    {
      if (!a.getAgentType().is(BWbView.TYPE) || viewId != null && !a.getAgentId().equals(viewId)) continue;
      BWbView v = (BWbView)a.getInstance();
      put("view", v);
      setActiveView(v);
      v.loadValue(object);
      return v;
    }
    throw new IllegalArgumentException("no view " + viewId + " on " + object);
  }

  public void setActiveView(BWbView view) { this.view = view; }

  /** Loads the active view again from its object. */
  public Command getRefreshCommand()
  {
    return new Command(this, "Refresh")
    {
      public CommandArtifact doInvoke() { view.loadValue(view.getCurrentValue(), view.getCurrentContext()); return null; }
    };
  }

  /** Saves the active view. */
  public Command getSaveCommand()
  {
    return new Command(this, "Save")
    {
      public CommandArtifact doInvoke() throws Exception { view.saveValue(); return null; }
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  private OrdTarget active;
  private BWbView view;
}
