// Plain stand-in for the Sedona framework, not the framework.
package sedona.util;

public class TextUtil
{
  /** The first len characters of s, or s when it is no longer. */
  public static String truncate(String s, int len) { return s.length() <= len ? s : s.substring(0, len); }
}
