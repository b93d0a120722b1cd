// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.transfer;

/** Workbench's clipboard: what was copied last, or null. */
public class Clipboard
{
  public static Clipboard getDefault() { return DEFAULT; }

  public synchronized TransferEnvelope getContents() { return contents; }
  public synchronized void setContents(TransferEnvelope contents) { this.contents = contents; }

  private static final Clipboard DEFAULT = new Clipboard();
  private TransferEnvelope contents;
}
