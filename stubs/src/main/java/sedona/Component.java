// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import sedona.offline.OfflineApp;

/** A component of an app: its id, name, type, parent and children, and a value per property. */
public class Component
{
  protected Component(Type type, int id, String name, Component parent, OfflineApp app)
  {
    this.type = type;
    this.id = id;
    this.name = name;
    this.parent = parent;
    this.app = app;
    if (parent != null) parent.kids.add(this);
    values = new Object[type.slots.length];
    for (Slot s : type.slots) values[s.id] = s.defaultValue();
  }

  /** A new component of the type, in no app yet: no id, no name, default values. */
  public Component(Type type) { this(type, -1, "", null, null); }

  public int id() { return id; }
  public String name() { return name; }
  public Component parent() { return parent; }
  public Component[] getChildren() { return kids.toArray(new Component[0]); }
  /** "/" for the app, "/a/b" for b under a under the app. */
  public String path() { return parent == null ? "/" : (parent.parent == null ? "" : parent.path()) + "/" + name; }
  public Slot slot(String name) { return type.slot(name); }
  public OfflineApp app() { return this instanceof OfflineApp ? (OfflineApp)this : app; }

  public Object get(Slot s) { return values[s.id]; }
  public Object get(String name) { return get(need(name)); }

  /** Sets a property; the app then passes it along its links and tells its listeners. */
  public void set(Slot s, Object v)
  {
    if (s.isAction()) throw new IllegalArgumentException(s + " is an action");
    values[s.id] = s.normalize(v);
    if (app() != null) app().changed(this, s);
  }
  public void set(String name, Object v) { set(need(name), v); }

  /** Invokes an action: the app tells its listeners. */
  public void invoke(Slot s, Object arg)
  {
    if (!s.isAction()) throw new IllegalArgumentException(s + " is no action");
    if (app() != null) app().invoked(this, s, arg);
  }

  /** The links of the app from or to this component. */
  public Link[] links()
  {
    List<Link> list = new ArrayList<Link>();
    if (app() != null) for (Link k : app().links()) if (k.fromComp == this || k.toComp == this) list.add(k);
    return list.toArray(new Link[0]);
  }

  public int getInt(Slot s) { return ((Number)get(s)).intValue(); }
  public int getInt(String name) { return getInt(need(name)); }
  public float getFloat(String name) { return ((Number)get(name)).floatValue(); }
  public boolean getBool(String name) { return Boolean.TRUE.equals(get(name)); }
  public String getStr(Slot s) { return (String)get(s); }
  public String getStr(String name) { return getStr(need(name)); }
  public Buf getBuf(String name) { return new Buf((byte[])get(name)); }

  /** For the app: takes c out of its parent's children. */
  protected static void unhook(Component c) { if (c.parent != null) c.parent.kids.remove(c); }
  /** For the app: gives c another name. */
  protected static void setName(Component c, String name) { c.name = name; }

  private Slot need(String name)
  {
    Slot s = slot(name);
    if (s == null) throw new IllegalArgumentException("no slot " + name + " on " + type);
    return s;
  }

  /** "[id] name (kit::Type) slot=value ..." */
  public String toString()
  {
    StringBuilder b = new StringBuilder("[" + id + "] " + name + " (" + type + ")");
    for (Slot s : type.slots)
      if (s.isProp()) b.append(' ').append(s.name).append('=').append(values[s.id] instanceof byte[] ? Arrays.toString((byte[])values[s.id]) : values[s.id]);
    return b.toString();
  }

  public final Type type;
  private final int id;
  private String name;
  private final Component parent;
  private final OfflineApp app;
  private final List<Component> kids = new ArrayList<Component>();
  private final Object[] values;
}
