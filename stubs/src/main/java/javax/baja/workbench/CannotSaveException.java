// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench;

/** A field editor refuses to save what the person entered. */
public class CannotSaveException extends Exception
{
  public CannotSaveException(String message) { super(message); }
}
