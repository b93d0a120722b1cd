// Plain stand-in for the Niagara host, not the host.
package javax.baja.units;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How values are shown: in their own unit, or in the metric or English unit of their kind. */
public final class BUnitConversion extends BFrozenEnum
{
  public static final BUnitConversion none = new BUnitConversion(0);
  public static final BUnitConversion metric = new BUnitConversion(1);
  public static final BUnitConversion english = new BUnitConversion(2);

  public static BUnitConversion make(int ordinal) { return (BUnitConversion)none.getRange().get(ordinal); }
  private BUnitConversion(int ordinal) { super(ordinal); }

  /** The unit a value of unit u is shown in under this conversion. */
  public BUnit getDesiredUnit(BUnit u)
  {
    String[][] pairs = {{"celsius", "fahrenheit"}};
    for (String[] p : pairs)
    {
      if (this == english && u.getUnitName().equals(p[0])) return UnitDatabase.getUnit(p[1]);
      if (this == metric && u.getUnitName().equals(p[1])) return UnitDatabase.getUnit(p[0]);
    }
    return u;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnitConversion.class);
}
