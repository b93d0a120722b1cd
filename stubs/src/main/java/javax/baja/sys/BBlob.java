// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** An immutable run of bytes; its text form is hex. */
public final class BBlob extends BSimple
{
  public static BBlob make(byte[] bytes) { return new BBlob(bytes.clone()); }
  private BBlob(byte[] bytes) { this.bytes = bytes; }

  public byte[] copyBytes() { return bytes.clone(); }
  public int size() { return bytes.length; }

  public boolean equals(Object o) { return o instanceof BBlob && Arrays.equals(((BBlob)o).bytes, bytes); }
  public int hashCode() { return Arrays.hashCode(bytes); }
  public void encode(DataOutput out) throws IOException { out.writeInt(bytes.length); out.write(bytes); }
  public BObject decode(DataInput in) throws IOException { byte[] b = new byte[in.readInt()]; in.readFully(b); return new BBlob(b); }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (byte b : bytes) s.append(String.format("%02x", b & 0xff));
    return s.toString();
  }

  public BObject decodeFromString(String s)
  {
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return new BBlob(b);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBlob.class);
  public static final BBlob DEFAULT = new BBlob(new byte[0]);

  private final byte[] bytes;
}
