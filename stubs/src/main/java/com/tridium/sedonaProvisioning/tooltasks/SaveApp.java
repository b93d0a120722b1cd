// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning.tooltasks;

import com.tridium.sedonaProvisioning.ProvCx;

/** Asks the device to save its app (app.sab in its file store). */
public class SaveApp
{
  public void execute(ProvCx pcx) throws Exception { pcx.session().saveApp(); }
}
