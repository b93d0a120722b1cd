// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import java.util.ArrayList;
import java.util.List;
import sedona.manifest.SlotManifest;
import sedona.manifest.TypeManifest;

/** A component type: its kit, id, base and slots, the base type's first, numbered from 0. */
public class Type
{
  public static final int voidId = 0;
  public static final int boolId = 1;
  public static final int byteId = 2;
  public static final int shortId = 3;
  public static final int intId = 4;
  public static final int longId = 5;
  public static final int floatId = 6;
  public static final int doubleId = 7;
  public static final int bufId = 8;

  Type(Kit kit, TypeManifest manifest)
  {
    this.kit = kit;
    this.manifest = manifest;
    this.id = manifest.id;
    this.name = manifest.name;
    this.qname = kit.name + "::" + name;
  }

  /** A value type of slots (void, bool ... buf), with its id. */
  private Type(int id, String name)
  {
    this.kit = null;
    this.manifest = null;
    this.id = id;
    this.name = name;
    this.qname = "sys::" + name;
    this.slots = new Slot[0];
  }

  static synchronized Type primitive(int id, String name)
  {
    if (primitives[id] == null) primitives[id] = new Type(id, id == bufId ? "Buf" : name);
    return primitives[id];
  }

  private static final Type[] primitives = new Type[bufId + 1];

  /** Finds the base type and lays out the slots, once every kit of the schema is there. */
  void resolve()
  {
    if (slots != null) return;
    if (manifest.base != null)
    {
      base = kit.schema.type(manifest.base);
      if (base == null) throw new IllegalStateException("unknown base " + manifest.base + " of " + qname);
      base.resolve();
    }
    List<Slot> list = new ArrayList<Slot>();
    if (base != null) for (Slot s : base.slots) list.add(s);
    for (SlotManifest m : manifest.slots) list.add(new Slot(this, list.size(), m));
    slots = list.toArray(new Slot[0]);
  }

  public Slot slot(String name)
  {
    for (Slot s : slots) if (s.name.equals(name)) return s;
    return null;
  }

  /** The slot of that id, or null. */
  public Slot slot(int id) { return id >= 0 && id < slots.length ? slots[id] : null; }

  public boolean is(Type t)
  {
    for (Type x = this; x != null; x = x.base) if (x == t) return true;
    return false;
  }

  public String toString() { return qname; }

  public final Kit kit;
  public final TypeManifest manifest;
  public final int id;
  public final String name;
  public final String qname;
  public Type base;
  /** All slots, the base type's first. */
  public Slot[] slots;
}
