// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** A boxed number. */
public abstract class BNumber extends BSimple
{
  public static final Type TYPE = Sys.loadType(BNumber.class);

  public abstract int getInt();
  public abstract long getLong();
  public abstract float getFloat();
  public abstract double getDouble();
}
