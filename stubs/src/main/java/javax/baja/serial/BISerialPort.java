// Plain stand-in for the Niagara host, not the host.
package javax.baja.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An open serial port. */
public interface BISerialPort
{
  /** A read then waits at most ms for data and returns 0 when none came. */
  void enableReceiveTimeout(int ms);
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
  void close();
}
