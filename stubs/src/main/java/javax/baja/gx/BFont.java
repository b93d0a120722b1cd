// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A font: its name and size in points; "12pt Tahoma" as text. */
public final class BFont extends BSimple
{
  /** "12pt Name" */
  public static BFont make(String s)
  {
    String t = s.trim();
    int pt = t.indexOf("pt ");
    return new BFont(t.substring(pt + 3).trim(), Double.parseDouble(t.substring(0, pt)));
  }

  public static BFont make(BFont base, double size) { return new BFont(base.name, size); }
  private BFont(String name, double size) { this.name = name; this.size = size; }

  public String getName() { return name; }
  public double getSize() { return size; }

  public boolean equals(Object o) { return o instanceof BFont && encodeToString().equals(((BFont)o).encodeToString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  public String encodeToString() { return (size == (int)size ? String.valueOf((int)size) : String.valueOf(size)) + "pt " + name; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);
  public static final BFont DEFAULT = new BFont("Tahoma", 12);

  private final String name;
  private final double size;
}
