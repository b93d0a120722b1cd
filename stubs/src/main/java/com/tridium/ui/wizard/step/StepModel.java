// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.wizard.step;

/** What a step holds for the wizard between its UI and its commit; the steps here keep their own. */
public class StepModel
{
}
