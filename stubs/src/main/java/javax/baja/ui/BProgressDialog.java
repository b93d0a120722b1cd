// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A dialog showing how a worker gets on: open runs the worker to its end before it returns. A
 * worker that fails shows the person an error dialog.
 */
public class BProgressDialog extends BDialog
{
  private BProgressDialog(BWidget owner, String title)
  {
    super(owner, title, new BLabel(""), CANCEL);
    add("bar", bar);
  }

  public static BProgressDialog open(BWidget owner, String title, Worker worker)
  {
    BProgressDialog d = new BProgressDialog(owner, title);
    Person.saw(title);
    worker.dialog = d;
    try { worker.doRun(); }
    catch (Exception e) { BDialog.error(owner, e.getMessage()); }
    return d;
  }

  public BProgressBar getProgressBar() { return bar; }

  /** The work: doRun does it, doCancel asks it to stop. */
  public abstract static class Worker
  {
    public abstract void doRun() throws Exception;
    public abstract void doCancel() throws Exception;

    public BProgressDialog getDialog() { return dialog; }
    public void updateProgress(String text) { ((BLabel)dialog.getContent()).setText(text); }
    public void updateProgress(int value) { dialog.bar.setValue(value); }
    public void updateProgress(int value, String text) { updateProgress(value); updateProgress(text); }

    private BProgressDialog dialog;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgressDialog.class);

  private final BProgressBar bar = new BProgressBar();
}
