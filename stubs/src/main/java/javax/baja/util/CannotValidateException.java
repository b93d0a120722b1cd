// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

public class CannotValidateException extends Exception
{
  public CannotValidateException(String message) { super(message); }
}
