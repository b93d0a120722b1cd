// Plain stand-in for the Sedona framework, not the framework.
package sedona.manifest;

/** A type of a kit with the slots it declares itself (its base type's slots come first). */
public class TypeManifest
{
  TypeManifest(KitManifest kit, int id, String spec)
  {
    String[] tokens = spec.trim().split("\\s+");
    int colon = tokens[0].indexOf(':');
    this.kit = kit;
    this.id = id;
    this.name = colon < 0 ? tokens[0] : tokens[0].substring(0, colon);
    String b = colon < 0 ? null : tokens[0].substring(colon + 1);
    this.base = b == null || b.contains("::") ? b : kit.name + "::" + b;
    this.slots = new SlotManifest[tokens.length - 1];
    for (int i = 1; i < tokens.length; i++) slots[i - 1] = new SlotManifest(tokens[i]);
  }

  public final KitManifest kit;
  public final int id;
  public final String name;
  /** The qualified name of the base type, or null. */
  public final String base;
  public final SlotManifest[] slots;
}
