// Plain stand-in for the Sedona framework, not the framework.
package sedona.manifest;

import sedona.KitPart;
import sedona.util.Version;

/**
 * What a kit holds: its name, checksum, version and types. Each type is given as one line,
 * "name[:base] slot:type ... action() action(type)", with the base as "kit::Type" or a type of
 * this kit, and slot types void, bool, byte, short, int, long, float, double, buf or str; an enum
 * property lists its tags after its type: "slot:byte:Open,WPA,WPA2".
 */
public class KitManifest
{
  public KitManifest(String name, int checksum, String version, String... types)
  {
    this.name = name;
    this.checksum = checksum;
    this.version = new Version(version);
    this.types = new TypeManifest[types.length];
    for (int i = 0; i < types.length; i++) this.types[i] = new TypeManifest(this, i, types[i]);
  }

  /** The kit by name and checksum. */
  public KitPart part() { return new KitPart(name, checksum); }

  public String toString() { return name + "-" + Integer.toHexString(checksum) + " " + version; }

  public final String name;
  public final int checksum;
  public final Version version;
  public final TypeManifest[] types;
}
