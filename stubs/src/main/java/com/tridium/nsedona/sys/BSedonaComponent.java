// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sys;

import javax.baja.sedona.sys.BISedonaComponent;
import javax.baja.sys.*;
import sedona.Component;
import sedona.Slot;

/**
 * A component of a Sedona app as the station shows it: a property for each of its Sedona
 * properties. Setting one sets the app's value; a change in the app shows here.
 */
public class BSedonaComponent extends BComponent implements BISedonaComponent
{
  public BSedonaComponent(Component s)
  {
    this.s = s;
    for (Slot slot : s.type.slots) if (slot.isProp()) super.add(slot.name, toValue(slot, s.get(slot)), 0, null, null);
    if (s.app() != null) s.app().addListener(new sedona.offline.OfflineApp.Listener()
    {
      public void changed(Component c, Slot slot)
      {
        if (c == BSedonaComponent.this.s) BSedonaComponent.super.set(prop(slot.name), toValue(slot, c.get(slot)), null);
      }
    });
  }

  private BSedonaComponent() { this.s = null; }

  /** The Sedona component. */
  public Component s() { return s; }

  public Property prop(String name) { return s.slot(name) == null ? null : getProperty(name); }

  /** A Sedona property takes the value into the app. */
  public void set(Property p, BValue v, Context cx)
  {
    Slot slot = s == null ? null : s.slot(p.getName());
    if (slot != null && slot.isProp()) s.set(slot, toObject(slot, v));
    else super.set(p, v, cx);
  }

  static BValue toValue(Slot slot, Object v)
  {
    switch (slot.type)
    {
      case sedona.Type.boolId: return BBoolean.make(Boolean.TRUE.equals(v));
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
    if (v instanceof BNumber) return ((BNumber)v).getDouble();
    return slot.asStr ? v.toString() : v.toString().getBytes();
  }

  private final Component s;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSedonaComponent.class);
}
