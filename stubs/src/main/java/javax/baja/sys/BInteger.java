// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class BInteger extends BNumber
{
  public static BInteger make(int v) { return new BInteger(v); }
  private BInteger(int v) { this.v = v; }

  public int getInt() { return (int)v; }
  public long getLong() { return (long)v; }
  public float getFloat() { return (float)v; }
  public double getDouble() { return v; }

  public static int decode(String s) { return Integer.parseInt(s.trim()); }
  public static String encode(int v) { return String.valueOf(v); }

  public boolean equals(Object o) { return o instanceof BInteger && ((BInteger)o).v == v; }
  public int hashCode() { return (int)Double.doubleToLongBits(v); }
  public void encode(DataOutput out) throws IOException { out.writeInt(v); }
  public BObject decode(DataInput in) throws IOException { return make(in.readInt()); }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(decode(s)); }
  public String toString(Context cx) { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);
  public static final BInteger DEFAULT = new BInteger((int)0);
  public static final BInteger MAX = new BInteger(Integer.MAX_VALUE);
  public static final BInteger MIN = new BInteger(Integer.MIN_VALUE);
  private final int v;
}
