// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.transfer;

/** What is being dropped, and where. */
public class TransferContext
{
}
