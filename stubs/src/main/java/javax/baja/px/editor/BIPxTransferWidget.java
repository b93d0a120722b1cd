// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor;

/** A surface of a Px editor that the person drops widgets on and right-clicks. */
public interface BIPxTransferWidget
{
}
