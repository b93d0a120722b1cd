// Plain stand-in for the Sedona framework, not the framework.
package sedona.manifest;

/**
 * A declared slot: "name:type" for a property, "name:type:tag,tag,..." for an enum property with
 * the tags of ordinals 0, 1 ..., "name:type:key=value,..." for a property with facets (such as
 * a buf's max size), "name()" or "name(type)" for an action.
 */
public class SlotManifest
{
  SlotManifest(String spec)
  {
    action = spec.endsWith(")");
    int cut = action ? spec.indexOf('(') : spec.indexOf(':');
    if (cut <= 0) throw new IllegalArgumentException("bad slot " + spec);
    name = spec.substring(0, cut);
    String t = action ? spec.substring(cut + 1, spec.length() - 1) : spec.substring(cut + 1);
    int tags = action ? -1 : t.indexOf(':');
    String after = tags < 0 ? null : t.substring(tags + 1);
    facets = after != null && after.contains("=") ? after : "";
    range = after == null || !facets.isEmpty() ? null : after.split(",");
    if (tags >= 0) t = t.substring(0, tags);
    type = t.isEmpty() ? "void" : t;
  }

  public final String name;
  public final String type;
  public final boolean action;
  /** The tags of an enum property, or null. */
  public final String[] range;
  /** "key=value,..." or "". */
  public final String facets;
}
