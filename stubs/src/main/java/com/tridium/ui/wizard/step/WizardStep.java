// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.wizard.step;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.Context;

/**
 * A step of a wizard: its UI handler makes what the person sees of it, its commits do its work
 * when the person finishes, and its next step is where Next leads.
 */
public abstract class WizardStep
{
  /** Work of a step, done when the person finishes the wizard. */
  public interface ICommit
  {
    void commit(StepArtifact artifact, StepModel model, IWizardView view, ICommitLog log, Context cx) throws CannotCommitException;
  }

  protected abstract WidgetUiHandler makeUiHandler();

  /** The UI handler, once the step was shown; null before. */
  public WidgetUiHandler getUiHandler() { return uiHandler; }

  public WizardStep getNext() { return next; }
  public void setNext(WizardStep next) { this.next = next; }

  protected void addCommit(ICommit commit) { commits.add(commit); }

  /** For the host: shows the step; its UI handler (made the first time) creates what the person sees. */
  public StepArtifact create(IWizardView view, Context cx)
  {
    if (uiHandler == null) uiHandler = makeUiHandler();
    return artifact = uiHandler.create(this, model, view, cx);
  }

  /** For the host: runs the commits, in the order added. */
  public void commit(IWizardView view, ICommitLog log, Context cx) throws CannotCommitException
  {
    for (ICommit c : commits) c.commit(artifact, model, view, log, cx);
  }

  private final List<ICommit> commits = new ArrayList<ICommit>();
  private final StepModel model = new StepModel();
  private WidgetUiHandler uiHandler;
  private StepArtifact artifact;
  private WizardStep next;
}
