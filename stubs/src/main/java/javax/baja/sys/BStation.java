// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** The station root: start() starts every mounted component, then the station is at steady state. */
public class BStation extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStation.class);

  public void start()
  {
    Sys.station = this;
    hostStart();
    Sys.steady = true;
    hostSteady();
  }

  public void stop()
  {
    Sys.steady = false;
    hostStop();
  }
}
