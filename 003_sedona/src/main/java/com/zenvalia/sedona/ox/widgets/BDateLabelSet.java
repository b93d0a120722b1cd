/*
 * A date widget that paints today's date from the local clock as day/month/year with two-digit day
 * and month, for example 05/03 followed by the full year. allowEdit starts off.
 */
package com.zenvalia.sedona.ox.widgets;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

public class BDateLabelSet
  extends BTextLabel
{
  public static final Property allowEdit = newProperty(0, false, null);
  public boolean getAllowEdit() {return getBoolean(allowEdit);}
  public void setAllowEdit(boolean val) {setBoolean(allowEdit, val, null);}
  
  @Override
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BDateLabelSet.class);

  public BDateLabelSet() {}

  @Override
  public String getPaintText()
  {
    // The date is read anew on every paint, so the label follows the clock rather than any stored
    // value.
    BAbsTime now = BAbsTime.make();
    String dayStr = TextUtil.padZeros(Integer.toString(now.getDay()), 2);
    String monthStr = TextUtil.padZeros(Integer.toString(now.getMonth().getMonthOfYear()), 2);
    String yearStr = Integer.toString(now.getYear());
    return dayStr + "/" + monthStr + "/" + yearStr;
  }

  @Override
  public String defaultName() { return "Date"; }

}
