// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.wizard.step;

import javax.baja.ui.BWidget;

/** What a step's UI handler made: the widget the person sees. */
public class StepArtifact
{
  public StepArtifact(BWidget widget) { this.widget = widget; }

  public BWidget getWidget() { return widget; }

  private final BWidget widget;
}
