// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.px;

/** A property a Px page declares. */
public class PxProperty
{
}
