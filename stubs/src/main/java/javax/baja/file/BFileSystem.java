// Plain stand-in for the Niagara host, not the host.
package javax.baja.file;

import java.io.File;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The local file system, with relative paths under the baja home. */
public class BFileSystem extends BObject
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  public File pathToLocalFile(FilePath path)
  {
    String b = path.getBody();
    // This stub resolves a path beginning with "^" under the baja home, like "!", whereas Niagara
    // resolves "^" under the station home.
    if (b.startsWith("!") || b.startsWith("^")) return new File(Sys.getBajaHome(), b.substring(1));
    return new File(b);
  }

  public FilePath localFileToPath(File f)
  {
    String home = Sys.getBajaHome().getAbsolutePath() + File.separator;
    String abs = f.getAbsolutePath();
    if (abs.startsWith(home)) return new FilePath("!" + abs.substring(home.length()).replace(File.separatorChar, '/'));
    return new FilePath(abs.replace(File.separatorChar, '/'));
  }

  public BOrd localFileToOrd(File f) { return BOrd.make("local:|file:" + localFileToPath(f)); }
  public BOrd getAbsoluteOrd(FilePath path) { return BOrd.make("local:|file:" + path); }
  public BOrd getAbsoluteOrd(File f) { return BOrd.make("local:|file:" + f.getAbsolutePath().replace(File.separatorChar, '/')); }

  public BDataFile makeFile(FilePath path) { return new BDataFile(path); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSystem.class);
}
