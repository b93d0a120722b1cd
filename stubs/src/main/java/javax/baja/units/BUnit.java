// Plain stand-in for the Niagara host, not the host.
package javax.baja.units;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A unit by name and symbol, with a scale to convert to other units of its kind. */
public final class BUnit extends BSimple
{
  public static BUnit make(String name, String symbol) { return make(name, symbol, 1, 0); }
  public static BUnit make(String name, String symbol, double scale, double offset) { return new BUnit(name, symbol, scale, offset); }
  private BUnit(String name, String symbol, double scale, double offset)
  {
    this.name = name;
    this.symbol = symbol;
    this.scale = scale;
    this.offset = offset;
  }

  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public boolean isNull() { return name.isEmpty(); }

  /** The value in this unit given in the other: both go through their common base unit. */
  public double convertTo(BUnit to, double value) { return ((value * scale + offset) - to.offset) / to.scale; }

  public boolean equals(Object o) { return o instanceof BUnit && ((BUnit)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(name); }
  public BObject decode(DataInput in) throws IOException { return UnitDatabase.getUnit(in.readUTF()); }
  public String encodeToString() { return name; }
  public BObject decodeFromString(String s) { return UnitDatabase.getUnit(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnit.class);
  public static final BUnit NULL = new BUnit("", "", 1, 0);
  public static final BUnit DEFAULT = NULL;

  private final String name, symbol;
  private final double scale, offset;
}
