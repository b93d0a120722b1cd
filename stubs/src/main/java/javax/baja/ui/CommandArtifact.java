// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

/** What an invoked command leaves to undo; the stand-in undoes nothing. */
public interface CommandArtifact
{
}
