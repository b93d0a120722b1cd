// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.wizard.step;

import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

/** Makes what the person sees of a step: a widget, set before create returns its artifact. */
public abstract class WidgetUiHandler
{
  public StepArtifact create(WizardStep step, StepModel model, IWizardView view, Context cx) { return new StepArtifact(widget); }

  public BWidget getWidget() { return widget; }
  public void setWidget(BWidget widget) { this.widget = widget; }

  private BWidget widget;
}
