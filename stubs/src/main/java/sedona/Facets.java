// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import java.util.HashMap;
import java.util.Map;

/** Named values a kit declares on a slot, such as "max" (a buf's size). */
public class Facets
{
  /** From "key=value,key=value"; a value of digits is an int. */
  public Facets(String spec)
  {
    for (String kv : spec.split(","))
    {
      int eq = kv.indexOf('=');
      if (eq > 0) map.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
    }
  }

  public int geti(String name, int def)
  {
    String v = map.get(name);
    return v == null ? def : Integer.parseInt(v);
  }

  public String toString() { return map.toString(); }

  private final Map<String, String> map = new HashMap<String, String>();
}
