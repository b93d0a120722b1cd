// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** What a Px editor offers beside its page: this one keeps the host's side bars. */
public class BPxProfile extends BObject
{
  public BPxProfile(BPxEditor editor) { this.editor = editor; }

  public BPxEditor getPxEditor() { return editor; }

  /** The side bars to show, from the host's own ones. */
  public BPxSideBar[] getSideBars(BPxSideBar[] impl) { return impl; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxProfile.class);

  private final BPxEditor editor;
}
