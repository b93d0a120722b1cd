// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/** A complex with only frozen properties. */
public abstract class BStruct extends BComplex
{
}
