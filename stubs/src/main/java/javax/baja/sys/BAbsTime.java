// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import javax.baja.timezone.BTimeZone;

/** A point in time: milliseconds since 1970 UTC, read in a time zone (the JVM's by default). */
public final class BAbsTime extends BSimple implements Comparable<Object>
{
  public static BAbsTime make() { return now(); }
  public static BAbsTime now() { return make(Clock.millis()); }
  public static BAbsTime make(long millis) { return millis == 0 ? NULL : new BAbsTime(millis, TimeZone.getDefault()); }
  public static BAbsTime make(long millis, BTimeZone tz) { return new BAbsTime(millis, tz.getJavaTimeZone()); }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int minute, int second, int millis, BTimeZone tz, Context cx)
  {
    TimeZone zone = tz == null ? TimeZone.getDefault() : tz.getJavaTimeZone();
    Calendar c = Calendar.getInstance(zone);
    c.clear();
    c.set(year, month.getOrdinal(), day, hour, minute, second);
    c.set(Calendar.MILLISECOND, millis);
    return new BAbsTime(c.getTimeInMillis(), zone);
  }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int minute)
  {
    return make(year, month, day, hour, minute, 0, 0, null, null);
  }

  private BAbsTime(long millis, TimeZone zone) { this.millis = millis; this.zone = zone; }

  private Calendar cal()
  {
    Calendar c = Calendar.getInstance(zone);
    c.setTimeInMillis(millis);
    return c;
  }

  public long getMillis() { return millis; }
  public int getYear() { return cal().get(Calendar.YEAR); }
  public BMonth getMonth() { return BMonth.make(cal().get(Calendar.MONTH)); }
  public int getDay() { return cal().get(Calendar.DAY_OF_MONTH); }
  public int getHour() { return cal().get(Calendar.HOUR_OF_DAY); }
  public int getMinute() { return cal().get(Calendar.MINUTE); }
  public int getSecond() { return cal().get(Calendar.SECOND); }
  public int getMillisecond() { return cal().get(Calendar.MILLISECOND); }
  public int getDayOfYear() { return cal().get(Calendar.DAY_OF_YEAR); }
  public int getTimeOfDayMillis() { return ((getHour() * 60 + getMinute()) * 60 + getSecond()) * 1000 + getMillisecond(); }
  public int getTimeZoneOffset() { return zone.getOffset(millis); }
  public BTime getTimeOfDay() { return BTime.make(getHour(), getMinute(), getSecond(), getMillisecond()); }

  public boolean isAfter(BAbsTime t) { return millis > t.millis; }
  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  /** The time from this one to t. */
  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }
  public BAbsTime add(BRelTime t) { return new BAbsTime(millis + t.getMillis(), zone); }
  public BAbsTime subtract(BRelTime t) { return new BAbsTime(millis - t.getMillis(), zone); }
  public boolean isNull() { return millis == 0; }

  public int compareTo(Object o) { return Long.compare(millis, ((BAbsTime)o).millis); }
  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  public int hashCode() { return (int)millis; }

  public void encode(DataOutput out) throws IOException { out.writeLong(millis); }
  public BObject decode(DataInput in) throws IOException { return make(in.readLong()); }
  /**
   * The text form here is the millisecond count in decimal, and decodeFromString reads only that
   * form; the Niagara class encodes an absolute time as ISO 8601 text with a zone offset.
   */
  public String encodeToString() { return String.valueOf(millis); }
  public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim())); }

  public String toString(Context cx)
  {
    if (millis == 0) return "null";
    // The pattern is fixed and cx is never read here, while the Niagara class takes its format
    // from the context's facets.
    SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yy HH:mm:ss");
    f.setTimeZone(zone);
    return f.format(new Date(millis));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);
  public static final BAbsTime NULL = new BAbsTime(0, TimeZone.getDefault());
  public static final BAbsTime DEFAULT = NULL;

  private final long millis;
  private final TimeZone zone;
}
