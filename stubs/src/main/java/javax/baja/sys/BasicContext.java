// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext() { this(null, BFacets.NULL); }
  public BasicContext(BFacets facets) { this(null, facets); }
  public BasicContext(Context base, BFacets facets)
  {
    this.facets = base == null ? facets : BFacets.make(base.getFacets(), facets);
  }

  public BFacets getFacets() { return facets; }
  public BObject getFacet(String name) { return facets.get(name); }

  private final BFacets facets;
}
