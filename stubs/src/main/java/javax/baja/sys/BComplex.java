// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** A value made of slots. Each instance holds its own copy of every property default. */
public abstract class BComplex extends BValue
{
  protected BComplex()
  {
    for (Slot s : SlotTable.frozen(getClass()))
    {
      Entry e = new Entry(s);
      if (s.isProperty())
      {
        BValue def = ((Property)s).def;
        e.value = def instanceof BComplex ? ((BComplex)def).newCopy(true) : def;
        adopt(e.value, (Property)s);
      }
      slots.put(s.name, e);
    }
  }

////////////////////////////////////////////////////////////////
// Frozen slots
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets, true); }
  protected static Property newProperty(int flags, boolean def) { return newProperty(flags, BBoolean.make(def), null); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def) { return newProperty(flags, BInteger.make(def), null); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, long def) { return newProperty(flags, BLong.make(def), null); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return newProperty(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, float def) { return newProperty(flags, BFloat.make(def), null); }
  protected static Property newProperty(int flags, float def, BFacets facets) { return newProperty(flags, BFloat.make(def), facets); }
  protected static Property newProperty(int flags, double def) { return newProperty(flags, BDouble.make(def), null); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return newProperty(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, String def) { return newProperty(flags, BString.make(def), null); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }

  protected static Action newAction(int flags) { return newAction(flags, null, null); }
  protected static Action newAction(int flags, BValue paramDefault) { return newAction(flags, paramDefault, null); }
  protected static Action newAction(int flags, BValue paramDefault, BFacets facets) { return new Action(flags, paramDefault, facets); }

  protected static Topic newTopic(int flags) { return newTopic(flags, null, null); }
  protected static Topic newTopic(int flags, BFacets facets) { return newTopic(flags, null, facets); }
  protected static Topic newTopic(int flags, Type eventType, BFacets facets) { return new Topic(flags, eventType, facets); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propInParent; }
  public String getName() { return propInParent == null ? null : propInParent.getName(); }
  /**
   * The context is ignored and the raw slot name is returned with its escapes; Niagara gives the
   * unescaped text here.
   */
  public String getDisplayName(Context cx) { return getName(); }
  public String getTypeDisplayName(Context cx) { return getType().getTypeName(); }

  public String toString() { return toString(null); }
  public String toString(Context cx) { return getType().toString() + (getName() == null ? "" : " " + getName()); }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public Slot getSlot(String name) { Entry e = slots.get(name); return e == null ? null : e.slot; }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s != null && s.isProperty() ? (Property)s : null;
  }

  public Action getAction(String name)
  {
    Slot s = getSlot(name);
    return s != null && s.isAction() ? (Action)s : null;
  }

  public SlotCursor getSlots() { return new SlotCursor(this, slotList(false)); }
  public SlotCursor getProperties() { return new SlotCursor(this, slotList(true)); }
  public Property[] getPropertiesArray() { return slotList(true).toArray(new Property[0]); }
  public Property[] getDynamicPropertiesArray()
  {
    List<Property> list = new ArrayList<Property>();
    for (Slot s : slotList(true)) if (s.isDynamic()) list.add((Property)s);
    return list.toArray(new Property[0]);
  }

  List<Slot> slotList(boolean propertiesOnly)
  {
    List<Slot> list = new ArrayList<Slot>();
    for (Entry e : slots.values()) if (!propertiesOnly || e.slot.isProperty()) list.add(e.slot);
    return list;
  }

  public int getFlags(Slot slot) { Entry e = entry(slot); return e.flags; }
  public void setFlags(Slot slot, int flags) { setFlags(slot, flags, null); }
  public void setFlags(Slot slot, int flags, Context cx) { entry(slot).flags = flags; }

  public void setFacets(Slot slot, BFacets facets) { entry(slot).facets = facets; }
  public BFacets getSlotFacets(Slot slot) { Entry e = slots.get(slot.getName()); return e == null ? slot.getFacets() : e.facets; }

  Entry entry(Slot slot)
  {
    Entry e = slots.get(slot.getName());
    if (e == null) throw new NoSuchSlotException(slot.getName());
    return e;
  }

////////////////////////////////////////////////////////////////
// Get and set
////////////////////////////////////////////////////////////////

  public BValue get(Property prop) { return entry(prop).value; }

  /** The value of the named property, or null when there is none. */
  public BValue get(String name)
  {
    Entry e = slots.get(name);
    return e == null || !e.slot.isProperty() ? null : e.value;
  }

  public void set(String name, BValue value) { set(name, value, null); }
  public void set(String name, BValue value, Context cx)
  {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(name);
    set(p, value, cx);
  }
  public void set(Property prop, BValue value) { set(prop, value, null); }

  public void set(Property prop, BValue value, Context cx)
  {
    Entry e = entry(prop);
    if (value == null) throw new NullPointerException("null value for " + prop.getName());
    if (value instanceof BComplex && ((BComplex)value).parent != null && e.value != value)
      value = ((BComplex)value).newCopy(true);
    BValue old = e.value;
    if (old instanceof BComplex && old != value) released((BComplex)old);
    e.value = value;
    adopt(value, e.slot.asProperty());
    fireChanged(e.slot.asProperty(), cx);
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public long getLong(Property p) { return ((BLong)get(p)).getLong(); }
  public float getFloat(Property p) { return ((BFloat)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BDouble)get(p)).getDouble(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }

  public void setBoolean(Property p, boolean v) { setBoolean(p, v, null); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v) { setInt(p, v, null); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v) { setLong(p, v, null); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v) { setFloat(p, v, null); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v) { setDouble(p, v, null); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v) { setString(p, v, null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  /** Called after a property of this complex changed; a struct passes it to its parent. */
  void fireChanged(Property prop, Context cx)
  {
    if (parent != null) parent.fireChanged(propInParent, cx);
  }

  void adopt(BValue value, Property prop)
  {
    if (value instanceof BComplex)
    {
      ((BComplex)value).parent = this;
      ((BComplex)value).propInParent = prop;
    }
  }

  void released(BComplex old)
  {
    old.parent = null;
    old.propInParent = null;
  }

////////////////////////////////////////////////////////////////
// Copy
////////////////////////////////////////////////////////////////

  public BValue newCopy(boolean exact)
  {
    BComplex copy = newInstance(getClass());
    copy.copyFrom(this);
    return copy;
  }

  void copyFrom(BComplex from)
  {
    for (Entry fe : from.slots.values())
    {
      Entry e = slots.get(fe.slot.name);
      if (e == null && fe.slot.isDynamic() && fe.slot.isProperty())
      {
        Property p = new Property(fe.slot.flags, fe.value, fe.slot.facets, false);
        p.name = fe.slot.name;
        slots.put(p.name, e = new Entry(p));
      }
      if (e == null) continue;
      e.flags = fe.flags;
      e.facets = fe.facets;
      if (!fe.slot.isProperty()) continue;
      BValue v = fe.value instanceof BComplex ? ((BComplex)fe.value).newCopy(true) : fe.value;
      if (e.value instanceof BComplex) released((BComplex)e.value);
      e.value = v;
      adopt(v, (Property)e.slot);
    }
  }

  static BComplex newInstance(Class<?> cls)
  {
    try
    {
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BComplex)c.newInstance();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot make " + cls.getName(), e);
    }
  }

  public boolean equivalent(Object o)
  {
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    if (c.slots.size() != slots.size()) return false;
    for (Entry e : slots.values())
    {
      if (!e.slot.isProperty()) continue;
      BValue other = c.get(e.slot.name);
      if (other == null || !e.value.equivalent(other)) return false;
    }
    return true;
  }

  static final class Entry
  {
    Entry(Slot slot) { this.slot = slot; this.flags = slot.flags; this.facets = slot.facets; }
    Slot slot;
    BValue value;
    int flags;
    BFacets facets;
  }

  final LinkedHashMap<String, Entry> slots = new LinkedHashMap<String, Entry>();
  BComplex parent;
  Property propInParent;
}
