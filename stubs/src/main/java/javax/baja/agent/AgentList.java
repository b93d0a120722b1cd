// Plain stand-in for the Niagara host, not the host.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

/** The agents on a type, in order of preference: the first is the default. */
public final class AgentList
{
  public AgentList(List<AgentInfo> agents) { this.agents = new ArrayList<AgentInfo>(agents); }

  public AgentInfo[] list() { return agents.toArray(new AgentInfo[0]); }
  public int size() { return agents.size(); }
  public AgentInfo get(int index) { return agents.get(index); }
  public AgentInfo getDefault() { return agents.isEmpty() ? null : agents.get(0); }

  public AgentInfo get(String agentId)
  {
    for (AgentInfo a : agents) if (a.getAgentId().equals(agentId)) return a;
    return null;
  }

  public void toTop(AgentInfo a) { if (agents.remove(a)) agents.add(0, a); }
  public void toBottom(AgentInfo a) { if (agents.remove(a)) agents.add(a); }
  public void remove(AgentInfo a) { agents.remove(a); }

  private final List<AgentInfo> agents;
}
