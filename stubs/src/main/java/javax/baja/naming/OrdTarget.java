// Plain stand-in for the Niagara host, not the host.
package javax.baja.naming;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.sys.BObject;

/** What an ord resolved to. */
public class OrdTarget
{
  public OrdTarget(BOrd ord, FilePath path) { this.ord = ord; this.path = path; }

  public BOrd getOrd() { return ord; }
  public FilePath getFilePath() { return path; }

  public BObject get() { return BFileSystem.INSTANCE.makeFile(path); }

  private final BOrd ord;
  private final FilePath path;
}
