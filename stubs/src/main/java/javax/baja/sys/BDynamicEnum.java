// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** An ordinal with an optional range. */
public final class BDynamicEnum extends BEnum
{
  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, BEnumRange.DEFAULT); }
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range == null ? BEnumRange.DEFAULT : range); }
  public static BDynamicEnum make(BEnum e) { return e instanceof BDynamicEnum ? (BDynamicEnum)e : make(e.getOrdinal(), e.getRange()); }

  private BDynamicEnum(int ordinal, BEnumRange range) { this.ordinal = ordinal; this.range = range; }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }

  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range); }
  public int hashCode() { return ordinal; }
  public String encodeToString() { return String.valueOf(ordinal); }
  public BObject decodeFromString(String s) { return make(Integer.parseInt(s.trim()), range); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);

  private final int ordinal;
  private final BEnumRange range;
}
