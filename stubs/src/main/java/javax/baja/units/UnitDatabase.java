// Plain stand-in for the Niagara host, not the host.
package javax.baja.units;

import java.util.HashMap;
import java.util.Map;

/** The units the modules name. */
public final class UnitDatabase
{
  public static BUnit getUnit(String name)
  {
    BUnit u = units.get(name);
    if (u == null) throw new IllegalArgumentException("unknown unit " + name);
    return u;
  }

  private static void add(BUnit u) { units.put(u.getUnitName(), u); }

  private static final Map<String, BUnit> units = new HashMap<String, BUnit>();
  /**
   * This stub knows only these seven units, far fewer than Niagara's unit database holds.
   */
  static
  {
    add(BUnit.NULL);
    add(BUnit.make("percent", "%"));
    add(BUnit.make("celsius", "\u00b0C", 1, 273.15));
    add(BUnit.make("fahrenheit", "\u00b0F", 5.0 / 9, 273.15 - 32 * 5.0 / 9));
    add(BUnit.make("degrees angular", "\u00b0"));
    add(BUnit.make("hertz", "Hz"));
    add(BUnit.make("second", "s"));
  }

  private UnitDatabase() {}
}
