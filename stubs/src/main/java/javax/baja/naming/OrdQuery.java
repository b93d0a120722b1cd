// Plain stand-in for the Niagara host, not the host.
package javax.baja.naming;

/** One query of an ord: its scheme and body, "file:!a/b" is scheme file, body !a/b. */
public interface OrdQuery
{
  String getBody();
}
