// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

import java.util.ArrayDeque;

/** A first-in first-out queue that threads share; dequeue waits for an item. */
public class Queue
{
  public Queue() { this(16); }
  public Queue(int initialCapacity) { items = new ArrayDeque<Object>(initialCapacity); }

  public synchronized void enqueue(Object item)
  {
    items.addLast(item);
    notifyAll();
  }

  /** The oldest item, waiting up to timeout ms for one; null when none came. */
  public synchronized Object dequeue(long timeout) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeout;
    for (long left = timeout; items.isEmpty() && left > 0; left = end - System.currentTimeMillis()) wait(left);
    return items.pollFirst();
  }

  public synchronized void clear() { items.clear(); }

  private final ArrayDeque<Object> items;
}
