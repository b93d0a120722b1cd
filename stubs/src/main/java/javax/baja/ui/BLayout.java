// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Where a widget sits in its parent: x, y, width and height, each in a unit (ABS, or PERCENT of
 * the parent), as "x,y,width,height" when all are ABS, else each followed by its unit.
 */
public final class BLayout extends BSimple
{
  public static final int ABS = 0;
  public static final int PERCENT = 1;

  public static BLayout make(double x, double y, double width, double height) { return makeAbs(x, y, width, height); }
  public static BLayout makeAbs(double x, double y, double width, double height) { return make(x, ABS, y, ABS, width, ABS, height, ABS); }
  public static BLayout make(double x, int xUnit, double y, int yUnit, double width, int widthUnit, double height, int heightUnit)
  {
    return new BLayout(new double[] {x, y, width, height}, new int[] {xUnit, yUnit, widthUnit, heightUnit});
  }
  private BLayout(double[] v, int[] units)
  {
    this.v = v;
    this.units = units;
  }

  public double getX() { return v[0]; }
  public double getY() { return v[1]; }
  public double getWidth() { return v[2]; }
  public double getHeight() { return v[3]; }
  public int getXUnit() { return units[0]; }
  public int getYUnit() { return units[1]; }
  public int getWidthUnit() { return units[2]; }
  public int getHeightUnit() { return units[3]; }

  public boolean equals(Object o) { return o instanceof BLayout && encodeToString().equals(((BLayout)o).encodeToString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString()
  {
    boolean abs = units[0] == ABS && units[1] == ABS && units[2] == ABS && units[3] == ABS;
    String s = "";
    for (int i = 0; i < 4; i++) s += (i == 0 ? "" : ",") + v[i] + (abs ? "" : "," + units[i]);
    return s;
  }
  public BObject decodeFromString(String s)
  {
    String[] p = s.split(",");
    if (p.length == 4) return makeAbs(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
    return make(Double.parseDouble(p[0]), Integer.parseInt(p[1]), Double.parseDouble(p[2]), Integer.parseInt(p[3]),
      Double.parseDouble(p[4]), Integer.parseInt(p[5]), Double.parseDouble(p[6]), Integer.parseInt(p[7]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLayout.class);
  public static final BLayout DEFAULT = makeAbs(0, 0, 0, 0);

  private final double[] v;
  private final int[] units;
}
