package com.zenvalia.sedona.ui;

import com.tridium.workbench.fieldeditors.BTimeFE;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMonth;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

/**
 * Time field editor showing a BTime as hours and minutes only.
 */
public class BOntrolTimeFE
  extends BTimeFE
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*+ <BEGIN BOntrolTimeFE(b20c66ff2d7b1e10:0) - DO NOT EDIT THIS TEXT> */
  /**
   * Type for the <code>BOntrolTimeFE</code>
   * @see BOntrolTimeFE#TYPE
   */
  public static final Type TYPE = Sys.loadType(BOntrolTimeFE.class);
  
  //@ TYPE

  public Type getType() { return TYPE; }

  //@ TYPE

  /*+ <END BOntrolTimeFE(b20c66ff2d7b1e10:0) - DO NOT EDIT THIS TEXT> */

   public BOntrolTimeFE() 
   {      
   }

   public BOntrolTimeFE(int mins) 
   {
      int hrs = mins / 60;
      mins = mins - (hrs * 60);
      BTime t = BTime.make(hrs, mins, 0);
      this.loadValue(t);
   }

   //Show Hours and Minutes, no date
   protected void doLoadValue(BObject value, Context cx)
   {
      BTime t = (BTime)value;
      BAbsTime absTime = BAbsTime.make(1966, BMonth.june, 22, t.getHour(), t.getMinute(), 0, 0, BTimeZone.NULL, null);

      cx = new BasicContext(cx, BFacets.make(BFacets.make(BFacets.make("showDate", BBoolean.FALSE), "showTime", BBoolean.TRUE), "showSeconds", BBoolean.FALSE));	
      super.doLoadValue(absTime, cx);
   }

   

}
