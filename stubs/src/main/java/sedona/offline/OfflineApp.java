// Plain stand-in for the Sedona framework, not the framework.
package sedona.offline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import sedona.Buf;
import sedona.Component;
import sedona.Kit;
import sedona.Link;
import sedona.Schema;
import sedona.Slot;
import sedona.Type;

/**
 * An app: the root component (id 0, of type sys::App) of a schema, the components added under
 * it, numbered in the order added, and the links between their slots.
 */
public class OfflineApp extends Component
{
  public OfflineApp(Schema schema)
  {
    super(need(schema, "sys::App"), 0, "app", null, null);
    this.schema = schema;
    comps.add(this);
  }

  public Component lookup(int id) { return id >= 0 && id < comps.size() ? comps.get(id) : null; }

  /** Adds a component of the type "kit::Type" under parent, with the next free id. */
  public Component add(Component parent, String name, String qname)
  {
    Component c = new Child(need(schema, qname), comps.size(), name, parent, this);
    comps.add(c);
    return c;
  }

  public Link addLink(Component from, String fromSlot, Component to, String toSlot)
  {
    Link k = new Link(from, from.slot(fromSlot), to, to.slot(toSlot));
    if (k.fromSlot == null || k.toSlot == null) throw new IllegalArgumentException("no such slot in " + fromSlot + " -> " + toSlot);
    links.add(k);
    return k;
  }

  public Link[] links() { return links.toArray(new Link[0]); }

  /** Told of each change of a property of the app, and of each action invoked. */
  public interface Listener
  {
    void changed(Component c, Slot slot);
    default void invoked(Component c, Slot action, Object arg) {}
  }
  public void addListener(Listener l) { listeners.add(l); }
  public void removeListener(Listener l) { listeners.remove(l); }

  /** Passes the new value along the links from that slot, then tells the listeners. */
  public void changed(Component c, Slot slot)
  {
    for (Link k : links) if (k.fromComp == c && k.fromSlot == slot) k.toComp.set(k.toSlot, c.get(slot));
    for (Listener l : listeners) l.changed(c, slot);
  }

  public void invoked(Component c, Slot action, Object arg)
  {
    for (Listener l : listeners) l.invoked(c, action, arg);
  }

  /**
   * The app as bytes: the kits (name, checksum), then each component (id, kit id, type id, name,
   * parent id or 0xffff, its property values), then the links (from id and slot, to id and slot).
   */
  public void encodeAppBinary(Buf out)
  {
    out.u1(schema.kits.length);
    for (Kit k : schema.kits) { out.str(k.name); out.i4(k.checksum); }
    out.u2(comps.size());
    for (Component c : comps)
    {
      out.u2(c.id());
      out.u1(c.type.kit.id);
      out.u1(c.type.id);
      out.str(c.name());
      out.u2(c.parent() == null ? 0xffff : c.parent().id());
      for (Slot s : c.type.slots) if (s.isProp()) s.encode(out, c.get(s));
    }
    out.u2(links.size());
    for (Link k : links) { out.u2(k.fromComp.id()); out.u1(k.fromSlot.id); out.u2(k.toComp.id()); out.u1(k.toSlot.id); }
  }

  private static Type need(Schema schema, String qname)
  {
    Type t = schema.type(qname);
    if (t == null) throw new IllegalArgumentException("no type " + qname + " in the schema");
    return t;
  }

  private static final class Child extends Component
  {
    Child(Type type, int id, String name, Component parent, OfflineApp app)
    {
      super(type, id, name, parent, app);
    }
  }

  public final Schema schema;
  private final List<Component> comps = new ArrayList<Component>();
  private final List<Link> links = new CopyOnWriteArrayList<Link>();
  private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
}
