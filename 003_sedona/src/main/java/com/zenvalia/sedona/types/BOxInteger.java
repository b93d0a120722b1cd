/*
 * Immutable Sedona integer value that converts between an int, a keyword-aware text form and a
 * four-byte binary form, and formats itself for display under context facets. Factories hand out
 * shared instances for common values, the text codec maps Integer.MIN_VALUE and Integer.MAX_VALUE
 * to "min" and "max", and validate checks the value against bounds carried as facets of the
 * context.
 */
package com.zenvalia.sedona.types;

import com.tridium.sys.Nre;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import javax.baja.util.BIValidator;
import javax.baja.util.CannotValidateException;

/**
 * Sedona int
 */
public final class BOxInteger
  extends BSimple
  implements BIValidator
{
////////////////////////////////////////////////////////////////
// Factory
////////////////////////////////////////////////////////////////

  public static BOxInteger make(int n)
  {
    // Values 0 through 5 and the two int extremes come back as shared instances, so make(3) twice
    // yields the same object while make(6) builds a new one each time; compare with equals, not
    // identity.
    switch(n)
    {
      case 0: return ZERO;
      case 1: return ONE;
      case 2: return TWO;
      case 3: return THREE;
      case 4: return FOUR;
      case 5: return FIVE;
      case Integer.MAX_VALUE: return MAX;
      case Integer.MIN_VALUE: return MIN;
      default: return new BOxInteger(n);
    }
  }

  public static BOxInteger make(String s)
  {
    // Accepts "min", "max" or a decimal integer; any other text makes Integer.parseInt throw the
    // unchecked NumberFormatException.
    return make(decode(s));
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BOxInteger(int value)
  {
    this.value = value;
  }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public int       getInt()       { return value;       }
  public long      getLong()        { return value;       }
  public float     getFloat()       { return (float)value;  }
  public double    getDouble()        { return (double)value; }

////////////////////////////////////////////////////////////////
// Ojbect
////////////////////////////////////////////////////////////////

  public int hashCode()
  {
    // Returns the wrapped int, so equal instances hash alike as equals requires.
    return value;
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof BOxInteger)
      return ((BOxInteger)obj).value == this.value;
    return false;
  }

////////////////////////////////////////////////////////////////
// BNumber
////////////////////////////////////////////////////////////////

  /**
   *  Compare to another BNumber.
   */
  public int compareTo(Object o)
  {
    int a = this.value;
    // The argument must be a BNumber and is compared through its getInt result.
    int b = ((BNumber)o).getInt();

    if(a == b) return 0;
    if(a < b) return -1;
    return 1;
  }

////////////////////////////////////////////////////////////////
// Encoding
////////////////////////////////////////////////////////////////

  public String toString(Context cx)
  {
    return toString(value, cx);
  }

  public void encode(DataOutput out)
    throws IOException
  {
    // Writes the value as four big-endian bytes, which decode reads back with readInt.
    out.writeInt(value);
  }

  public BObject decode(DataInput in)
    throws IOException
  {
    return make(in.readInt());
  }

  public String encodeToString()
    throws IOException
  {
    return encode(value);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(s);
    }
    catch(RuntimeException e)
    {
      // Turns the unchecked parse failure from make(String) into the IOException that the decoding
      // contract declares.
      throw new IOException("Invalid integer: " + s);
    }
  }

////////////////////////////////////////////////////////////////
// Decode/Encode
////////////////////////////////////////////////////////////////

  public static int decode(String s)
  {
    if (s.equals("min")) return Integer.MIN_VALUE;
    if (s.equals("max")) return Integer.MAX_VALUE;
    return Integer.parseInt(s);
  }

  public static String encode(int n)
  {
    if (n == Integer.MIN_VALUE) return "min";
    if (n == Integer.MAX_VALUE) return "max";
    return String.valueOf(n);
  }

  public static String toString(int n, Context cx)
  {
    // Defaults are base 10, no units and units shown; each facet present on the context overrides
    // one of them, and a null units facet counts as no units.
    int radix = 10;
    BUnit units = null;
    int unitConv = Nre.unitConversion;
    boolean showUnits = true;
    if (cx != null)
    {
      BNumber bn = (BNumber)cx.getFacet("radix");
      if (bn != null) radix = bn.getInt();

      units = (BUnit)cx.getFacet("units");
      if (units != null && units.isNull()) units = null;

      unitConv = cx.getFacets().geti("unitConversion", unitConv);
      showUnits =  cx.getFacets().getb("showUnits", showUnits);
    }

    // if we have units, apply the unit conversion
    if (unitConv != 0 && units != null)
    {
      BUnitConversion converter = BUnitConversion.make(unitConv);
      BUnit desired = converter.getDesiredUnit(units);
      if (desired != units)
      {
        // The cast to int drops any fraction of the converted value, so the display loses
        // precision in the new unit.
        n = (int)units.convertTo(desired, n);
        units = desired;
      }
    }

    String s;
    // The extremes print as keywords whatever the radix; other values use the radix, so 255 with
    // radix 16 prints "ff".
    if (n == Integer.MIN_VALUE) s = "min";
    else if (n == Integer.MAX_VALUE) s = "max";
    else s = Integer.toString(n, radix);

    // The unit symbol follows after one space and is left off when the showUnits facet is false.
    if (showUnits && units != null)
      s += ' ' + units.getSymbol();

    return s;
  }

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  private static final BOxInteger ZERO = new BOxInteger(0);
  private static final BOxInteger ONE = new BOxInteger(1);
  private static final BOxInteger TWO = new BOxInteger(2);
  private static final BOxInteger THREE = new BOxInteger(3);
  private static final BOxInteger FOUR = new BOxInteger(4);
  private static final BOxInteger FIVE = new BOxInteger(5);
  public static final BOxInteger MIN = new BOxInteger(Integer.MIN_VALUE);
  public static final BOxInteger MAX = new BOxInteger(Integer.MAX_VALUE);
  /**
   * DEFAULT is the cached zero, so make(0) returns this same instance.
   */
  public static final BOxInteger DEFAULT = ZERO;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOxInteger.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private int value;

  /**
   * Checks that this value lies between the "min" and "max" facets of the context.
   */
  @Override
  public void validate(BObject bObject, Context cx) throws CannotValidateException
  {
    // The context must carry both min and max facets as BInteger; the bounds are inclusive, so
    // with min 0 and max 10 both 0 and 10 pass and 11 throws.
    int min = ((BInteger)cx.getFacet("min")).getInt();
    int max = ((BInteger)cx.getFacet("max")).getInt();
    if (this.value >= min && this.value <= max)
      return;

    throw new CannotValidateException("Value must be between " + min + " and " + max);
  }
}
