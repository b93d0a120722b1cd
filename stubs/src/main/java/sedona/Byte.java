// Plain stand-in for the Sedona framework, not the framework.
package sedona;

/** A byte value, 0..255. */
public final class Byte extends Value
{
  public static Byte make(int val) { return new Byte(val); }
  private Byte(int val) { this.val = val & 0xff; }

  public String toString() { return String.valueOf(val); }

  public final int val;
}
