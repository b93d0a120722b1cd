package com.zenvalia.ext;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCovCount counts how often the parent boolean point changes to true
 * within the configured period.
 */
public class BCovCount 
  extends BPointExtension
{

  /**
   * Slot for the out property.
   * out associated with result
   * @see #getOut
   * @see #setOut
   */
  public static final Property out = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), null);
  /**
   * Get the out property.
   * out associated with result
   * @see #out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  /**
   * Set the out property.
   * out associated with result
   * @see #out
   */
  public void setOut(BStatusNumeric v) { set(out, v, null); }
  
  /**
   * Slot for the period property.
   * period (in mSec) for counting.
   * @see #getPeriod
   * @see #setPeriod
   */
  public static final Property period = newProperty(0, BRelTime.make(3600000), null);
  /**
   * Get the period property.
   * period (in mSec) for counting.
   * @see #period
   */
  public BRelTime getPeriod() { return (BRelTime) get(period); }

  /**
   * Set the period property.
   * period (in mSec) for counting.
   * @see #period
   */
  public void setPeriod(BRelTime v) { set(period, v, null); }
  
  /**
   * Fired by the periodic timer to drop marks older than the period.
   */
  public static final Action rptTimerExpired = newAction(Flags.HIDDEN,null);

   /**
   * Library type association.
   */
  public static final Type TYPE = Sys.loadType(BCovCount.class);

  /**
   * Times of each false-to-true change, oldest first. Only the first validDataCount entries are in
   * use.
   */
  BAbsTime[] timemarks;
  int validDataCount;
  // Specifies the previous point value
  boolean previousValue;
  /**
   * Kept so a restart can cancel the previous schedule.
   */
  Clock.Ticket rptTimerTicket;
  
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
  * Returns the Type used to handle this instance
  * @return the instance type
  */
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Only legal parent
   * @param parent to check
   * @return only boolean points are valid parents
   */
  
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BBooleanPoint;
  }
  
  private static final BIcon icon = BIcon.std("control/numericPoint.png");
  
  public BIcon getIcon() { return icon; }
  
  /**
   * Return facets for slot.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    return super.getSlotFacets(slot);
  }
  
  public void started()
  {
    // Nothing is scheduled unless the component is running.
    if(!isRunning())
      return;
    startRptTimer();
  }

  /**
   * @category Constructor
   */
  public BCovCount()
  {
    // Capacity starts at 60 marks and grows on demand.
    initFields();
  }
  
  public void onExecute(BStatusValue in, Context cx)
  {
    BStatusBoolean input = (BStatusBoolean)in;
    if (input.getValue())
    {
      // Only rising edges count. Because previousValue starts false, a point that is already true
      // on its first execute counts once.
      if (!previousValue)
      {
        // Capacity doubles when full (60, 120, 240) and never shrinks.
        if (validDataCount == timemarks.length)
        {
          BAbsTime[] grown = new BAbsTime[timemarks.length * 2];
          System.arraycopy(timemarks, 0, grown, 0, validDataCount);
          timemarks = grown;
        }
        timemarks[validDataCount] = Clock.time();
        validDataCount++;
        // out rises at once, but marks are dropped only by the minute sweep. A change can
        // therefore stay counted up to a minute past the period.
        getOut().setValue(validDataCount);
      }
    }
    previousValue = input.getValue();
  }

  void startRptTimer()
  {
    // Cancelling first keeps a restart from leaving two timers running.
    if (rptTimerTicket != null)
    {
      rptTimerTicket.cancel();
    }
    // The sweep runs every 60 s whatever the period is.
    rptTimerTicket = Clock.schedulePeriodically(this, BRelTime.make(60000), rptTimerExpired, null);
  }

  public void rptTimerExpired()
  {
    invoke(rptTimerExpired, null, null);
  }

  public void doRptTimerExpired()
  {
    // skip the marks older than the period; they are dropped below
    int i;
    for (i=0; i<validDataCount; i++)
    {
      // delta gives each mark's age. Marks are in time order, so the loop stops at the first one
      // younger than the period, and every earlier mark has expired.
      if (getPeriod().compareTo(timemarks[i].delta(Clock.time())) > 0)
      {
        break;
      }
    }
    // Every mark expired. Old references stay in the array but are ignored.
    if (i == validDataCount)
    {
      validDataCount = 0;
    }
    else if (i < validDataCount)
    {
      // Shift the live marks to the front. With a period of 1 h and marks aged 70, 50 and 10 min,
      // i is 1 and two marks remain.
      int y = 0;
      for (; y<(validDataCount-i); y++)
      {
        timemarks[y] = timemarks[y+i];
      }
      validDataCount = validDataCount - i;
    }
    getOut().setValue(validDataCount);
  }

  private final void initFields() 
  {
    timemarks = new BAbsTime[60];
    validDataCount=0;
    previousValue = false;
  }
  
}
