// Plain stand-in for the Niagara host, not the host.
package javax.baja.naming;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Ords in order; as text, joined by newlines. */
public final class BOrdList extends BSimple
{
  public static BOrdList make(BOrd[] ords) { return new BOrdList(ords.clone()); }
  private BOrdList(BOrd[] ords) { this.ords = ords; }

  public int size() { return ords.length; }
  public BOrd get(int index) { return ords[index]; }

  public boolean equals(Object o) { return o instanceof BOrdList && encodeToString().equals(((BOrdList)o).encodeToString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }

  public String encodeToString()
  {
    StringBuilder b = new StringBuilder();
    for (BOrd o : ords) b.append(b.length() == 0 ? "" : "\n").append(o.encodeToString());
    return b.toString();
  }

  public BObject decodeFromString(String s)
  {
    String[] parts = s.isEmpty() ? new String[0] : s.split("\n");
    BOrd[] a = new BOrd[parts.length];
    for (int i = 0; i < a.length; i++) a[i] = BOrd.make(parts[i]);
    return new BOrdList(a);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdList.class);
  public static final BOrdList NULL = new BOrdList(new BOrd[0]);
  public static final BOrdList DEFAULT = NULL;

  private final BOrd[] ords;
}
