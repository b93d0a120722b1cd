// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** Who or what a call is made for; the stand-in carries only facets. */
public interface Context
{
  BFacets getFacets();

  BObject getFacet(String name);
}
