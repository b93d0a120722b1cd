// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

/** A growing list of one class of items; trim gives them as an array of that class. */
public class Array<T>
{
  public Array(Class<T> cls) { this.cls = cls; }
  public Array(Class<T> cls, int capacity) { this.cls = cls; }

  public void add(T item) { items.add(item); }
  public void addAll(Array<? extends T> a) { items.addAll(a.items); }
  public T get(int index) { return items.get(index); }
  public T remove(int index) { return items.remove(index); }
  public int size() { return items.size(); }
  public boolean contains(Object item) { return items.contains(item); }

  @SuppressWarnings("unchecked")
  public T[] trim() { return items.toArray((T[])java.lang.reflect.Array.newInstance(cls, items.size())); }

  private final Class<T> cls;
  private final List<T> items = new ArrayList<T>();
}
