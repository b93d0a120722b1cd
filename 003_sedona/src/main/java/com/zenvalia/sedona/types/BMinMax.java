/*
 * Immutable pair of float bounds kept as a simple value: make builds one, equals compares both
 * bounds, and the binary encoding writes and reads the text form as one UTF string, so both
 * encodings share the min, comma, max format, with the text "null" standing for NULL.
 */
package com.zenvalia.sedona.types;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Min Max object
 */
public final class BMinMax
  extends BSimple
{
  private BMinMax(float min, float max)
  {
    this.min = min;
    this.max = max;
  }

  public static BMinMax make(float min, float max)
  {
    return new BMinMax(min, max);
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof BMinMax)
    {
      BMinMax other = (BMinMax)obj;
      return other.min == this.min && other.max == this.max;
    }
    return false;
  }

////////////////////////////////////////////////////////////////
// Encoding
////////////////////////////////////////////////////////////////

  public void encode(DataOutput out)
    throws IOException
  {
    out.writeUTF(encodeToString());
  }

  public BObject decode(DataInput in)
    throws IOException
  {
    return decodeFromString(in.readUTF());
  }

  public String encodeToString()
    throws IOException
  {
    if (isNull()) return "null";

    StringBuffer buf = new StringBuffer();
    // Floats are appended in Java's float-to-string form, so make(1.5f, 10f) becomes "1.5,10.0".
    buf.append(min).append(',').append(max);
    return buf.toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    if (s.equals("null")) return NULL;

    int comma = s.indexOf(',');
    // Splits at the first comma: "1.5,10.0" gives comma 3, so "1.5" and "10.0" are parsed.
    return make(BFloat.decode(s.substring(0, comma)), BFloat.decode(s.substring(comma+1)));
  }

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  public final float min, max;

  /**
   * NULL and DEFAULT hold the same bounds, so equals reports them equal; decoding "null" returns
   * the NULL instance itself.
   */
  public static final BMinMax NULL = new BMinMax(0, 0);
  public static final BMinMax DEFAULT = new BMinMax(0, 0);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMinMax.class);

}
