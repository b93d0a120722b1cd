// Plain stand-in for the Niagara host, not the host.
package javax.baja.control;

/** A point with a priority array in1..in16 and a fallback. */
public interface BIWritablePoint
{
}
