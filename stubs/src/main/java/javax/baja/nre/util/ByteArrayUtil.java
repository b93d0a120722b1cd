// Plain stand-in for the Niagara host, not the host.
package javax.baja.nre.util;

public class ByteArrayUtil
{
  /** Copies all of src to the start of dest. */
  public static void copy(byte[] src, byte[] dest) { System.arraycopy(src, 0, dest, 0, src.length); }
}
