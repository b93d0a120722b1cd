// Plain stand-in for the Sedona framework, not the framework.
package sedona.sox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import sedona.Buf;

/** The local end of a file transfer: a file, or bytes in a Buf. */
public abstract class SoxFile
{
  public static SoxFile make(final File f)
  {
    return new SoxFile()
    {
      byte[] read() throws IOException { return Files.readAllBytes(f.toPath()); }
      void write(byte[] b) throws IOException { Files.write(f.toPath(), b); }
    };
  }

  public static SoxFile make(final Buf buf)
  {
    return new SoxFile()
    {
      byte[] read() { return buf.bytes(); }
      void write(byte[] b) { buf.write(b); }
    };
  }

  abstract byte[] read() throws IOException;
  abstract void write(byte[] b) throws IOException;
}
