// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import sedona.manifest.KitManifest;
import sedona.manifest.ManifestDb;

/** The kits of an app, numbered in the order given, with their types resolved. */
public class Schema
{
  public Schema(KitManifest... manifests)
  {
    kits = new Kit[manifests.length];
    for (int i = 0; i < manifests.length; i++)
    {
      kits[i] = new Kit(this, i, manifests[i]);
      ManifestDb.save(manifests[i]);
    }
    for (Kit k : kits) for (Type t : k.types) t.resolve();
  }

  public Kit kit(String name)
  {
    for (Kit k : kits) if (k.name.equals(name)) return k;
    return null;
  }

  /** The type of a qualified name "kit::Type", or null. */
  public Type type(String qname)
  {
    int sep = qname.indexOf("::");
    Kit k = sep < 0 ? null : kit(qname.substring(0, sep));
    return k == null ? null : k.type(qname.substring(sep + 2));
  }

  public final Kit[] kits;
}
