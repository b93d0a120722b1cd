// Plain stand-in for the Niagara host, not the host.
package javax.baja.file;

/** A file's path in an ord: "!rel" under the baja home, "/abs" absolute. */
public final class FilePath
{
  public FilePath(String body) { this.body = body; }

  public String getBody() { return body; }
  public String getName() { int i = body.lastIndexOf('/'); return body.substring(i + 1); }
  public String toString() { return body; }

  private final String body;
}
