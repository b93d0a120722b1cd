// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Renames a key of an ordered map in place. */
final class LinkedHashMap2
{
  static <V> void rekey(LinkedHashMap<String, V> map, String oldKey, String newKey)
  {
    List<Map.Entry<String, V>> all = new ArrayList<Map.Entry<String, V>>(map.entrySet());
    map.clear();
    for (Map.Entry<String, V> e : all) map.put(e.getKey().equals(oldKey) ? newKey : e.getKey(), e.getValue());
  }

  private LinkedHashMap2() {}
}
