// Plain stand-in for the Niagara host, not the host.
package javax.baja.io;

import java.util.Arrays;

/** A growable run of bytes: written at the end, read from the start. */
public class ByteBuffer
{
  public ByteBuffer(int initialCapacity) { bytes = new byte[Math.max(16, initialCapacity)]; }

  public int getLength() { return length - pos; }

  public void write(byte[] b, int off, int len)
  {
    if (length + len > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, length + len));
    System.arraycopy(b, off, bytes, length, len);
    length += len;
  }

  /** Reads up to len bytes into b; returns how many, or -1 when empty. */
  public int read(byte[] b, int off, int len)
  {
    int n = Math.min(len, getLength());
    if (n <= 0) return -1;
    System.arraycopy(bytes, pos, b, off, n);
    pos += n;
    return n;
  }

  public void reset() { length = 0; pos = 0; }

  private byte[] bytes;
  private int length, pos;
}
