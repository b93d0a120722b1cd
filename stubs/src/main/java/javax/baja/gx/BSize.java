// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A width and a height, as "width,height". */
public final class BSize extends BSimple
{
  public static BSize make(double width, double height) { return new BSize(width, height); }
  private BSize(double width, double height) { this.width = width; this.height = height; }

  public double width() { return width; }
  public double height() { return height; }

  public boolean equals(Object o) { return o instanceof BSize && ((BSize)o).width == width && ((BSize)o).height == height; }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString() { return width + "," + height; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.split(",");
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSize.class);
  public static final BSize DEFAULT = new BSize(0, 0);

  public final double width, height;
}
