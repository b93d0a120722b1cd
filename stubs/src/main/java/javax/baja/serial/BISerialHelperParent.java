// Plain stand-in for the Niagara host, not the host.
package javax.baja.serial;

/** A component that holds a serial helper for its port. */
public interface BISerialHelperParent
{
}
