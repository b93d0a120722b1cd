package com.zenvalia.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frozen enum of four fan speeds, ordinals 0 to 3.
 */
public final class BFanSpeed0123 extends BFrozenEnum
{
	/**
	 * make(int) finds the singleton built with that ordinal, so these numbers must stay unique and
	 * match the instances below.
	 */
	public static final int OFF = 0;
	public static final int LOW = 1;
	public static final int MED = 2;
	public static final int HI  = 3;
	 
	/**
	* Static singleton instance of off.
	*/
	public static final BFanSpeed0123 FanSpeedOff  = new BFanSpeed0123(OFF);
 
	/**
	* Static singleton instance of low.
	*/
	public static final BFanSpeed0123 FanSpeedLow = new BFanSpeed0123(LOW);

	/**
	* Static singleton instance of med.
	*/
	public static final BFanSpeed0123 FanSpeedMed = new BFanSpeed0123(MED);

	/**
	* Static singleton instance of hi.
	*/
	public static final BFanSpeed0123 FanSpeedHi = new BFanSpeed0123(HI);
 
	/**
	* Factory method.
	*/
	public static final BFanSpeed0123 make(int ordinal) { return (BFanSpeed0123)FanSpeedOff.getRange().get(ordinal, false); }
 
	/**
	* Factory method.
	*/
	public static final BFanSpeed0123 make(String tag) { return (BFanSpeed0123)FanSpeedOff.getRange().get(tag); }
 
	/**
	* Constructor. (Private to prevent external instantiation)
	*/
	private BFanSpeed0123(int ord) { super(ord); }

	/**
	* Get this instance's Type.  This must be a public static final
	* field called TYPE.
	*/
	public final Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BFanSpeed0123.class);
}
