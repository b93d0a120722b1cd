// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** When a scroll pane shows its bars. */
public final class BScrollBarPolicy extends BFrozenEnum
{
  public static final BScrollBarPolicy asNeeded = new BScrollBarPolicy(0);
  public static final BScrollBarPolicy never = new BScrollBarPolicy(1);
  public static final BScrollBarPolicy DEFAULT = asNeeded;

  private BScrollBarPolicy(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollBarPolicy.class);
}
