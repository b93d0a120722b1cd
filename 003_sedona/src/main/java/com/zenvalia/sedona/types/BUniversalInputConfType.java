/*
 * Struct configuring one universal input: a point type from BInputTypeEnum, a low and a high
 * display value, and an offset. The no-argument constructor keeps the defaults Contact, 0, 100 and
 * 0. The four-argument constructor and make set all four through the setters, and toString renders
 * them on one line.
 */
package com.zenvalia.sedona.types;

import com.zenvalia.sedona.enums.BInputTypeEnum;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUniversalInputConfType
  extends BStruct
{

  public BUniversalInputConfType()
  {
  }

  public BUniversalInputConfType(BInputTypeEnum _pointType, float _lowDisp, float _hiDisp, float offset)
  {
    setPointType(_pointType);
    setLowDisp(_lowDisp);
    setHiDisp(_hiDisp);
    setOffset(offset);
  }

  public static final Property pointType = newProperty(0, BInputTypeEnum.Contact, null);
  public BInputTypeEnum getPointType() { return (BInputTypeEnum)get(pointType); }
  public void setPointType(BInputTypeEnum v) { set(pointType, v, null); }

  public static final Property lowDisp = newProperty(0, 0f, null);
  public float getLowDisp() { return getFloat(lowDisp); }
  public void setLowDisp(float v) { setFloat(lowDisp, v, null); }

  public static final Property hiDisp = newProperty(0, 100f, null);
  public float getHiDisp() { return getFloat(hiDisp); }
  public void setHiDisp(float v) { setFloat(hiDisp, v, null); }

  public static final Property offset = newProperty(0, 0f, null);
  public float getOffset() { return getFloat(offset); }
  public void setOffset(float v) { setFloat(offset, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUniversalInputConfType.class);

  public static BUniversalInputConfType make(BInputTypeEnum _pointType, float _lowDisp, float _hiDisp, float _offset)
  {
    return new BUniversalInputConfType(_pointType, _lowDisp, _hiDisp, _offset);
  }


  /**
   * Joins the point type, the display range and the offset, with the floats in Java's float
   * formatting. The defaults give the point type followed by ", 0.0-100.0, offset=0.0", and a
   * negative low value such as -5 shows as -5.0-100.0.
   */
  public String toString(Context cx)
  {
    StringBuffer buf = new StringBuffer();

    buf.append(getPointType()).append(", ");
    buf.append(getLowDisp()).append('-').append(getHiDisp());
    buf.append(", offset=").append(getOffset());
    return buf.toString();
  }

}
