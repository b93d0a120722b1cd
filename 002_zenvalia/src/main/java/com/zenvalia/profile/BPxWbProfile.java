/*
 * Builds a stripped-down Workbench profile that shows Px and a few other views with almost no
 * surrounding chrome. The menu bar, locator bar, status bar and default side bars all come back as
 * null, and side bars and tools are reported as unavailable. The toolbar is the inherited one,
 * passed to keep with the names back, forward and home. The constructor reads a start ord from a
 * properties file, and getStartOrd falls back to the inherited start ord when none was read.
 */
package com.zenvalia.profile;

import java.io.InputStream;
import java.util.Properties;

import javax.baja.agent.AgentInfo;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenuBar;
import javax.baja.ui.BToolBar;
import javax.baja.workbench.BWbLocatorBar;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.BWbStatusBar;
import javax.baja.workbench.sidebar.BWbSideBar;

public class BPxWbProfile
  extends BWbProfile
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BPxWbProfile.class);

  public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////
// Global
//////////////////////////////////////////////////////////////////

  public BMenuBar makeMenuBar() { return null; }

  public BToolBar makeToolBar()
  {
    BToolBar tb = super.makeToolBar();
    // The inherited toolbar is reused rather than built from scratch, and keep is given only these
    // three names.
    tb.keep(new String[] {"back", "forward", "home"});
    return tb;
  }

  public BWbLocatorBar makeLocatorBar() { return null; }

  public BWbStatusBar makeStatusBar() { return null; }

  public boolean hasSideBar() { return false; }

  public boolean hasSideBar(TypeInfo type) { return false; }

  public BWbSideBar[] getDefaultSideBars() { return null; }

  public boolean hasTools() { return false; }

  public boolean hasTool(TypeInfo type) { return false; }

  public boolean hasUserOptions(TypeInfo type) { return false; }

  public boolean hasView(BObject object, AgentInfo view)
  {
    // Matching uses the agent type's string form with exact, case-sensitive equals, so any agent
    // other than these five is refused for every object.
    String agentType = view.getAgentType().toString();
    if (agentType.equals("baja:PxView")) return true;
    if (agentType.equals("file:HtmlFile")) return true;
    if (agentType.equals("workbench:PropertySheet")) return true;
    if (agentType.equals("history:HistoryChartBuilder")) return true;
    if (agentType.equals("schedule:Scheduler")) return true;
    
    return false;
  }

//////////////////////////////////////////////////////////////////
// Start ord
//////////////////////////////////////////////////////////////////

  public BOrd getStartOrd()
  {
    // A NULL value means no usable startOrd was read, so the inherited start ord is returned
    // instead.
    return startOrd.isNull() ? super.getStartOrd() : startOrd;
  }

//////////////////////////////////////////////////////////////////
// Initialize
//////////////////////////////////////////////////////////////////

  private final void initStartOrd()
  {
    this.startOrd = BOrd.NULL;
  }





//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

  public BPxWbProfile(BWbShell shell)
  {
    super(shell);
    
    // This must run before the file is read so startOrd is never null when getStartOrd calls
    // isNull on it, even if loading fails.
    initStartOrd();
    // load properties

    try 
    {
      BIFile f = (BIFile)BOrd.make("local:|file:!lib/pxWbProfile.properties").get();
      Properties props = new Properties();
      // try-with-resources closes the stream even when load throws.
      try (InputStream in = f.getInputStream()) { props.load(in); }
      // A missing key yields the empty default, which leaves startOrd as BOrd.NULL.
      String temp = props.getProperty("startOrd", "");

      if (temp.length() > 0) this.startOrd = BOrd.make(temp);
    } 
    catch (Exception e) 
    {
      // Failures are only printed, and construction still completes with whatever startOrd held
      // before the exception.
      System.out.println("Error loading the properties file...");
      e.printStackTrace();
    }
    
    
  }

//////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////

  private BOrd startOrd;
}
