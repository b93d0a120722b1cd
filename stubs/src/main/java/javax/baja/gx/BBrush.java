// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a shape or text is painted with: a solid colour, a linear gradient of colours (painted as
 * its first colour), or nothing (NULL).
 */
public final class BBrush extends BSimple
{
  public static BBrush makeSolid(BColor color) { return new BBrush(color); }
  private BBrush(BColor color) { this.color = color; this.stops = null; }

  /** A gradient through the stops; size and angle say how it runs. */
  public static BBrush makeLinearGradient(Stop[] stops, double size, double angle) { return new BBrush(stops); }
  private BBrush(Stop[] stops) { this.color = stops[0].color; this.stops = stops.clone(); }
  public static Stop stop(double offset, BColor color) { return new Stop(offset, color); }

  /** A colour at an offset of a gradient. */
  public static final class Stop
  {
    Stop(double offset, BColor color) { this.offset = offset; this.color = color; }
    public final double offset;
    public final BColor color;
  }

  /** The colour (a gradient's first), or null for the NULL brush. */
  public BColor getColor() { return color; }
  public boolean isNull() { return color == null; }

  public boolean equals(Object o) { return o instanceof BBrush && encodeToString().equals(((BBrush)o).encodeToString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString()
  {
    if (stops == null) return color == null ? "null" : color.encodeToString();
    String s = "linear";
    for (Stop t : stops) s += " " + t.offset + " " + t.color.encodeToString();
    return s;
  }
  public BObject decodeFromString(String s) { return s.equals("null") ? NULL : new BBrush((BColor)BColor.DEFAULT.decodeFromString(s)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBrush.class);
  public static final BBrush NULL = new BBrush((BColor)null);
  public static final BBrush DEFAULT = NULL;

  private final BColor color;
  private final Stop[] stops;
}
