// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import sedona.manifest.SlotManifest;

/** A property or action of a type, by id and name, with its value type (type.id is Type.boolId ...). */
public class Slot
{
  Slot(Type parent, int id, SlotManifest m)
  {
    this.parent = parent;
    this.id = id;
    this.name = m.name;
    this.action = m.action;
    this.asStr = m.type.equals("str");
    int t = TYPES.indexOf("," + (asStr ? "buf" : m.type) + ",");
    if (t < 0) throw new IllegalArgumentException("unknown slot type " + m.type);
    this.type = Type.primitive(TYPES.substring(0, t).split(",", -1).length - 1, m.type);
    this.range = m.range;
    this.facets = new Facets(m.facets);
  }

  /** A value as this slot holds it: bool true, false or null; byte and short unsigned. */
  public Object normalize(Object v)
  {
    switch (type.id)
    {
      case Type.boolId: return v == null || v instanceof Boolean ? v : Boolean.valueOf(((Number)v).doubleValue() != 0);
      case Type.byteId: return ((Number)v).intValue() & 0xff;
      case Type.shortId: return ((Number)v).intValue() & 0xffff;
      case Type.intId: return ((Number)v).intValue();
      case Type.longId: return ((Number)v).longValue();
      case Type.floatId: return ((Number)v).floatValue();
      case Type.doubleId: return ((Number)v).doubleValue();
      case Type.bufId: return asStr ? String.valueOf(v) : (byte[])v;
      default: return null;
    }
  }

  public Object defaultValue()
  {
    if (type.id == Type.boolId) return Boolean.FALSE;
    if (type.id == Type.bufId) return asStr ? (Object)"" : new byte[0];
    return type.id == Type.voidId ? null : normalize(0);
  }

  /** Writes a value of this slot's type: a bool as 0, 1 or 2 for null; a buf with its u2 length. */
  public void encode(Buf out, Object v)
  {
    switch (type.id)
    {
      case Type.boolId: out.u1(v == null ? 2 : ((Boolean)v) ? 1 : 0); break;
      case Type.byteId: out.u1((Integer)v); break;
      case Type.shortId: out.u2((Integer)v); break;
      case Type.intId: out.i4((Integer)v); break;
      case Type.longId: out.i8((Long)v); break;
      case Type.floatId: out.f4((Float)v); break;
      case Type.doubleId: out.f8((Double)v); break;
      case Type.bufId: if (asStr) out.str((String)v); else { out.u2(((byte[])v).length); out.write((byte[])v); } break;
      default: break;
    }
  }

  public Object decode(Buf in)
  {
    switch (type.id)
    {
      case Type.boolId: int b = in.u1(); return b == 2 ? null : Boolean.valueOf(b != 0);
      case Type.byteId: return in.u1();
      case Type.shortId: return in.u2();
      case Type.intId: return in.i4();
      case Type.longId: return in.i8();
      case Type.floatId: return in.f4();
      case Type.doubleId: return in.f8();
      case Type.bufId: return asStr ? (Object)in.str() : in.read(in.u2());
      default: return null;
    }
  }

  public boolean isAction() { return action; }
  public boolean isProp() { return !action; }
  public boolean isAsStr() { return asStr; }
  public String toString() { return parent.qname + "." + name; }

  private static final String TYPES = ",void,bool,byte,short,int,long,float,double,buf,";

  public final Type parent;
  public final int id;
  public final String name;
  /** The value type, its id Type.voidId to Type.bufId; a str is a buf read as text. */
  public final Type type;
  /** The tags of an enum slot's ordinals 0, 1 ..., or null. */
  public final String[] range;
  public final boolean asStr;
  /** What the kit declares about the slot, such as a buf's max size. */
  public final Facets facets;
  private final boolean action;
}
