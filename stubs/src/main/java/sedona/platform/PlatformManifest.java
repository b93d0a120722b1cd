// Plain stand-in for the Sedona framework, not the framework.
package sedona.platform;

import sedona.KitPart;

/** What a platform is: its id and the kits its native code is in. */
public class PlatformManifest
{
  public PlatformManifest(String id, KitPart... nativeKits)
  {
    this.id = id;
    this.nativeKits = nativeKits;
  }

  public final String id;
  public final KitPart[] nativeKits;
}
