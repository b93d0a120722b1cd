// Plain stand-in for the Niagara host, not the host.
package javax.baja.sedona.sys;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A Sedona bool: false, true or null; shown as the facets' trueText or falseText, or "null". */
public final class BSedonaBoolean extends BFrozenEnum
{
  public static final BSedonaBoolean False = new BSedonaBoolean(0);
  public static final BSedonaBoolean True = new BSedonaBoolean(1);
  public static final BSedonaBoolean Null = new BSedonaBoolean(2);
  public static final BSedonaBoolean DEFAULT = False;

  public static BSedonaBoolean make(boolean b) { return b ? True : False; }
  private BSedonaBoolean(int ordinal) { super(ordinal); }

  public boolean getBoolean() { return this == True; }
  public String toString(Context cx) { return this == Null ? "null" : BBoolean.make(getBoolean()).toString(cx); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSedonaBoolean.class);
}
