// Plain stand-in for the Niagara host, not the host.
package javax.baja.sedona.sys;

import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/** A station component that stands for a component of a Sedona app. */
public interface BISedonaComponent
{
  /** The property of the Sedona slot of that name, or null. */
  Property prop(String name);
  BValue get(Property p);
  void set(Property p, BValue v, Context cx);
}
