// Plain stand-in for the Sedona framework, not the framework.
package sedona;

/** A link of an app: each change of the from slot is copied to the to slot. */
public class Link
{
  public Link(Component fromComp, Slot fromSlot, Component toComp, Slot toSlot)
  {
    this.fromComp = fromComp;
    this.fromSlot = fromSlot;
    this.toComp = toComp;
    this.toSlot = toSlot;
    this.fromCompId = fromComp.id();
    this.fromSlotId = fromSlot.id;
    this.toCompId = toComp.id();
    this.toSlotId = toSlot.id;
  }

  /** The same slots linked. */
  public boolean equals(Object o)
  {
    if (!(o instanceof Link)) return false;
    Link k = (Link)o;
    return k.fromCompId == fromCompId && k.fromSlotId == fromSlotId && k.toCompId == toCompId && k.toSlotId == toSlotId;
  }
  public int hashCode() { return ((fromCompId * 31 + fromSlotId) * 31 + toCompId) * 31 + toSlotId; }

  public String toString() { return fromComp.id() + "." + fromSlot.name + " -> " + toComp.id() + "." + toSlot.name; }

  public final Component fromComp;
  public final Slot fromSlot;
  public final Component toComp;
  public final Slot toSlot;
  public final int fromCompId, fromSlotId, toCompId, toSlotId;
}
