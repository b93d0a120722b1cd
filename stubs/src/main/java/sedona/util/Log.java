// Plain stand-in for the Sedona framework, not the framework.
package sedona.util;

/** A named log writing to standard error. */
public class Log
{
  public Log(String name) { this.name = name; }

  public void error(String msg, Throwable e)
  {
    System.err.println(name + ": " + msg);
    if (e != null) e.printStackTrace();
  }

  public final String name;
}
