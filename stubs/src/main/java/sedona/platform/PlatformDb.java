// Plain stand-in for the Sedona framework, not the framework.
package sedona.platform;

import java.util.HashMap;
import java.util.Map;

/** The platform manifests known here, by platform id. */
public class PlatformDb
{
  public static final PlatformDb INSTANCE = new PlatformDb();

  /** The manifest of the platform id, or null when none is known. */
  public synchronized PlatformManifest getPlatformManifest(String id) { return known.get(id); }

  public synchronized void save(PlatformManifest m) { known.put(m.id, m); }

  private final Map<String, PlatformManifest> known = new HashMap<String, PlatformManifest>();
}
