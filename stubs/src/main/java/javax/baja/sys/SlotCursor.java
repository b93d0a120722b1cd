// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.util.List;

/** Walks the slots of one complex, in slot order. */
public class SlotCursor
{
  SlotCursor(BComplex owner, List<Slot> slots) { this.owner = owner; this.slots = slots; }

  public boolean next()
  {
    return ++pos < slots.size();
  }

  /** Moves to the next property whose value is an instance of cls. */
  public boolean next(Class<?> cls)
  {
    while (next())
      if (slots.get(pos).isProperty() && cls.isInstance(owner.get(slots.get(pos).asProperty()))) return true;
    return false;
  }

  public Slot slot() { return slots.get(pos); }
  public Property property() { return slots.get(pos).asProperty(); }
  public BValue get() { return owner.get(property()); }

  private final BComplex owner;
  private final List<Slot> slots;
  private int pos = -1;
}
