// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonanet.driver.comm;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import sedona.Buf;
import sedona.Type;

/**
 * A SOX request or reply: the command byte, the reply number, then the command's fields. A
 * reply's command is the request's in upper case, or '!' then the cause when it failed.
 */
public class SoxMsg extends Buf
{
  public SoxMsg() {}
  public SoxMsg(byte[] bytes) { super(bytes); }

  public static SoxMsg make(int cmd)
  {
    SoxMsg m = new SoxMsg();
    m.u1(cmd);
    m.u1(0);
    return m;
  }

  public boolean isFailed() { return size() > 0 && bytes()[0] == '!'; }

  /** Writes a station value as a Sedona value of the type id (Type.boolId ...); null is a null bool. */
  public void writeValue(BValue v, int type)
  {
    if (type == Type.boolId)
    {
      u1(v == null ? 2 : (v instanceof BBoolean ? ((BBoolean)v).getBoolean() : ((BNumber)v).getDouble() != 0) ? 1 : 0);
      return;
    }
    if (type == Type.bufId) { str(v.toString()); return; }
    double d = ((BNumber)v).getDouble();
    switch (type)
    {
      case Type.byteId: u1((int)d); break;
      case Type.shortId: u2((int)d); break;
      case Type.intId: i4((int)d); break;
      case Type.longId: i8((long)d); break;
      case Type.floatId: f4((float)d); break;
      case Type.doubleId: f8(d); break;
      default: throw new IllegalArgumentException("no value of type " + type);
    }
  }
}
