// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** An enum whose range is its class's public static constants: the field name is the tag. */
public abstract class BFrozenEnum extends BEnum
{
  public static final Type TYPE = Sys.loadType(BFrozenEnum.class);

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return BEnumRange.make(getType()); }

  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal; }
  public int hashCode() { return ordinal; }

  private final int ordinal;
}
