// Plain stand-in for the Niagara host, not the host.
package javax.baja.naming;

import javax.baja.sys.BajaRuntimeException;

public class UnresolvedException extends BajaRuntimeException
{
  public UnresolvedException(String ord) { super("cannot resolve " + ord); }
}
