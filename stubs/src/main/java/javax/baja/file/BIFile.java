// Plain stand-in for the Niagara host, not the host.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A file that an ord names. */
public interface BIFile
{
  FilePath getFilePath();
  String getFileName();
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
}
