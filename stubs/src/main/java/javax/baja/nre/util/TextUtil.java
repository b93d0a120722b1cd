// Plain stand-in for the Niagara host, not the host.
package javax.baja.nre.util;

public class TextUtil
{
  /** One byte per character: its low eight bits. */
  public static byte[] stringToBytes(String s)
  {
    byte[] b = new byte[s.length()];
    for (int i = 0; i < b.length; i++) b[i] = (byte)s.charAt(i);
    return b;
  }
}
