// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

import java.util.Arrays;
import java.util.Comparator;
import javax.baja.sys.BNumber;

/** Sorts keys in ascending order, and values with them. */
public final class SortUtil
{
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void sort(Object[] keys, Object[] values)
  {
    Integer[] order = new Integer[keys.length];
    for (int i = 0; i < order.length; i++) order[i] = i;
    final Object[] k = keys.clone();
    Arrays.sort(order, new Comparator<Integer>()
    {
      public int compare(Integer a, Integer b)
      {
        if (k[a] instanceof BNumber) return Double.compare(((BNumber)k[a]).getDouble(), ((BNumber)k[b]).getDouble());
        return ((Comparable)k[a]).compareTo(k[b]);
      }
    });
    Object[] v = values.clone();
    for (int i = 0; i < order.length; i++) { keys[i] = k[order[i]]; values[i] = v[order[i]]; }
  }

  private SortUtil() {}
}
