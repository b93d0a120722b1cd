// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.gx.BImage;

/** Something the person can do from a button or menu of its owner widget. */
public class Command
{
  public Command(BWidget owner, String label)
  {
    this.owner = owner;
    this.label = label;
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }
  public BImage getIcon() { return BImage.NULL; }

  /** Runs doInvoke; when it fails, an error dialog tells the person why. */
  public CommandArtifact invoke()
  {
    try { return doInvoke(); }
    catch (Exception e)
    {
      BDialog.error(owner, e.getMessage());
      return null;
    }
  }

  public CommandArtifact doInvoke() throws Exception { return null; }

  private final BWidget owner;
  private final String label;
}
