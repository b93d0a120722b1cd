// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

public class TypeException extends BajaRuntimeException
{
  public TypeException(String msg) { super(msg); }
}
