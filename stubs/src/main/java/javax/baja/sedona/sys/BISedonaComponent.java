// Plain stand-in for the Niagara host, not the host.
package javax.baja.sedona.sys;

import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

/** A station component that stands for a component of a Sedona app. */
public interface BISedonaComponent
{
  /** The property of the Sedona slot of that name, or null. */
  Property prop(String name);
  /** The slot standing for the Sedona slot of that name, or null. */
  Slot slot(String name);
  /** The action standing for the Sedona action of that name, or null. */
  Action action(String name);
  BValue get(Property p);
  void set(Property p, BValue v, Context cx);
}
