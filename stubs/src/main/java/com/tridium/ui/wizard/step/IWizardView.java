// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.wizard.step;

/** The wizard a step is shown in. */
public interface IWizardView
{
}
