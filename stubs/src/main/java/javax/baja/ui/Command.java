// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.gx.BImage;

/** Something the person can do from a button or menu of its owner widget. */
public class Command
{
  public Command(BWidget owner, String label) { this(owner, label, BImage.NULL, null, label); }

  public Command(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    this.owner = owner;
    this.label = label;
    this.icon = icon;
    this.description = description;
  }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }
  public BImage getIcon() { return icon; }
  public String getDescription() { return description; }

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
  private final BImage icon;
  private final String description;
}
