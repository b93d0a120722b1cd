// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench;

import javax.baja.agent.AgentInfo;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenuBar;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.workbench.sidebar.BWbSideBar;

/**
 * What a Workbench shell offers: its bars, side bars, tools and views, and the ord it opens
 * first. This one offers everything; a subclass narrows it.
 */
public class BWbProfile extends BObject
{
  public BWbProfile(BWbShell shell) { this.shell = shell; }

  public BWbShell getShell() { return shell; }

  public BMenuBar makeMenuBar() { return new BMenuBar(); }

  /** A tool bar with a button for each of the shell's commands. */
  public BToolBar makeToolBar()
  {
    BToolBar tb = new BToolBar();
    for (String id : COMMANDS) tb.add(id, new BWidget());
    return tb;
  }

  public BWbLocatorBar makeLocatorBar() { return new BWbLocatorBar(); }
  public BWbStatusBar makeStatusBar() { return new BWbStatusBar(); }
  public boolean hasSideBar() { return true; }
  public boolean hasSideBar(TypeInfo type) { return true; }
  public BWbSideBar[] getDefaultSideBars() { return new BWbSideBar[0]; }
  public boolean hasTools() { return true; }
  public boolean hasTool(TypeInfo type) { return true; }
  public boolean hasUserOptions(TypeInfo type) { return true; }
  public boolean hasView(BObject object, AgentInfo view) { return true; }

  /** The baja home folder. */
  public BOrd getStartOrd() { return BOrd.make("local:|file:!"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbProfile.class);

  static final String[] COMMANDS = { "back", "forward", "up", "home", "refresh", "find" };
  private final BWbShell shell;
}
