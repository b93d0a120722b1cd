// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class BDouble extends BNumber
{
  public static BDouble make(double v) { return new BDouble(v); }
  private BDouble(double v) { this.v = v; }

  public int getInt() { return (int)v; }
  public long getLong() { return (long)v; }
  public float getFloat() { return (float)v; }
  public double getDouble() { return v; }

  public static double decode(String s) { return Double.parseDouble(s.trim()); }
  /**
   * Infinities and NaN come out as Java's "Infinity", "-Infinity" and "NaN", and decode reads only
   * what Double.parseDouble accepts, so "+inf" throws NumberFormatException here, unlike Niagara,
   * which writes and reads "+inf", "-inf" and "nan".
   */
  public static String encode(double v) { return String.valueOf(v); }

  public boolean equals(Object o) { return o instanceof BDouble && Double.compare(((BDouble)o).v, v) == 0; }
  public int hashCode() { return (int)Double.doubleToLongBits(v); }
  public void encode(DataOutput out) throws IOException { out.writeDouble(v); }
  public BObject decode(DataInput in) throws IOException { return make(in.readDouble()); }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(decode(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);
  public static final BDouble DEFAULT = new BDouble((double)0);
  public static final BDouble NaN = new BDouble(Double.NaN);
  public static final BDouble POSITIVE_INFINITY = new BDouble(Double.POSITIVE_INFINITY);
  public static final BDouble NEGATIVE_INFINITY = new BDouble(Double.NEGATIVE_INFINITY);
  private final double v;
}
