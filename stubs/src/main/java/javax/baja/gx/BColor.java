// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A colour: red, green, blue and alpha, 0..255 each; "#aarrggbb" as text. */
public final class BColor extends BSimple
{
  public static BColor make(int red, int green, int blue) { return make(red, green, blue, 255); }
  public static BColor make(int red, int green, int blue, int alpha) { return new BColor((alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255)); }
  private BColor(int argb) { this.argb = argb; }

  public int getRed() { return argb >> 16 & 255; }
  public int getGreen() { return argb >> 8 & 255; }
  public int getBlue() { return argb & 255; }
  public int getAlpha() { return argb >>> 24; }
  public int getArgb() { return argb; }

  public boolean equals(Object o) { return o instanceof BColor && ((BColor)o).argb == argb; }
  public int hashCode() { return argb; }
  public void encode(DataOutput out) throws IOException { out.writeInt(argb); }
  public BObject decode(DataInput in) throws IOException { return new BColor(in.readInt()); }
  public String encodeToString() { return String.format("#%08x", argb); }
  public BObject decodeFromString(String s) { return new BColor((int)Long.parseLong(s.trim().substring(1), 16)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColor.class);
  public static final BColor black = make(0, 0, 0);
  public static final BColor white = make(255, 255, 255);
  public static final BColor red = make(255, 0, 0);
  public static final BColor yellow = make(255, 255, 0);
  public static final BColor DEFAULT = black;

  private final int argb;
}
