// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.px;

/** A layer of a Px page. */
public class PxLayer
{
}
