// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

public class InvalidEnumException extends BajaRuntimeException
{
  public InvalidEnumException(String msg) { super("invalid enum " + msg); }
}
