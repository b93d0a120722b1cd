// Plain stand-in for the Niagara host, not the host.
package javax.baja.file;

import javax.baja.naming.OrdQuery;

/** A file's path in an ord: "!rel" under the baja home, "/abs" absolute. */
public final class FilePath implements OrdQuery
{
  public FilePath(String body) { this.body = body; }

  public String getBody() { return body; }
  /** The path of the name in this folder. */
  public FilePath merge(String name) { return new FilePath(body + (body.endsWith("/") || body.endsWith("!") ? "" : "/") + name); }
  public String getName() { int i = body.lastIndexOf('/'); return body.substring(i + 1); }
  public String toString() { return body; }

  private final String body;
}
