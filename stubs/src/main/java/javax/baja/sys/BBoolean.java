// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class BBoolean extends BSimple
{
  public static BBoolean make(boolean v) { return v ? TRUE : FALSE; }
  public static BBoolean make(String s) { return make(s.trim().equalsIgnoreCase("true")); }
  private BBoolean(boolean v) { this.v = v; }

  public boolean getBoolean() { return v; }
  public String toString(Context cx)
  {
    BFacets f = cx == null ? null : cx.getFacets();
    if (f != null && f.get(v ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT) != null) return f.gets(v ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT, "");
    return String.valueOf(v);
  }

  public boolean equals(Object o) { return o instanceof BBoolean && ((BBoolean)o).v == v; }
  public int hashCode() { return v ? 1 : 0; }
  public void encode(DataOutput out) throws IOException { out.writeBoolean(v); }
  public BObject decode(DataInput in) throws IOException { return make(in.readBoolean()); }
  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoolean.class);
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  private final boolean v;
}
