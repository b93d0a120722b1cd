// Plain stand-in for the Sedona framework, not the framework.
package sedona.offline;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import sedona.Buf;
import sedona.Component;
import sedona.Kit;
import sedona.KitPart;
import sedona.Link;
import sedona.Schema;
import sedona.Slot;
import sedona.Type;
import sedona.manifest.KitManifest;
import sedona.manifest.ManifestDb;
import sedona.xml.XElem;
import sedona.xml.XParser;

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

  /** Adds a component of the type under parent at that id, which must be free: a read app keeps its ids. */
  private Component add(Component parent, String name, String qname, int id) throws IOException
  {
    while (comps.size() <= id) comps.add(null);
    if (comps.get(id) != null) throw new IOException("component " + name + " comes as " + id + ", taken by " + comps.get(id).name());
    Component c = new Child(need(schema, qname), id, name, parent, this);
    comps.set(id, c);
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

  /** Drops the link of those slots, if there is one. */
  public void removeLink(Link link) { links.remove(link); }

  /** Takes the component, those under it and the links to or from them out of the app; their ids stay unused. */
  public void remove(Component c)
  {
    for (Component k : c.getChildren()) remove(k);
    for (Link k : links) if (k.fromComp == c || k.toComp == c) links.remove(k);
    comps.set(c.id(), null);
    unhook(c);
  }

  public void rename(Component c, String name) { setName(c, name); }

  /** One more than the highest id given so far. */
  public int maxId() { return comps.size(); }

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
    int n = 0;
    for (Component c : comps) if (c != null) n++;
    out.u2(n);
    for (Component c : comps)
    {
      if (c == null) continue;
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

  /** The app encodeAppBinary wrote; its kits must be known to the ManifestDb. */
  public static OfflineApp decodeAppBinary(Buf in) throws IOException
  {
    KitManifest[] m = new KitManifest[in.u1()];
    for (int i = 0; i < m.length; i++)
    {
      KitPart part = new KitPart(in.str(), in.i4());
      if ((m[i] = ManifestDb.load(part)) == null) throw new IOException("unknown kit " + part);
    }
    OfflineApp app = new OfflineApp(new Schema(m));
    for (int n = in.u2(); n > 0; n--)
    {
      int id = in.u2();
      Type t = app.schema.kits[in.u1()].types[in.u1()];
      String name = in.str();
      int parent = in.u2();
      Component c = id == 0 ? app : app.add(app.lookup(parent), name, t.qname, id);
      for (Slot s : t.slots) if (s.isProp()) c.set(s, s.decode(in));
    }
    for (int n = in.u2(); n > 0; n--)
    {
      Component from = app.lookup(in.u2());
      Slot fromSlot = from.type.slots[in.u1()];
      Component to = app.lookup(in.u2());
      app.addLink(from, fromSlot.name, to, to.type.slots[in.u1()].name);
    }
    return app;
  }

  /**
   * The app as XML: the schema's kits (with their checksums unless noChecksums), the app's
   * properties and components, each with its properties and children, then the links.
   */
  public void encodeAppXml(File f, boolean noChecksums) throws IOException
  {
    OutputStream out = new FileOutputStream(f);
    try { encodeAppXml(out, noChecksums); } finally { out.close(); }
  }

  public void encodeAppXml(OutputStream out, boolean noChecksums) throws IOException
  {
    StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n<sedonaApp>\n<schema>\n");
    for (Kit k : schema.kits)
      b.append("  <kit name='").append(k.name).append(noChecksums ? "'" : "' checksum='" + Integer.toHexString(k.checksum) + "'").append("/>\n");
    b.append("</schema>\n<app>\n");
    xml(b, this, "  ");
    b.append("</app>\n<links>\n");
    for (Link k : links) b.append("  <link from='").append(k.fromComp.path()).append('.').append(k.fromSlot.name).append("' to='").append(k.toComp.path()).append('.').append(k.toSlot.name).append("'/>\n");
    b.append("</links>\n</sedonaApp>\n");
    out.write(b.toString().getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The app encodeAppXml wrote. A kit with a checksum must be known by it to the ManifestDb; one
   * without takes the latest version known of that name.
   */
  public static OfflineApp decodeAppXml(File f) throws Exception
  {
    XElem root = XParser.make(f).parse(true);
    XElem[] kits = root.elem("schema").elems();
    KitManifest[] m = new KitManifest[kits.length];
    for (int i = 0; i < m.length; i++)
    {
      String name = kits[i].get("name"), sum = kits[i].get("checksum");
      m[i] = sum == null ? ManifestDb.latest(name) : ManifestDb.load(new KitPart(name, (int)Long.parseLong(sum, 16)));
      if (m[i] == null) throw new IOException("unknown kit " + name + (sum == null ? "" : "-" + sum));
    }
    OfflineApp app = new OfflineApp(new Schema(m));
    app.decodeXml(app, root.elem("app"));
    for (XElem k : root.elem("links").elems())
    {
      String from = k.get("from"), to = k.get("to");
      int a = from.lastIndexOf('.'), b = to.lastIndexOf('.');
      app.addLink(app.find(from.substring(0, a)), from.substring(a + 1), app.find(to.substring(0, b)), to.substring(b + 1));
    }
    return app;
  }

  private void decodeXml(Component c, XElem x) throws IOException
  {
    for (XElem e : x.elems())
    {
      if (e.name().equals("prop"))
      {
        Slot s = c.slot(e.get("name"));
        if (s == null) throw new IOException("no slot " + e.get("name") + " on " + c.type);
        c.set(s, value(s, e.get("val")));
        continue;
      }
      decodeXml(add(c, e.get("name"), e.get("type"), Integer.parseInt(e.get("id"))), e);
    }
  }

  private static Object value(Slot s, String text)
  {
    switch (s.type.id)
    {
      case Type.boolId: return text.equals("null") ? null : Boolean.valueOf(text);
      case Type.longId: return Long.parseLong(text);
      case Type.floatId: return Float.parseFloat(text);
      case Type.doubleId: return Double.parseDouble(text);
      case Type.bufId:
        if (s.asStr) return text;
        byte[] b = new byte[text.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return b;
      default: return Integer.parseInt(text);
    }
  }

  /** The component of the path ("/" for the app, "/a/b"). */
  private Component find(String path)
  {
    Component c = this;
    for (String n : path.split("/"))
    {
      if (n.isEmpty()) continue;
      Component next = null;
      for (Component k : c.getChildren()) if (k.name().equals(n)) next = k;
      if (next == null) throw new IllegalArgumentException("no component " + path);
      c = next;
    }
    return c;
  }

  private static void xml(StringBuilder b, Component c, String indent)
  {
    for (Slot s : c.type.slots)
    {
      if (!s.isProp()) continue;
      Object v = c.get(s);
      String text = String.valueOf(v);
      if (v instanceof byte[]) { text = ""; for (byte x : (byte[])v) text += String.format("%02x", x & 0xff); }
      b.append(indent).append("<prop name='").append(s.name).append("' val='").append(text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;")).append("'/>\n");
    }
    for (Component k : c.getChildren())
    {
      b.append(indent).append("<comp name='").append(k.name()).append("' id='").append(k.id()).append("' type='").append(k.type.qname).append("'>\n");
      xml(b, k, indent + "  ");
      b.append(indent).append("</comp>\n");
    }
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
