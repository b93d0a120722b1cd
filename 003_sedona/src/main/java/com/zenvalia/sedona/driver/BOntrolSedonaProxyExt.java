package com.zenvalia.sedona.driver;

import com.tridium.sedonanet.driver.point.BSedonaProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  The BOntrolSedonaProxyExt extends the normal proxy extension in a few important ways:
 *  1) On read, it ignores null boolean values and NaN numeric values.
 *  2) On start: 
 *  * Makes the BIWritablePoint fallback property read-only.
 *  * Hides the BIWritablePoint set property.
 */
public class BOntrolSedonaProxyExt extends BSedonaProxyExt
{
  public static final Type TYPE = Sys.loadType(BOntrolSedonaProxyExt.class);
  
  /**
   * @see com.tridium.sedonanet.driver.point.BSedonaProxyExt#getType
   */
  public Type getType() { 
    return TYPE;
  }

  @Override
  protected int getWritePropId()
  {
    // Writes go to the slot after the read property; e.g. read id 4, write id 5.
    return getPropId() + 1;
  }

  @Override
  protected BStatusValue getWriteVal()
  {
    BStatusValue wVal = getWriteValue();
    // A null numeric is sent as NaN and a null enum as ordinal -1, with null status cleared; this
    // changes the value from getWriteValue in place. A null boolean stays null.
    if (wVal.getStatus().isNull())
    {
      if (wVal instanceof BStatusNumeric)
      {
        ((BStatusNumeric)wVal).setValue(Double.NaN);
        wVal.setStatusNull(false);
      }
      else if (wVal instanceof BStatusEnum)
      {
        ((BStatusEnum)wVal).setValue(BDynamicEnum.make(-1));
        wVal.setStatusNull(false);
      }
    }
    return wVal;
  }

  /**
   * Override readOk to ignore read updates when a boolean status is NULL
   * or a numeric value is NaN.
   *
   * @see com.tridium.sedonanet.driver.point.BSedonaProxyExt#readOk
   */
  public void readOk(BStatusValue val)
  {
    boolean invalid = false;
    if ((val instanceof BStatusBoolean) && val.getStatus().isNull())
    {
      invalid = true;
    }

    // A value cannot be both boolean and numeric, so this assignment never overrides the check
    // above.
    if (val instanceof BStatusNumeric)
    {
      invalid = Double.isNaN(((BStatusNumeric)val).getValue());
    }

    // Dropped reads leave the point without an update from this read.
    if (!invalid)
    {
      super.readOk(val);
    }
  }

  @Override
  public void started() throws Exception {
    super.started();

    BControlPoint parent = getParentPoint();

    if( parent instanceof BIWritablePoint )
    {
      // Make the fallback read-only.
      parent.setFlags(parent.getSlot("fallback"), Flags.READONLY);

      // Hide the write property.
      parent.setFlags(parent.getSlot("set"), Flags.HIDDEN);
    }
  }
}
