// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.kitmgr;

import com.tridium.nsedona.env.KitDb;
import com.tridium.nsedona.env.SedonaEnv;
import java.util.ArrayList;
import java.util.List;
import sedona.Kit;
import sedona.KitPart;
import sedona.manifest.KitManifest;
import sedona.manifest.ManifestDb;
import sedona.offline.OfflineApp;
import sedona.platform.PlatformManifest;

/**
 * The kits a device gets for an app: the kits of the app's schema, then each native kit of the
 * platform the app lacks, in its latest version known here.
 */
public class KitManagerModel
{
  public KitManagerModel(OfflineApp app, SedonaEnv env)
  {
    this.app = app;
  }

  /** The platform the kits are for; none here. */
  protected PlatformManifest platformManifest() throws Exception { return null; }

  public void load() throws Exception
  {
    kits.clear();
    for (Kit k : app.schema.kits) kits.add(new KitDb.KitSummary(k.manifest));
    PlatformManifest pm = platformManifest();
    if (pm == null) return;
    for (KitPart n : pm.nativeKits)
    {
      if (app.schema.kit(n.name()) != null) continue;
      KitManifest m = ManifestDb.latest(n.name());
      if (m == null) throw new Exception("no kit " + n.name() + " for platform " + pm.id);
      kits.add(new KitDb.KitSummary(m));
    }
  }

  /** The kits chosen. */
  public KitDb.KitSummary[] commit() { return kits.toArray(new KitDb.KitSummary[0]); }

  protected final OfflineApp app;
  private final List<KitDb.KitSummary> kits = new ArrayList<KitDb.KitSummary>();
}
