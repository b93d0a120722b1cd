// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.awt.image.BufferedImage;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.file.BFileSystem;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.imageio.ImageIO;

/**
 * An image by the ord of its file: a file ord, or "module://module/path" for a resource on the
 * class path. Its pixels are read when asked for; a missing file has none and is 0 by 0.
 */
public final class BImage extends BSimple
{
  public static BImage make(String ord) { return ord == null || ord.isEmpty() ? NULL : new BImage(ord); }
  public static BImage make(javax.baja.sys.BIcon icon) { return make(icon.getOrd()); }
  public static BImage make(BOrd ord) { return ord.isNull() ? NULL : new BImage(ord.encodeToString()); }
  private BImage(String ord) { this.ord = ord; }

  public BOrd getOrd() { return BOrd.make(ord); }
  public boolean isNull() { return ord.isEmpty(); }
  /** The ords of its files: its one ord, none for NULL. */
  public BOrdList getOrdList() { return isNull() ? BOrdList.make(new BOrd[0]) : BOrdList.make(new BOrd[] {getOrd()}); }

  /** The pixels of the file as it is now, or null. */
  public BufferedImage getPixels()
  {
    try
    {
      if (ord.startsWith("module://"))
      {
        java.net.URL url = BImage.class.getClassLoader().getResource(ord.substring(ord.indexOf('/', 9) + 1));
        return url == null ? null : ImageIO.read(url);
      }
      java.io.File f = BFileSystem.INSTANCE.pathToLocalFile(getOrd().resolve().getFilePath());
      return f.isFile() ? ImageIO.read(f) : null;
    }
    catch (Exception e) { return null; }
  }

  public double getWidth() { BufferedImage p = getPixels(); return p == null ? 0 : p.getWidth(); }
  public double getHeight() { BufferedImage p = getPixels(); return p == null ? 0 : p.getHeight(); }

  public boolean equals(Object o) { return o instanceof BImage && ((BImage)o).ord.equals(ord); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(ord); }
  public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  public String encodeToString() { return ord; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImage.class);
  public static final BImage NULL = new BImage("");
  public static final BImage DEFAULT = NULL;

  private final String ord;
}
