// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class BString extends BSimple
{
  public static BString make(String v) { return v == null || v.isEmpty() ? DEFAULT : new BString(v); }
  private BString(String v) { this.v = v; }

  public String getString() { return v; }
  public String toString(Context cx) { return v; }

  public boolean equals(Object o) { return o instanceof BString && ((BString)o).v.equals(v); }
  public int hashCode() { return v.hashCode(); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(v); }
  public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  public String encodeToString() { return v; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BString.class);
  public static final BString DEFAULT = new BString("");

  private final String v;
}
