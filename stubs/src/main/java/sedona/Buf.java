// Plain stand-in for the Sedona framework, not the framework.
package sedona;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Bytes with a position: written at the end, read from the position. Numbers are big endian,
 * a str is its UTF-8 bytes and a 0.
 */
public class Buf
{
  public Buf() { this(new byte[64], 0); }
  public Buf(byte[] bytes) { this(bytes, bytes.length); }
  public Buf(byte[] bytes, int size) { this.bytes = bytes; this.size = size; }

  public int size() { return size; }
  public byte[] bytes() { return Arrays.copyOf(bytes, size); }
  /** The bytes written, as an array of their size. */
  public byte[] trim() { return bytes(); }
  public void seek(int pos) { this.pos = pos; }

  public void u1(int v) { grow(1); bytes[size++] = (byte)v; }
  public void u2(int v) { u1(v >> 8); u1(v); }
  public void i4(int v) { u2(v >>> 16); u2(v); }
  public void i8(long v) { i4((int)(v >>> 32)); i4((int)v); }
  public void f4(float v) { i4(Float.floatToIntBits(v)); }
  public void f8(double v) { i8(Double.doubleToLongBits(v)); }
  public void write(byte[] b) { for (byte x : b) u1(x); }
  public void str(String s) { write(s.getBytes(StandardCharsets.UTF_8)); u1(0); }

  public int u1()
  {
    if (pos >= size) throw new IllegalStateException("read past the end of " + size + " bytes");
    return bytes[pos++] & 0xff;
  }
  public int u2() { return (u1() << 8) | u1(); }
  public int i4() { return (u2() << 16) | u2(); }
  public long i8() { return ((long)i4() << 32) | (i4() & 0xffffffffL); }
  public float f4() { return Float.intBitsToFloat(i4()); }
  public double f8() { return Double.longBitsToDouble(i8()); }
  public byte[] read(int n) { byte[] b = new byte[n]; for (int i = 0; i < n; i++) b[i] = (byte)u1(); return b; }

  public String str()
  {
    int start = pos;
    while (u1() != 0) {}
    return new String(bytes, start, pos - 1 - start, StandardCharsets.UTF_8);
  }

  private void grow(int n)
  {
    if (size + n > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + n));
  }

  /** The bytes, with unused room after size. */
  public byte[] bytes;
  public int size;
  private int pos;
}
