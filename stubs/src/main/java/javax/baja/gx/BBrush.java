// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** What a shape or text is painted with: a solid colour, or nothing (NULL). */
public final class BBrush extends BSimple
{
  public static BBrush makeSolid(BColor color) { return new BBrush(color); }
  private BBrush(BColor color) { this.color = color; }

  /** The colour, or null for the NULL brush. */
  public BColor getColor() { return color; }
  public boolean isNull() { return color == null; }

  public boolean equals(Object o) { return o instanceof BBrush && encodeToString().equals(((BBrush)o).encodeToString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString() { return color == null ? "null" : color.encodeToString(); }
  public BObject decodeFromString(String s) { return s.equals("null") ? NULL : new BBrush((BColor)BColor.DEFAULT.decodeFromString(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBrush.class);
  public static final BBrush NULL = new BBrush(null);
  public static final BBrush DEFAULT = NULL;

  private final BColor color;
}
