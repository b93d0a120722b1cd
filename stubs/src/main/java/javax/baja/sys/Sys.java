// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.File;
import javax.baja.registry.Registry;

/** Entry to the type registry, the station's state and the baja home folder. */
public final class Sys
{
  /** The type of a class; its frozen slots take their names here, so another class can name them. */
  public static Type loadType(Class<?> cls) { SlotTable.frozen(cls); return Registry.get().typeOf(cls); }

  public static Type getType(String spec)
  {
    Type t = Registry.get().typeOf(spec);
    if (t == null) throw new TypeException("unknown type " + spec);
    return t;
  }

  public static Registry getRegistry() { return Registry.get(); }

  /** True once the station has started every mounted component. */
  public static boolean atSteadyState() { return steady; }

  /** The folder of the system property baja.home, or one under java.io.tmpdir. */
  public static File getBajaHome()
  {
    String home = System.getProperty("baja.home");
    return new File(home != null ? home : new File(System.getProperty("java.io.tmpdir"), "baja").getPath());
  }

  /** The first running component of the station that is of the given type. */
  public static BComponent getService(Type type)
  {
    BComponent s = find(station, type);
    if (s == null) throw new BajaRuntimeException("service not found: " + type);
    return s;
  }

  private static BComponent find(BComponent c, Type type)
  {
    if (c == null) return null;
    if (c.getType().is(type) && c != station) return c;
    for (BComponent kid : c.getChildComponents())
    {
      BComponent f = find(kid, type);
      if (f != null) return f;
    }
    return null;
  }

  static void log(String what, Throwable e)
  {
    System.err.println("[host] " + what + ": " + e);
    e.printStackTrace();
  }

  static volatile boolean steady;
  static volatile BStation station;

  private Sys() {}
}
