// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a pane puts its children across: left, center, right, or over the whole width (fill). */
public final class BHalign extends BFrozenEnum
{
  public static final BHalign left = new BHalign(0);
  public static final BHalign center = new BHalign(1);
  public static final BHalign right = new BHalign(2);
  public static final BHalign fill = new BHalign(3);
  public static final BHalign DEFAULT = center;

  private BHalign(int ordinal) { super(ordinal); }

  public static BHalign make(int ordinal) { return new BHalign[] {left, center, right, fill}[ordinal]; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHalign.class);
}
