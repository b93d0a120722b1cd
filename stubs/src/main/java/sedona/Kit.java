// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import sedona.manifest.KitManifest;

/** A kit of a schema: its id there, its manifest and its types. */
public class Kit
{
  Kit(Schema schema, int id, KitManifest manifest)
  {
    this.schema = schema;
    this.id = id;
    this.manifest = manifest;
    this.name = manifest.name;
    this.checksum = manifest.checksum;
    this.types = new Type[manifest.types.length];
    for (int i = 0; i < types.length; i++) types[i] = new Type(this, manifest.types[i]);
  }

  public Type type(String name)
  {
    for (Type t : types) if (t.name.equals(name)) return t;
    return null;
  }

  public String toString() { return name; }

  public final Schema schema;
  public final int id;
  public final String name;
  public final int checksum;
  public final KitManifest manifest;
  public final Type[] types;
}
