// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How a pane's edge is drawn, by name. */
public final class BBorder extends BSimple
{
  public static BBorder make(String s) { return new BBorder(s); }
  private BBorder(String s) { this.s = s; }

  public boolean equals(Object o) { return o instanceof BBorder && ((BBorder)o).s.equals(s); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(s); }
  public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  public String encodeToString() { return s; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorder.class);
  public static final BBorder NULL = new BBorder("none");
  public static final BBorder inset = new BBorder("inset");
  public static final BBorder solid = new BBorder("solid");
  public static final BBorder DEFAULT = inset;

  private final String s;
}
