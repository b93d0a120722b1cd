// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The ellipse in a box: x, y, width and height, as "x y width height". */
public final class BEllipseGeom extends BSimple
{
  public static BEllipseGeom make(double x, double y, double width, double height) { return new BEllipseGeom(x, y, width, height); }
  private BEllipseGeom(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public boolean equals(Object o) { return o instanceof BEllipseGeom && encodeToString().equals(((BEllipseGeom)o).encodeToString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString() { return x + " " + y + " " + width + " " + height; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("\\s+");
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEllipseGeom.class);
  public static final BEllipseGeom DEFAULT = new BEllipseGeom(0, 0, 0, 0);

  public final double x, y, width, height;
}
