// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class BLong extends BNumber
{
  public static BLong make(long v) { return new BLong(v); }
  private BLong(long v) { this.v = v; }

  public int getInt() { return (int)v; }
  public long getLong() { return (long)v; }
  public float getFloat() { return (float)v; }
  public double getDouble() { return v; }

  public static long decode(String s) { return Long.parseLong(s.trim()); }
  public static String encode(long v) { return String.valueOf(v); }

  public boolean equals(Object o) { return o instanceof BLong && ((BLong)o).v == v; }
  public int hashCode() { return (int)Double.doubleToLongBits(v); }
  public void encode(DataOutput out) throws IOException { out.writeLong(v); }
  public BObject decode(DataInput in) throws IOException { return make(in.readLong()); }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(decode(s)); }
  public String toString(Context cx) { return String.valueOf(v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLong.class);
  public static final BLong DEFAULT = new BLong((long)0);

  private final long v;
}
