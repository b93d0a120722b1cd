// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** An ordinal with a tag from its range. */
public abstract class BEnum extends BSimple implements BIEnum
{
  public static final Type TYPE = Sys.loadType(BEnum.class);

  public abstract int getOrdinal();
  public abstract BEnumRange getRange();

  public String getTag() { return getRange().getTag(getOrdinal()); }
  public String getDisplayTag(Context cx) { return getRange().getDisplayTag(getOrdinal(), cx); }
  public BEnum getEnum() { return this; }
  public String toString(Context cx) { return getDisplayTag(cx); }

  public void encode(DataOutput out) throws IOException { out.writeInt(getOrdinal()); }
  public BObject decode(DataInput in) throws IOException { return getRange().get(in.readInt()); }
  public String encodeToString() { return getTag(); }
  public BObject decodeFromString(String s) { return getRange().get(s); }
}
