// Plain stand-in for the Niagara host, not the host.
package javax.baja.timezone;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.TimeZone;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A time zone by id; NULL reads times in the JVM's zone. */
public final class BTimeZone extends BSimple
{
  public static BTimeZone make(String id) { return new BTimeZone(id); }
  private BTimeZone(String id) { this.id = id; }

  public TimeZone getJavaTimeZone() { return id.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(id); }

  public boolean equals(Object o) { return o instanceof BTimeZone && ((BTimeZone)o).id.equals(id); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(id); }
  public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  public String encodeToString() { return id; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZone.class);
  public static final BTimeZone NULL = new BTimeZone("");
  public static final BTimeZone UTC = new BTimeZone("UTC");

  private final String id;
}
