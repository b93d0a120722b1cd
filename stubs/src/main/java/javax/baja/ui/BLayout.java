// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a widget sits in its parent: x, y, width and height, as "x,y,width,height". */
public final class BLayout extends BSimple
{
  public static BLayout make(double x, double y, double width, double height) { return new BLayout(x, y, width, height); }
  private BLayout(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }

  public boolean equals(Object o)
  {
    return o instanceof BLayout && ((BLayout)o).x == x && ((BLayout)o).y == y && ((BLayout)o).width == width && ((BLayout)o).height == height;
  }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString() { return x + "," + y + "," + width + "," + height; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.split(",");
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLayout.class);
  public static final BLayout DEFAULT = new BLayout(0, 0, 0, 0);

  private final double x, y, width, height;
}
