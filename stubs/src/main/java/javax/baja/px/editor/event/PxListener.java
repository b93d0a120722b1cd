// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor.event;

/** Told of each event of a Px editor it listens to. */
public interface PxListener
{
  void pxEvent(PxEvent event);
}
