/*
 * Provides the provisioning wizard for platforms whose manifest id starts with "ontrol-pion". It
 * installs a provisioning context and goes straight to the put-app-with-files step, with no tool
 * selection.
 */
package com.zenvalia.sedona.ui.tools;

import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import sedona.platform.PlatformManifest;

/**
 * BOntrolTools defines a provisioning tool wizard
 * for Ontrol P-ION platforms.
 */

public class BOntrolTools extends BToolWizard
{
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOntrolTools.class);

  
  public boolean isToolForPlatform(PlatformManifest manifest) {
    
    if (manifest == null) return false;
    
    // Prefix match: a null manifest or an id not starting with "ontrol-pion" returns false.
    if (manifest.id.startsWith("ontrol-pion")) return true;
    
    return false;
  }
  
  protected ToolWizardStep getFirstStep()
  {
    // The context must be set before the first step is built, since that step is given this
    // wizard.
    setProvCx(new ProvCx(session(), getCurrentContext()));
    return new PutAppWithFilesFirstStep(this);
  }
  
  
}
