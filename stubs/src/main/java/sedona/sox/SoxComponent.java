// Plain stand-in for the Sedona framework, not the framework.
package sedona.sox;

import sedona.Slot;
import sedona.Type;

/** A component of the device's app as the client loaded it: its id, type and name. */
public class SoxComponent
{
  SoxComponent(int id, Type type, String name)
  {
    this.id = id;
    this.type = type;
    this.name = name;
  }

  public int id() { return id; }
  public String name() { return name; }
  public Slot slot(String name) { return type.slot(name); }

  public final Type type;
  private final int id;
  private final String name;
}
