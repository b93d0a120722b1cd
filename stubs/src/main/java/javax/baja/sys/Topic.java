// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

public class Topic extends Slot
{
  Topic(int flags, Type eventType, BFacets facets)
  {
    super(flags, facets, true);
    this.eventType = eventType;
  }

  public Type getEventType() { return eventType; }
  public boolean isTopic() { return true; }

  final Type eventType;
}
