// Plain stand-in for the Niagara host, not the host.
package javax.baja.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.io.ByteBuffer;
import javax.baja.sys.*;

/**
 * The settings of a serial port. The stand-in's ports are loopbacks: what is written to a port
 * comes back on its input.
 */
public class BSerialHelper extends BStruct
{
  public static final Property portName = newProperty(0, "COM1", null);

  public String getPortName() { return getString(portName); }

  /** Opens the port for its owner. */
  public BISerialPort open(String owner) throws Exception { return new Loopback(); }

  /**
   * Unlike the Niagara serial helper, which opens the named hardware port, open here ignores
   * portName and the owner and returns a new in-memory loopback, so written bytes come back on
   * that port's input and reach no device.
   */
  static final class Loopback implements BISerialPort
  {
    public void enableReceiveTimeout(int ms) { timeout = ms; }
    public InputStream getInputStream() { return in; }
    public OutputStream getOutputStream() { return out; }
    public synchronized void close() { closed = true; notifyAll(); }

    private final ByteBuffer line = new ByteBuffer(64);
    private volatile int timeout;
    private boolean closed;

    private final OutputStream out = new OutputStream()
    {
      public void write(int b) throws IOException { write(new byte[] {(byte)b}, 0, 1); }
      public void write(byte[] b, int off, int len) throws IOException
      {
        synchronized (Loopback.this)
        {
          if (closed) throw new IOException("port closed");
          line.write(b, off, len);
          Loopback.this.notifyAll();
        }
      }
    };

    private final InputStream in = new InputStream()
    {
      public int read() throws IOException
      {
        byte[] b = new byte[1];
        return read(b, 0, 1) == 1 ? b[0] & 0xff : -1;
      }
      public int read(byte[] b, int off, int len) throws IOException
      {
        synchronized (Loopback.this)
        {
          long end = System.currentTimeMillis() + timeout;
          try
          {
            while (line.getLength() == 0 && !closed)
            {
              long left = end - System.currentTimeMillis();
              if (timeout <= 0) Loopback.this.wait();
              else if (left > 0) Loopback.this.wait(left);
              else return 0;
            }
          }
          catch (InterruptedException e) { throw new IOException("interrupted", e); }
          if (closed) throw new IOException("port closed");
          int n = line.read(b, off, len);
          if (line.getLength() == 0) line.reset();
          return n;
        }
      }
    };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialHelper.class);
}
