// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The frozen slots of a class: the super class's first, then the static slot fields in order. */
final class SlotTable
{
  static synchronized List<Slot> frozen(Class<?> cls)
  {
    List<Slot> cached = cache.get(cls);
    if (cached != null) return cached;
    LinkedHashMap<String, Slot> map = new LinkedHashMap<String, Slot>();
    boolean complete = collect(cls, map);
    List<Slot> list = new ArrayList<Slot>(map.values());
    if (complete) cache.put(cls, list);
    return list;
  }

  private static boolean collect(Class<?> cls, Map<String, Slot> map)
  {
    if (cls == null || !BComplex.class.isAssignableFrom(cls)) return true;
    boolean complete = collect(cls.getSuperclass(), map);
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot)f.get(null);
        if (s == null) { complete = false; continue; }
        if (s.name == null) s.name = f.getName();
        map.put(s.name, s);
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    return complete;
  }

  private static final Map<Class<?>, List<Slot>> cache = new HashMap<Class<?>, List<Slot>>();
}
