// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class BFloat extends BNumber
{
  public static BFloat make(float v) { return new BFloat(v); }
  private BFloat(float v) { this.v = v; }

  public int getInt() { return (int)v; }
  public long getLong() { return (long)v; }
  public float getFloat() { return (float)v; }
  public double getDouble() { return v; }

  public static float decode(String s) { return Float.parseFloat(s.trim()); }
  /**
   * Infinities and NaN come out as Java's "Infinity", "-Infinity" and "NaN", and decode reads only
   * what Float.parseFloat accepts, so "+inf" throws NumberFormatException here, unlike Niagara,
   * which writes and reads "+inf", "-inf" and "nan".
   */
  public static String encode(float v) { return String.valueOf(v); }

  public boolean equals(Object o) { return o instanceof BFloat && Float.compare(((BFloat)o).v, v) == 0; }
  public int hashCode() { return (int)Double.doubleToLongBits(v); }
  public void encode(DataOutput out) throws IOException { out.writeFloat(v); }
  public BObject decode(DataInput in) throws IOException { return make(in.readFloat()); }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(decode(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloat.class);
  public static final BFloat DEFAULT = new BFloat((float)0);
  public static final BFloat NaN = new BFloat(Float.NaN);
  private final float v;
}
