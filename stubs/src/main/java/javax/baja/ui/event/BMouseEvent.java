// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.event;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The person's mouse at x, y of a widget. */
public class BMouseEvent extends BObject
{
  public BMouseEvent(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }
  public double getY() { return y; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private final double x, y;
}
