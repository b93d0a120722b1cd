// Plain stand-in for the Niagara host, not the host.
package javax.baja.log;

import java.util.HashMap;
import java.util.Map;

/** A named log: errors go to standard error, trace lines to standard out when baja.trace is set. */
public class Log
{
  public static synchronized Log getLog(String name)
  {
    Log l = logs.get(name);
    if (l == null) logs.put(name, l = new Log(name));
    return l;
  }

  private Log(String name) { this.name = name; }

  public void error(String msg) { System.err.println("[" + name + "] ERROR " + msg); }

  public void trace(String msg, byte[] b) { trace(msg, b, 0, b.length); }

  public void trace(String msg, byte[] b, int off, int len)
  {
    if (!traceOn) return;
    StringBuilder s = new StringBuilder(msg).append(':');
    for (int i = off; i < off + len; i++) s.append(String.format(" %02x", b[i] & 0xff));
    System.out.println("[" + name + "] " + s);
  }


  private static final Map<String, Log> logs = new HashMap<String, Log>();
  private final String name;
  private final boolean traceOn = Boolean.getBoolean("baja.trace");
}
