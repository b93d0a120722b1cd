// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.tridium.nsedona.sox.BSoxComponentSpace;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.sedona.sys.BISedonaComponent;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.*;
import sedona.Component;
import sedona.Slot;

/**
 * A component of a Sedona app as the station shows it: a property for each of its Sedona
 * properties (an enum property as a dynamic enum of its tags, a bool as a Sedona boolean). Setting one sets the app's value; a
 * change in the app shows here. Its Sedona actions are invoked on the app's component. Adding,
 * removing and renaming a child component does the same in the app. Its agents are those on its
 * Sedona type and that type's bases ("kit::Type"), then those on its station type.
 */
public class BSedonaComponent extends BComponent implements BISedonaComponent
{
  public BSedonaComponent(Component s) { this(s, null); }

  /** The component as the space shows it. */
  public BSedonaComponent(Component s, BSoxComponentSpace space)
  {
    this.s = s;
    this.space = space;
    for (Slot slot : s.type.slots) if (slot.isProp()) super.add(slot.name, toValue(slot, s.get(slot)), 0, null, null);
    if (s.app() != null) s.app().addListener(new sedona.offline.OfflineApp.Listener()
    {
      public void changed(Component c, Slot slot)
      {
        if (c == BSedonaComponent.this.s) BSedonaComponent.super.set(prop(slot.name), toValue(slot, c.get(slot)), null);
      }
    });
  }

  private BSedonaComponent() { this.s = null; this.space = null; }

  /** The Sedona component. */
  public Component s() { return s; }

  public Property prop(String name) { return s.slot(name) == null ? null : getProperty(name); }

  public javax.baja.sys.Slot slot(String name)
  {
    Slot slot = s.slot(name);
    return slot == null ? null : slot.isAction() ? action(name) : getSlot(name);
  }

  /** Its slots are there from the start. */
  public void loadSlots() {}

  /** The child components, in order. */
  public BSedonaComponent[] kids()
  {
    List<BSedonaComponent> list = new ArrayList<BSedonaComponent>();
    for (BComponent c : getChildComponents()) if (c instanceof BSedonaComponent) list.add((BSedonaComponent)c);
    return list.toArray(new BSedonaComponent[0]);
  }

  /**
   * A component of no app yet (see BISedonaSpace.newInstance) added under one of an app is added
   * to the app, with its values: a new component standing for the app's one is mounted here.
   */
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value instanceof BSedonaComponent && s != null && s.app() != null && ((BSedonaComponent)value).s.app() == null)
    {
      Component n = ((BSedonaComponent)value).s;
      Component c = s.app().add(s, name, n.type.qname);
      for (Slot slot : n.type.slots) if (slot.isProp()) c.set(slot, n.get(slot));
      value = new BSedonaComponent(c, space);
    }
    return super.add(name, value, flags, facets, cx);
  }

  /** A child component removed here is removed from the app, with those under it and their links. */
  public void remove(Property p, Context cx)
  {
    BValue v = get(p);
    super.remove(p, cx);
    if (v instanceof BSedonaComponent && s != null && s.app() != null && ((BSedonaComponent)v).s.parent() == s) s.app().remove(((BSedonaComponent)v).s);
  }

  public void rename(Property p, String newName, Context cx)
  {
    BValue v = get(p);
    super.rename(p, newName, cx);
    if (v instanceof BSedonaComponent && s != null && s.app() != null) s.app().rename(((BSedonaComponent)v).s, newName);
  }

  public AgentList getAgents(Context cx)
  {
    List<AgentInfo> list = new ArrayList<AgentInfo>();
    for (sedona.Type t = s.type; t != null; t = t.base) list.addAll(Arrays.asList(Sys.getRegistry().getAgents(t.qname).list()));
    list.addAll(Arrays.asList(super.getAgents(cx).list()));
    return new AgentList(list);
  }

  /** The Sedona type of the component. */
  public sedona.Type stype() { return s.type; }

  /** The space the component is in (a device's app reached through a SOX session), or null. */
  public BSoxComponentSpace getSpace() { return space; }
  public BSoxComponentSpace getComponentSpace() { return space; }

  /** Its name in the app. */
  public String getDisplayName(Context cx) { return s.name(); }

  /** The Sedona slot of a property or action of this component. */
  public Slot sslot(javax.baja.sys.Slot slot) { return s.slot(slot.getName()); }
  public Slot sslot(String name) { return s.slot(name); }

  /** The action standing for a Sedona action of the component, or null. */
  public synchronized Action action(String name)
  {
    Slot slot = s.slot(name);
    if (slot == null || !slot.isAction()) return null;
    if (!actions.containsKey(name)) actions.put(name, newAction(0, slot.type.id == sedona.Type.voidId ? null : toValue(slot, slot.defaultValue())));
    return actions.get(name);
  }

  public BValue invoke(Action action, BValue arg, Context cx)
  {
    return actions.containsValue(action) ? doInvoke(action, arg, cx) : super.invoke(action, arg, cx);
  }

  /** A Sedona action is invoked on the app's component; others as on any component. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    for (Map.Entry<String, Action> e : actions.entrySet())
    {
      if (e.getValue() != action) continue;
      Slot slot = s.slot(e.getKey());
      s.invoke(slot, arg == null ? null : toObject(slot, arg));
      return null;
    }
    return super.doInvoke(action, arg, cx);
  }

  /** A Sedona property takes the value into the app. */
  public void set(Property p, BValue v, Context cx)
  {
    Slot slot = s == null ? null : s.slot(p.getName());
    if (slot != null && slot.isProp()) s.set(slot, toObject(slot, v));
    else super.set(p, v, cx);
  }

  static BValue toValue(Slot slot, Object v)
  {
    if (slot.range != null) return BDynamicEnum.make(((Number)v).intValue(), BEnumRange.make(slot.range));
    switch (slot.type.id)
    {
      case sedona.Type.boolId: return v == null ? BSedonaBoolean.Null : BSedonaBoolean.make((Boolean)v);
      case sedona.Type.longId: return BLong.make((Long)v);
      case sedona.Type.floatId: return BFloat.make((Float)v);
      case sedona.Type.doubleId: return BDouble.make((Double)v);
      case sedona.Type.bufId: return BString.make(v instanceof String ? (String)v : new String((byte[])v));
      default: return BInteger.make((Integer)v);
    }
  }

  static Object toObject(Slot slot, BValue v)
  {
    if (v instanceof BBoolean) return ((BBoolean)v).getBoolean();
    if (v instanceof BSedonaBoolean) return v == BSedonaBoolean.Null ? null : (Object)((BSedonaBoolean)v).getBoolean();
    if (v instanceof BNumber) return ((BNumber)v).getDouble();
    if (v instanceof BEnum) return ((BEnum)v).getOrdinal();
    if (v instanceof BBlob) return slot.asStr ? new String(((BBlob)v).copyBytes()) : ((BBlob)v).copyBytes();
    return slot.asStr ? v.toString() : v.toString().getBytes();
  }

  private final Component s;
  private final BSoxComponentSpace space;
  private final Map<String, Action> actions = new LinkedHashMap<String, Action>();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSedonaComponent.class);
}
