// Plain stand-in for the Niagara host, not the host.
package javax.baja.status;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Status bits of a point value, with facets such as activeLevel. */
public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;
  public static final int UNACKED_ALARM = 0x80;

  private static final String[] NAMES = {"disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm"};

  public static BStatus make(int bits) { return make(bits, BFacets.NULL); }
  public static BStatus make(int bits, BFacets facets) { return new BStatus(bits, facets == null ? BFacets.NULL : facets); }
  /** The status with one facet set. */
  public static BStatus make(BStatus s, String key, BObject value) { return make(s.bits, BFacets.make(s.facets, key, value)); }
  private BStatus(int bits, BFacets facets) { this.bits = bits; this.facets = facets; }

  public int getBits() { return bits; }
  public BFacets getFacets() { return facets; }
  public BObject get(String key) { return facets.get(key); }
  public int geti(String key, int def) { return facets.geti(key, def); }

  public boolean isOk() { return bits == 0; }
  public boolean isNull() { return (bits & NULL) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  /** Neither disabled, fault, down, stale nor null. */
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }

  public BStatus with(int bit, boolean on) { return make(on ? bits | bit : bits & ~bit, facets); }

  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets); }
  public int hashCode() { return bits; }
  public void encode(DataOutput out) throws IOException { out.writeInt(bits); facets.encode(out); }
  public BObject decode(DataInput in) throws IOException { return make(in.readInt(), (BFacets)BFacets.NULL.decode(in)); }
  public String encodeToString() { return Integer.toHexString(bits); }
  public BObject decodeFromString(String s) { return make(Integer.parseInt(s.trim(), 16)); }

  /** "{ok}" or the set bits, as "{fault,overridden}". */
  public String toString()
  {
    if (bits == 0) return "{ok}";
    StringBuilder s = new StringBuilder("{");
    for (int i = 0; i < NAMES.length; i++)
      if ((bits & (1 << i)) != 0) s.append(s.length() > 1 ? "," : "").append(NAMES[i]);
    return s.append('}').toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);
  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus nullStatus = new BStatus(NULL, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);
  public static final BStatus disabled = new BStatus(DISABLED, BFacets.NULL);
  public static final BStatus stale = new BStatus(STALE, BFacets.NULL);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, BFacets.NULL);
  public static final BStatus DEFAULT = ok;

  private final int bits;
  private final BFacets facets;
}
