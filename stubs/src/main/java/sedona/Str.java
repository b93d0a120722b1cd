// Plain stand-in for the Sedona framework, not the framework.
package sedona;

/** A str value. */
public final class Str extends Value
{
  public static Str make(String val) { return new Str(val); }
  private Str(String val) { this.val = val; }

  public String toString() { return val; }

  public final String val;
}
