// Plain stand-in for the Sedona framework, not the framework.
package sedona.manifest;

import java.util.HashMap;
import java.util.Map;
import sedona.KitPart;

/** The kit manifests known here, by name and checksum; a schema made of kits adds theirs. */
public class ManifestDb
{
  /** The manifest of the kit with that name and checksum, or null when none is known. */
  public static synchronized KitManifest load(KitPart part)
  {
    return known.get(part.name + "-" + part.checksum);
  }

  /** The manifest of the kit of that name with the highest version, or null when none is known. */
  public static synchronized KitManifest latest(String name)
  {
    KitManifest best = null;
    for (KitManifest m : known.values()) if (m.name.equals(name) && (best == null || m.version.compareTo(best.version) > 0)) best = m;
    return best;
  }

  public static synchronized void save(KitManifest m)
  {
    known.put(m.name + "-" + m.checksum, m);
  }

  private static final Map<String, KitManifest> known = new HashMap<String, KitManifest>();
}
