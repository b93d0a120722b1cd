// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

/** Byte array helpers. */
public final class ByteArrayUtil
{
  /** Copies from into to, as many bytes as both hold. */
  public static void copy(byte[] from, byte[] to) { System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length)); }

  private ByteArrayUtil() {}
}
