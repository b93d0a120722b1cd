// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** An object that can be a property's value. */
public abstract class BValue extends BObject
{
  public BValue newCopy() { return newCopy(false); }
  public BValue newCopy(boolean exact) { return this; }
}
