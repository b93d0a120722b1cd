package com.zenvalia.sedona.driver;

import javax.baja.schedule.BBooleanSchedule;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A boolean schedule that also holds periodCount, the number of event triples the target component
 * takes. The export sets it from the device on each run that passes validation; until then it
 * stays at Integer.MAX_VALUE.
 */
public class BPionBooleanSchedule extends BBooleanSchedule
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


//////////////////////////////////////////////////////////////////
// Property "periodCount"
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code periodCount} property.
   * @see #getPeriodCount
   * @see #setPeriodCount
   */
  public static final Property periodCount = newProperty(0, Integer.MAX_VALUE, null);

  /**
   * Get the {@code periodCount} property.
   * @see #periodCount
   */
  public int getPeriodCount() { return getInt(periodCount); }

  /**
   * Set the {@code periodCount} property.
   * @see #periodCount
   */
  public void setPeriodCount(int v) { setInt(periodCount, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BPionBooleanSchedule.class);

  /**
   * @see javax.baja.sys.BObject#getType
   */
  public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
