// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor.event;

/** What happened in a Px editor, by its type. */
public class PxEvent
{
  /** The editor loaded its page. */
  public static final int LOADED = 0;
  /** The person selected other widgets. */
  public static final int SELECTED = 2;
  /** Widgets were added, removed or renamed. */
  public static final int MODIFIED = 3;
  /** Whatever the editor's own code tells its listeners. */
  public static final int USER_DEFINED = 7;

  public PxEvent(int type) { this.type = type; }

  public int getEventType() { return type; }

  private final int type;
}
