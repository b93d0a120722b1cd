// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

public class TextUtil
{
  /** s with zeros in front up to len characters: padZeros("7", 3) is "007". */
  public static String padZeros(String s, int len)
  {
    StringBuilder b = new StringBuilder();
    for (int i = s.length(); i < len; i++) b.append('0');
    return b.append(s).toString();
  }
}
