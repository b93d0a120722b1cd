// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

public class Action extends Slot
{
  Action(int flags, BValue paramDefault, BFacets facets)
  {
    super(flags, facets, true);
    this.paramDefault = paramDefault;
  }

  public Type getParameterType() { return paramDefault == null ? null : paramDefault.getType(); }
  public boolean isAction() { return true; }

  final BValue paramDefault;
}
