// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

/** The pending result of a posted action. */
public interface IFuture
{
}
