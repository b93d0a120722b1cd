/*
 * Holds a single string as a Baja simple value. It is written as modified UTF-8 in binary form and
 * as the raw text in string form. It can be checked against an optional "fieldWidth" facet.
 * Decoding in either form builds a new instance through make.
 */
package com.zenvalia.sedona.types;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BIValidator;
import javax.baja.util.CannotValidateException;

public final class BOxString extends BSimple
    implements BIValidator
{
  private BOxString(String s)
  {
    value = s;
  }

  public String getString()
  {
    return value;
  }

  public String toString(Context c)
  {
    return value;
  }

  public int hashCode()
  {
    return value.hashCode();
  }

  public void encode(DataOutput out)
      throws IOException
  {
    // writeUTF rejects text whose encoded form exceeds 65535 bytes by throwing
    // UTFDataFormatException.
    out.writeUTF(value);
  }

  public BObject decode(DataInput in)
      throws IOException
  {
    return make(in.readUTF());
  }

  public String encodeToString()
      throws IOException
  {
    // The text is returned without escaping, so decodeFromString rebuilds an equal value from it.
    return value;
  }

  public BObject decodeFromString(String s)
      throws IOException
  {
    return make(s);
  }

  public boolean equals(Object obj)
  {
    // Equality depends only on the text, which matches hashCode.
    if(obj instanceof BOxString)
    {
      BOxString x = (BOxString)obj;
      return value.equals(x.value);
    } else
    {
      return false;
    }
  }

  public void validate(BObject base, Context cx)
      throws CannotValidateException
  {
    BObject obj = cx.getFacet("fieldWidth");
    // Without the facet any length passes. With fieldWidth 5, "hello" passes and "hello!" (length
    // 6) is rejected.
    if(obj != null)
    {
      int maxLen = ((BInteger)obj).getInt();
      if(value.length() > maxLen)
        throw new CannotValidateException("Text can't be longer than " + maxLen + " characters");
    }
  }

  public static BOxString make(String s)
  {
    return new BOxString(s);
  }

  /**
   * The empty-string instance.
   */
  public static final BOxString DEFAULT = new BOxString("");
  private String value;

  static 
  {
    TYPE = Sys.loadType(BOxString.class);
  }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

	public static final Type TYPE;
}
