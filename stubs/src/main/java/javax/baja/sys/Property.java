// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

public class Property extends Slot
{
  Property(int flags, BValue def, BFacets facets, boolean frozen)
  {
    super(flags, facets, frozen);
    this.def = def;
  }

  public BValue getDefaultValue() { return def; }
  public Type getType() { return def == null ? null : def.getType(); }
  public boolean isProperty() { return true; }

  final BValue def;
}
