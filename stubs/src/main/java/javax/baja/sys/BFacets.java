// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.baja.units.BUnit;

/** An immutable set of named values that tell how a slot is shown and bounded; also a context. */
public final class BFacets extends BSimple implements Context
{
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String RANGE = "range";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";

  public static BFacets make(String[] keys, BObject[] values)
  {
    BFacets f = new BFacets();
    for (int i = 0; i < keys.length; i++) if (values[i] != null) f.map.put(keys[i], values[i]);
    return f;
  }

  public static BFacets make(String key, BObject value) { return make(new String[] {key}, new BObject[] {value}); }
  public static BFacets make(String k1, BObject v1, String k2, BObject v2)
  {
    return make(new String[] {k1, k2}, new BObject[] {v1, v2});
  }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3)
  {
    return make(new String[] {k1, k2, k3}, new BObject[] {v1, v2, v3});
  }

  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }
  public static BFacets make(String key, double value) { return make(key, BDouble.make(value)); }

  /** The facets of a, with those of b added over them. */
  public static BFacets make(BFacets a, BFacets b)
  {
    BFacets f = new BFacets();
    if (a != null) f.map.putAll(a.map);
    if (b != null) f.map.putAll(b.map);
    return f;
  }

  public static BFacets make(BFacets base, String key, BObject value) { return make(base, make(key, value)); }

  public static BFacets makeNumeric() { return makeNumeric(BUnit.NULL, 1); }
  public static BFacets makeNumeric(int precision) { return makeNumeric(BUnit.NULL, precision); }
  public static BFacets makeNumeric(BUnit units, int precision)
  {
    return make(new String[] {UNITS, PRECISION}, new BObject[] {units, BInteger.make(precision)});
  }
  public static BFacets makeNumeric(BUnit units, int precision, double min, double max)
  {
    return make(new String[] {UNITS, PRECISION, MIN, MAX},
      new BObject[] {units, BInteger.make(precision), BDouble.make(min), BDouble.make(max)});
  }

  public static BFacets makeInt(int min, int max) { return makeInt(null, min, max); }
  public static BFacets makeInt(BUnit units, int min, int max)
  {
    return make(new String[] {UNITS, MIN, MAX}, new BObject[] {units, BInteger.make(min), BInteger.make(max)});
  }

  public static BFacets makeBoolean() { return makeBoolean("true", "false"); }
  public static BFacets makeBoolean(String trueText, String falseText)
  {
    return make(new String[] {TRUE_TEXT, FALSE_TEXT}, new BObject[] {BString.make(trueText), BString.make(falseText)});
  }

  public static BFacets makeEnum() { return makeEnum(BEnumRange.DEFAULT); }
  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  private BFacets() {}

  public BObject get(String key) { return map.get(key); }
  public BFacets getFacets() { return this; }
  public BObject getFacet(String key) { return map.get(key); }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public boolean isNull() { return map.isEmpty(); }

  public String gets(String key, String def)
  {
    BObject v = map.get(key);
    return v == null ? def : v instanceof BString ? ((BString)v).getString() : v.toString();
  }

  public int geti(String key, int def)
  {
    BObject v = map.get(key);
    return v instanceof BNumber ? ((BNumber)v).getInt() : def;
  }

  public boolean getb(String key, boolean def)
  {
    BObject v = map.get(key);
    return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def;
  }

  public BUnit getUnits()
  {
    BObject v = map.get(UNITS);
    return v instanceof BUnit ? (BUnit)v : BUnit.NULL;
  }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }

  /** "key=value|...", with the value in its own text form. */
  public String encodeToString() throws IOException
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (s.length() > 0) s.append('|');
      s.append(e.getKey()).append('=');
      s.append(e.getValue() instanceof BSimple ? ((BSimple)e.getValue()).encodeToString() : e.getValue().toString());
    }
    return s.toString();
  }

  /** Reads the form above back, each value as a string. */
  public BObject decodeFromString(String s)
  {
    BFacets f = new BFacets();
    for (String part : s.split("\\|"))
    {
      int eq = part.indexOf('=');
      // Each value is kept as a BString here, so after a round trip a facet that was encoded from
      // a BInteger, BDouble, BBoolean or BUnit is only text, and geti, getb and getUnits then
      // return their defaults for it; Niagara's BFacets decodes each value back to its own type.
      if (eq > 0) f.map.put(part.substring(0, eq), BString.make(part.substring(eq + 1)));
    }
    return f;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);
  public static final BFacets NULL = new BFacets();
  public static final BFacets DEFAULT = NULL;

  private final Map<String, BObject> map = new LinkedHashMap<String, BObject>();
}
