// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import javax.baja.agent.AgentList;

/** Root of every host object. */
public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }
  public BIcon getIcon() { return BIcon.std("object.png"); }
  public AgentList getAgents(Context cx) { return Sys.getRegistry().getAgents(getType().getTypeInfo()); }
  public String toString(Context cx) { return toString(); }
  public boolean equivalent(Object o) { return equals(o); }
  public boolean isNull() { return false; }
}
