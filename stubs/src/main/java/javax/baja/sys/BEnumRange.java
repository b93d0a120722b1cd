// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.SlotPath;

/** Ordinals with their tags: given, or the constants of a frozen enum type. */
public final class BEnumRange extends BSimple
{
  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    if (ordinals.length != tags.length) throw new IllegalArgumentException("ordinals and tags differ in length");
    return new BEnumRange(ordinals.clone(), tags.clone(), null);
  }

  /** The tags of ordinals 0, 1 ... */
  public static BEnumRange make(String[] tags)
  {
    int[] ords = new int[tags.length];
    for (int i = 0; i < ords.length; i++) ords[i] = i;
    return make(ords, tags);
  }

  public static BEnumRange make(Type frozenType)
  {
    Class<?> cls = frozenType.getTypeClass();
    List<BFrozenEnum> values = new ArrayList<BFrozenEnum>();
    List<String> tags = new ArrayList<String>();
    for (Field f : cls.getFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || f.getType() != cls) continue;
      try
      {
        BFrozenEnum e = (BFrozenEnum)f.get(null);
        if (e == null || values.contains(e)) continue;
        values.add(e);
        tags.add(f.getName());
      }
      catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }
    int[] ords = new int[values.size()];
    for (int i = 0; i < ords.length; i++) ords[i] = values.get(i).getOrdinal();
    return new BEnumRange(ords, tags.toArray(new String[0]), values.toArray(new BFrozenEnum[0]));
  }

  private BEnumRange(int[] ordinals, String[] tags, BFrozenEnum[] frozen)
  {
    this.ordinals = ordinals;
    this.tags = tags;
    this.frozen = frozen;
  }


  public String getTag(int ordinal)
  {
    int i = index(ordinal);
    return i < 0 ? String.valueOf(ordinal) : tags[i];
  }

  /**
   * The context is ignored here, so the display tag is only the unescaped tag; Niagara can also
   * take a frozen enum's display text from its module lexicon.
   */
  public String getDisplayTag(int ordinal, Context cx) { return SlotPath.unescape(getTag(ordinal)); }

  public int tagToOrdinal(String tag)
  {
    int i = tagIndex(tag);
    if (i < 0) throw new InvalidEnumException(tag);
    return ordinals[i];
  }

  public BEnum get(int ordinal)
  {
    int i = index(ordinal);
    if (frozen != null)
    {
      if (i < 0) throw new InvalidEnumException(String.valueOf(ordinal));
      return frozen[i];
    }
    return BDynamicEnum.make(ordinal, this);
  }

  /** The enum of an ordinal; a frozen range refuses an unknown ordinal either way. */
  public BEnum get(int ordinal, boolean strict)
  {
    if (strict && index(ordinal) < 0) throw new InvalidEnumException(String.valueOf(ordinal));
    return get(ordinal);
  }

  public BEnum get(String tag) { return get(tagToOrdinal(tag)); }

  private int index(int ordinal)
  {
    for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == ordinal) return i;
    return -1;
  }

  private int tagIndex(String tag)
  {
    for (int i = 0; i < tags.length; i++) if (tags[i].equals(tag)) return i;
    return -1;
  }

  public boolean isNull() { return ordinals.length == 0; }

  public boolean equals(Object o)
  {
    if (!(o instanceof BEnumRange)) return false;
    BEnumRange r = (BEnumRange)o;
    return java.util.Arrays.equals(r.ordinals, ordinals) && java.util.Arrays.equals(r.tags, tags);
  }

  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }

  /** "tag=ordinal,..." */
  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < ordinals.length; i++) s.append(i == 0 ? "" : ",").append(tags[i]).append('=').append(ordinals[i]);
    return s.toString();
  }

  public BObject decodeFromString(String s)
  {
    if (s.trim().isEmpty()) return DEFAULT;
    String[] parts = s.split(",");
    int[] ords = new int[parts.length];
    String[] t = new String[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      int eq = parts[i].lastIndexOf('=');
      t[i] = parts[i].substring(0, eq);
      ords[i] = Integer.parseInt(parts[i].substring(eq + 1));
    }
    return make(ords, t);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);
  public static final BEnumRange DEFAULT = new BEnumRange(new int[0], new String[0], null);
  public static final BEnumRange NULL = DEFAULT;

  private final int[] ordinals;
  private final String[] tags;
  private final BFrozenEnum[] frozen;
}
