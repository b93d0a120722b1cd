// Plain stand-in for the Sedona framework, not the framework.
package sedona;

/** A kit named with the checksum of its types. */
public class KitPart
{
  public KitPart(String name, int checksum)
  {
    this.name = name;
    this.checksum = checksum;
  }

  public String name() { return name; }
  public String toString() { return name + "-" + Integer.toHexString(checksum); }

  public final String name;
  public final int checksum;
}
