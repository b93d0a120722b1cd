package com.zenvalia.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Same speeds as BFanSpeed0123 plus AUTO. It is a separate type, so its values are never instances
 * of BFanSpeed0123.
 */
public final class BFanSpeed0123A extends BFrozenEnum
{
	public static final int OFF = 0;
	public static final int LOW = 1;
	public static final int MED = 2;
	public static final int HI  = 3;
	/**
	 * AUTO comes after HI, so ordinals 0 to 3 mean the same as in BFanSpeed0123.
	 */
	public static final int AUTO = 4;
	 
	/**
	* Static singleton instance of off.
	*/
	public static final BFanSpeed0123A FanSpeedOff  = new BFanSpeed0123A(OFF);
 
	/**
	* Static singleton instance of low.
	*/
	public static final BFanSpeed0123A FanSpeedLow = new BFanSpeed0123A(LOW);

	/**
	* Static singleton instance of med.
	*/
	public static final BFanSpeed0123A FanSpeedMed = new BFanSpeed0123A(MED);

	/**
	* Static singleton instance of hi.
	*/
	public static final BFanSpeed0123A FanSpeedHi = new BFanSpeed0123A(HI);
 
	/**
	* Static singleton instance of auto.
	*/
	public static final BFanSpeed0123A FanSpeedAuto = new BFanSpeed0123A(AUTO);

	/**
	* Factory method.
	*/
	public static final BFanSpeed0123A make(int ordinal) { return (BFanSpeed0123A)FanSpeedOff.getRange().get(ordinal, false); }
 
	/**
	* Factory method.
	*/
	public static final BFanSpeed0123A make(String tag) { return (BFanSpeed0123A)FanSpeedOff.getRange().get(tag); }
 
	/**
	* Constructor. (Private to prevent external instantiation)
	*/
	private BFanSpeed0123A(int ord) { super(ord); }

	/**
	* Get this instance's Type.  This must be a public static final
	* field called TYPE.
	*/
	public final Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BFanSpeed0123A.class);
}
