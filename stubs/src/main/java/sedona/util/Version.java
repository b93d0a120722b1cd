// Plain stand-in for the Sedona framework, not the framework.
package sedona.util;

/** A dotted version such as "1.0.2", compared part by part. */
public class Version implements Comparable<Object>
{
  public Version(String s)
  {
    String[] p = s.trim().split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++) parts[i] = Integer.parseInt(p[i]);
  }

  public int compareTo(Object o)
  {
    int[] b = ((Version)o).parts;
    for (int i = 0; i < Math.max(parts.length, b.length); i++)
    {
      int x = i < parts.length ? parts[i] : 0, y = i < b.length ? b[i] : 0;
      if (x != y) return x < y ? -1 : 1;
    }
    return 0;
  }

  public boolean equals(Object o) { return o instanceof Version && compareTo(o) == 0; }
  public int hashCode() { return parts.length == 0 ? 0 : parts[0]; }

  public String toString()
  {
    StringBuilder s = new StringBuilder();
    for (int p : parts) s.append(s.length() == 0 ? "" : ".").append(p);
    return s.toString();
  }

  private final int[] parts;
}
