// Plain stand-in for the Niagara host, not the host.
package javax.baja.agent;

import javax.baja.registry.TypeInfo;

/** One agent (view, field editor) registered on a type. */
public final class AgentInfo
{
  public AgentInfo(TypeInfo agentType) { this.agentType = agentType; }

  public TypeInfo getAgentType() { return agentType; }
  public String getAgentId() { return agentType.toString(); }
  public Object getInstance() { return agentType.getInstance(); }
  public String toString() { return getAgentId(); }
  public boolean equals(Object o) { return o instanceof AgentInfo && ((AgentInfo)o).agentType.equals(agentType); }
  public int hashCode() { return agentType.hashCode(); }

  private final TypeInfo agentType;
}
