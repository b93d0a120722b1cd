// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** An image by the ord of its file; nothing is loaded, so a missing file never fails. */
public final class BImage extends BSimple
{
  public static BImage make(String ord) { return ord == null || ord.isEmpty() ? NULL : new BImage(ord); }
  public static BImage make(javax.baja.sys.BIcon icon) { return make(icon.getOrd()); }
  public static BImage make(BOrd ord) { return ord.isNull() ? NULL : new BImage(ord.encodeToString()); }
  private BImage(String ord) { this.ord = ord; }

  public BOrd getOrd() { return BOrd.make(ord); }
  public boolean isNull() { return ord.isEmpty(); }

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
