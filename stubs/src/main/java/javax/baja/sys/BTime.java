// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A time of day. */
public final class BTime extends BSimple implements Comparable<Object>
{
  public static BTime make(int hour, int minute, int second) { return make(hour, minute, second, 0); }
  public static BTime make(int hour, int minute, int second, int millis)
  {
    return new BTime(((hour * 60 + minute) * 60 + second) * 1000 + millis);
  }
  public static BTime make(long timeOfDayMillis) { return new BTime((int)(timeOfDayMillis % 86400000L)); }
  private BTime(int ms) { this.ms = ms; }

  public int getHour() { return ms / 3600000; }
  public int getMinute() { return ms / 60000 % 60; }
  public int getSecond() { return ms / 1000 % 60; }
  public int getMillisecond() { return ms % 1000; }
  public int getTimeOfDayMillis() { return ms; }
  public boolean isBefore(BTime t) { return ms < t.ms; }
  public boolean isAfter(BTime t) { return ms > t.ms; }

  public int compareTo(Object o) { return Integer.compare(ms, ((BTime)o).ms); }
  public boolean equals(Object o) { return o instanceof BTime && ((BTime)o).ms == ms; }
  public int hashCode() { return ms; }

  public void encode(DataOutput out) throws IOException { out.writeInt(ms); }
  public BObject decode(DataInput in) throws IOException { return new BTime(in.readInt()); }
  public String encodeToString() { return String.format("%02d:%02d:%02d.%03d", getHour(), getMinute(), getSecond(), getMillisecond()); }
  public BObject decodeFromString(String s)
  {
    String[] p = s.trim().split("[:.]");
    return make(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 0, p.length > 3 ? Integer.parseInt(p[3]) : 0);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTime.class);
  public static final BTime MIDNIGHT = new BTime(0);
  public static final BTime DEFAULT = MIDNIGHT;

  private final int ms;
}
