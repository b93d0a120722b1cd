// Plain stand-in for the Niagara host, not the host.
package javax.baja.naming;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.*;

/**
 * An object's name as a query string. File ords resolve under the baja home:
 * "local:|file:!path" and "file:!path" relative to it, "file:/path" absolute. Slot ords resolve
 * in the tree of a base component: "slot:/a/b" from its root, "slot:a/b" and "slot:../a" from
 * the base; the last name may be a property of the component before it.
 */
public final class BOrd extends BSimple
{
  public static BOrd make(String s) { return s == null || s.trim().isEmpty() || s.equals("null") ? NULL : new BOrd(s.trim()); }
  private BOrd(String s) { this.s = s; }

  public boolean isNull() { return s.isEmpty(); }

  public OrdTarget resolve() { return resolve(null, null); }
  public OrdTarget resolve(BObject base) { return resolve(base, null); }

  public OrdTarget resolve(BObject base, Context cx)
  {
    String body = s.startsWith("local:|") ? s.substring(7) : s;
    if (body.startsWith("file:")) return new OrdTarget(this, new javax.baja.file.FilePath(body.substring(5)));
    if (body.startsWith("slot:") && base instanceof BComponent) return resolveSlot(body.substring(5), (BComponent)base);
    throw new UnresolvedException(s);
  }

  private OrdTarget resolveSlot(String path, BComponent c)
  {
    if (path.startsWith("/")) while (c.getParentComponent() != null) c = c.getParentComponent();
    String[] names = path.split("/");
    for (int i = 0; i < names.length; i++)
    {
      if (names[i].isEmpty()) continue;
      if (names[i].equals("..") && (c = c.getParentComponent()) != null) continue;
      Slot slot = c == null ? null : c.getSlot(names[i]);
      if (slot == null) throw new UnresolvedException(s);
      BValue v = slot.isProperty() ? c.get(slot.asProperty()) : null;
      if (v instanceof BComponent) c = (BComponent)v;
      else if (i == names.length - 1) return new OrdTarget(this, c, slot);
      else throw new UnresolvedException(s);
    }
    return new OrdTarget(this, c, null);
  }

  /** The queries of the ord, in order: a file query is its FilePath. */
  public OrdQuery[] parse()
  {
    String[] parts = s.split("\\|");
    OrdQuery[] q = new OrdQuery[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      int c = parts[i].indexOf(':');
      final String scheme = c < 0 ? "" : parts[i].substring(0, c), body = parts[i].substring(c + 1);
      q[i] = scheme.equals("file") ? new javax.baja.file.FilePath(body) : new OrdQuery()
      {
        public String getBody() { return body; }
      };
    }
    return q;
  }

  /** The ord without its session part ("local:|"). */
  public BOrd relativizeToSession() { return s.startsWith("local:|") ? make(s.substring(7)) : this; }

  /** The index-th of the ords joined by '|'. */
  public BOrd getSubOrd(int index) { return make(s.split("\\|")[index]); }

  /** The object the ord names. */
  public BObject get() { return resolve().get(); }
  public BObject get(BObject base) { return resolve(base).get(); }

  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(s); }
  public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  public String encodeToString() { return s; }
  public BObject decodeFromString(String str) { return make(str); }
  public String toString(Context cx) { return isNull() ? "null" : s; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);
  public static final BOrd NULL = new BOrd("");
  public static final BOrd DEFAULT = NULL;

  private final String s;
}
