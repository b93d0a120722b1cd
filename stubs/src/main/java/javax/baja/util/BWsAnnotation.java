// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a component sits on the wire sheet: x, y, width and height in grid cells. */
public final class BWsAnnotation extends BSimple
{
  public static BWsAnnotation make(int x, int y, int width, int height) { return new BWsAnnotation(x, y, width, height); }
  private BWsAnnotation(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; }

  public int getX() { return x; }
  public int getY() { return y; }
  public int getWidth() { return w; }
  public int getHeight() { return h; }

  public boolean equals(Object o) { return o instanceof BWsAnnotation && o.toString().equals(toString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public String encodeToString() { return x + "," + y + "," + w + "," + h; }

  public BObject decodeFromString(String s)
  {
    String[] p = s.split(",");
    return make(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsAnnotation.class);
  public static final BWsAnnotation DEFAULT = new BWsAnnotation(0, 0, 0, 0);

  private final int x, y, w, h;
}
