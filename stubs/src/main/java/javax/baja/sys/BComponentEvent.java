// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** What happened to a component that a subscriber is told of: a property of it changed. */
public class BComponentEvent extends BObject
{
  public static final int PROPERTY_CHANGED = 0;

  public BComponentEvent(int id, BComponent source, Slot slot, Context cx)
  {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.cx = cx;
  }

  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return slot.getName(); }
  /** The property's value now. */
  public BValue getValue() { return slot.isProperty() ? source.get(slot.asProperty()) : null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentEvent.class);

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final Context cx;
}
