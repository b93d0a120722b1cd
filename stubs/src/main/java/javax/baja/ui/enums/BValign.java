// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Where a pane puts its children down: top, center, bottom, or over the whole height (fill). */
public final class BValign extends BFrozenEnum
{
  public static final BValign top = new BValign(0);
  public static final BValign center = new BValign(1);
  public static final BValign bottom = new BValign(2);
  public static final BValign fill = new BValign(3);
  public static final BValign DEFAULT = center;

  private BValign(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValign.class);
}
