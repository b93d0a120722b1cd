// Plain stand-in for the Niagara host, not the host.
package javax.baja.file;

import java.io.*;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A file of the local file system. */
public class BDataFile extends BObject implements BIFile
{
  public BDataFile(FilePath path) { this.path = path; }

  public FilePath getFilePath() { return path; }
  public String getFileName() { return path.getName(); }
  public File getLocalFile() { return BFileSystem.INSTANCE.pathToLocalFile(path); }
  public InputStream getInputStream() throws IOException { return new FileInputStream(getLocalFile()); }
  public OutputStream getOutputStream() throws IOException { return new FileOutputStream(getLocalFile()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);

  private final FilePath path;
}
