// Plain stand-in for the Sedona framework, not the framework.
package sedona.dasp;

import java.util.Arrays;

/**
 * A DASP message: session id (u2), sequence number (u2), a byte with the message type in the
 * high and the count of header fields in the low nibble, then the rest as it came.
 */
public class DaspMsg
{
  private DaspMsg(int sessionId, int seqNum, int typeAndFields, byte[] body)
  {
    this.sessionId = sessionId;
    this.seqNum = seqNum;
    this.typeAndFields = typeAndFields;
    this.body = body;
  }

  /** Writes the message into buf and returns its length. */
  public int encode(byte[] buf)
  {
    buf[0] = (byte)(sessionId >> 8);
    buf[1] = (byte)sessionId;
    buf[2] = (byte)(seqNum >> 8);
    buf[3] = (byte)seqNum;
    buf[4] = (byte)typeAndFields;
    System.arraycopy(body, 0, buf, 5, body.length);
    return 5 + body.length;
  }

  public static DaspMsg decode(byte[] buf, int len)
  {
    if (len < 5) throw new IllegalArgumentException("a DASP message takes at least 5 bytes, not " + len);
    return new DaspMsg(((buf[0] & 0xff) << 8) | (buf[1] & 0xff), ((buf[2] & 0xff) << 8) | (buf[3] & 0xff),
      buf[4] & 0xff, Arrays.copyOfRange(buf, 5, len));
  }

  private final int sessionId, seqNum, typeAndFields;
  private final byte[] body;
}
