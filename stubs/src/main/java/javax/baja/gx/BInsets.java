// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Space around a widget: top, right, bottom and left, as "top right bottom left". */
public final class BInsets extends BSimple
{
  public static BInsets make(double all) { return make(all, all, all, all); }
  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(new double[] {top, right, bottom, left}); }
  private BInsets(double[] v) { this.v = v; }

  public double top() { return v[0]; }
  public double right() { return v[1]; }
  public double bottom() { return v[2]; }
  public double left() { return v[3]; }

  public boolean equals(Object o) { return o instanceof BInsets && java.util.Arrays.equals(((BInsets)o).v, v); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString() { return v[0] + " " + v[1] + " " + v[2] + " " + v[3]; }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("\\s+");
    return make(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInsets.class);
  public static final BInsets NULL = make(0);
  public static final BInsets DEFAULT = NULL;

  private final double[] v;
}
