// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

public class NoSuchSlotException extends BajaRuntimeException
{
  public NoSuchSlotException(String slot) { super("no slot " + slot); }
}
