// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How a canvas pane scales its view to its size: none keeps it as it is. */
public final class BScaleMode extends BFrozenEnum
{
  public static final BScaleMode none = new BScaleMode(0);
  public static final BScaleMode DEFAULT = none;

  private BScaleMode(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScaleMode.class);
}
