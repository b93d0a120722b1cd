// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning.ui.tools;

import com.tridium.ui.wizard.step.WizardStep;
import javax.baja.gx.BImage;

/** A step of a provisioning tool wizard, shown under a header of its icon, title and description. */
public abstract class ToolWizardStep extends WizardStep
{
  public ToolWizardStep(BToolWizard wizard) { this.wizard = wizard; }

  protected String header() { return ""; }
  protected String description() { return ""; }
  protected BImage headerIcon() { return BImage.NULL; }

  protected final BToolWizard wizard;
}
