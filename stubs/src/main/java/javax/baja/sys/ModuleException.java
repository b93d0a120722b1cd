// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** A module is missing or cannot be loaded. */
public class ModuleException extends BajaRuntimeException
{
  public ModuleException(String msg) { super(msg); }
}
