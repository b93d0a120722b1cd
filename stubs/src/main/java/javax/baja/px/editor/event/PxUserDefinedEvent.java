// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor.event;

/** An event the editor's own code fires, with what it tells. */
public class PxUserDefinedEvent extends PxEvent
{
  public PxUserDefinedEvent(Object data)
  {
    super(USER_DEFINED);
    this.data = data;
  }


  private final Object data;
}
