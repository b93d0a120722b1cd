// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.util.Locale;

/** A boxed number. */
public abstract class BNumber extends BSimple
{
  public static final Type TYPE = Sys.loadType(BNumber.class);

  public abstract int getInt();
  public abstract long getLong();
  public abstract float getFloat();
  public abstract double getDouble();

  /** The number as text, to the context's precision facet when it has one. */
  public String toString(Context cx)
  {
    int precision = cx == null ? -1 : cx.getFacets().geti(BFacets.PRECISION, -1);
    return precision < 0 ? super.toString(cx) : String.format(Locale.ROOT, "%." + precision + "f", getDouble());
  }
}
