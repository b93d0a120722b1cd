// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

/** Told of each change of the components it subscribes to, mounted or not, on the changing thread. */
public abstract class Subscriber
{
  public void subscribe(BComponent c)
  {
    if (!c.subscribers.contains(this)) c.subscribers.add(this);
    if (!subscribed.contains(c)) subscribed.add(c);
  }

  public void unsubscribe(BComponent c)
  {
    c.subscribers.remove(this);
    subscribed.remove(c);
  }

  public void unsubscribeAll() { for (BComponent c : subscribed.toArray(new BComponent[0])) unsubscribe(c); }

  public abstract void event(BComponentEvent event);

  private final List<BComponent> subscribed = new ArrayList<BComponent>();
}
