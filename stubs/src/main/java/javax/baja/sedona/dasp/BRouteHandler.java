// Plain stand-in for the Niagara host, not the host.
package javax.baja.sedona.dasp;

import javax.baja.sys.*;
import javax.baja.util.Queue;
import sedona.dasp.DaspMsg;

/**
 * Carries DASP messages for addresses it can route; messages it receives it hands back to the
 * station's DASP side with reroute, which takes them with receive.
 */
public abstract class BRouteHandler extends BComponent
{
  public abstract boolean canRoute(String addr);
  public abstract void route(DaspMsg msg, String addr);

  /** Called once the station has started. */
  public void stationStarted() throws Exception {}

  public void atSteadyState() throws Exception { stationStarted(); }

  /** A message that came in for the station. */
  public void reroute(DaspMsg msg) { received.enqueue(msg); }

  /** The next message rerouted to the station, waiting up to timeout ms; null when none came. */
  public DaspMsg receive(long timeout) throws InterruptedException { return (DaspMsg)received.dequeue(timeout); }

  private final Queue received = new Queue();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRouteHandler.class);
}
