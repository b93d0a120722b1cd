package com.zenvalia.conversion;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class takes the 'in' numeric value, converts it to an int and
 * outputs its lowest 16 bits as boolean points bit0 to bit15.
 */
public class BStatusNumericToBits extends BComponent
{


//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit0"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit0</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit0
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit0
*/
public static final Property bit0 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit0</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit0
 */
public BStatusBoolean getBit0() { return (BStatusBoolean)get(bit0); }

/**
 * Set the <code>bit0</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit0
 */
public void setBit0(BStatusBoolean v) { set(bit0, v, null); }

//</editor-fold>









    // BIT1

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit1"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit1</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit1
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit1
*/
public static final Property bit1 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit1</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit1
 */
public BStatusBoolean getBit1() { return (BStatusBoolean)get(bit1); }

/**
 * Set the <code>bit1</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit1
 */
public void setBit1(BStatusBoolean v) { set(bit1, v, null); }

//</editor-fold>






    // BIT2

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit2"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit2</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit2
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit2
*/
public static final Property bit2 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit2</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit2
 */
public BStatusBoolean getBit2() { return (BStatusBoolean)get(bit2); }

/**
 * Set the <code>bit2</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit2
 */
public void setBit2(BStatusBoolean v) { set(bit2, v, null); }

//</editor-fold>






   // bit3

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit3"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit3</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit3
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit3
*/
public static final Property bit3 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit3</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit3
 */
public BStatusBoolean getBit3() { return (BStatusBoolean)get(bit3); }

/**
 * Set the <code>bit3</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit3
 */
public void setBit3(BStatusBoolean v) { set(bit3, v, null); }

//</editor-fold>







    // bit4 

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit4"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit4</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit4
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit4
*/
public static final Property bit4 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit4</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit4
 */
public BStatusBoolean getBit4() { return (BStatusBoolean)get(bit4); }

/**
 * Set the <code>bit4</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit4
 */
public void setBit4(BStatusBoolean v) { set(bit4, v, null); }

//</editor-fold>




      //bit5

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit5"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit5</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit5
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit5
*/
public static final Property bit5 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit5</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit5
 */
public BStatusBoolean getBit5() { return (BStatusBoolean)get(bit5); }

/**
 * Set the <code>bit5</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit5
 */
public void setBit5(BStatusBoolean v) { set(bit5, v, null); }

//</editor-fold>



      // bit6 

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit6"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit6</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit6
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit6
*/
public static final Property bit6 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit6</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit6
 */
public BStatusBoolean getBit6() { return (BStatusBoolean)get(bit6); }

/**
 * Set the <code>bit6</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit6
 */
public void setBit6(BStatusBoolean v) { set(bit6, v, null); }

//</editor-fold>



      // bit7 

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit7"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit7</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit7
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit7
*/
public static final Property bit7 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit7</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit7
 */
public BStatusBoolean getBit7() { return (BStatusBoolean)get(bit7); }

/**
 * Set the <code>bit7</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit7
 */
public void setBit7(BStatusBoolean v) { set(bit7, v, null); }

//</editor-fold>



    // bit8 

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit8"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit8</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit8
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit8
*/
public static final Property bit8 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit8</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit8
 */
public BStatusBoolean getBit8() { return (BStatusBoolean)get(bit8); }

/**
 * Set the <code>bit8</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit8
 */
public void setBit8(BStatusBoolean v) { set(bit8, v, null); }

//</editor-fold>



     // bit9

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit9"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit9</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit9
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit9
*/
public static final Property bit9 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit9</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit9
 */
public BStatusBoolean getBit9() { return (BStatusBoolean)get(bit9); }

/**
 * Set the <code>bit9</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit9
 */
public void setBit9(BStatusBoolean v) { set(bit9, v, null); }

//</editor-fold>



    // bit10

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit10"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit10</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit10
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit10
*/
public static final Property bit10 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit10</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit10
 */
public BStatusBoolean getBit10() { return (BStatusBoolean)get(bit10); }

/**
 * Set the <code>bit10</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit10
 */
public void setBit10(BStatusBoolean v) { set(bit10, v, null); }

//</editor-fold>



   // bit11

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit11"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit11</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit11
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit11
*/
public static final Property bit11 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit11</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit11
 */
public BStatusBoolean getBit11() { return (BStatusBoolean)get(bit11); }

/**
 * Set the <code>bit11</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit11
 */
public void setBit11(BStatusBoolean v) { set(bit11, v, null); }

//</editor-fold>



    // bit12

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit12"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit12</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit12
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit12
*/
public static final Property bit12 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit12</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit12
 */
public BStatusBoolean getBit12() { return (BStatusBoolean)get(bit12); }

/**
 * Set the <code>bit12</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit12
 */
public void setBit12(BStatusBoolean v) { set(bit12, v, null); }

//</editor-fold>



      // bit13

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit13"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit13</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit13
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit13
*/
public static final Property bit13 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit13</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit13
 */
public BStatusBoolean getBit13() { return (BStatusBoolean)get(bit13); }

/**
 * Set the <code>bit13</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit13
 */
public void setBit13(BStatusBoolean v) { set(bit13, v, null); }

//</editor-fold>



     // bit14

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit14"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit14</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit14
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit14
*/
public static final Property bit14 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit14</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit14
 */
public BStatusBoolean getBit14() { return (BStatusBoolean)get(bit14); }

/**
 * Set the <code>bit14</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit14
 */
public void setBit14(BStatusBoolean v) { set(bit14, v, null); }

//</editor-fold>




    // bit15

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "bit15"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>bit15</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getBit15
* @see com.zenvalia.conversion.BStatusNumericToBits#setBit15
*/
public static final Property bit15 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>bit15</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit15
 */
public BStatusBoolean getBit15() { return (BStatusBoolean)get(bit15); }

/**
 * Set the <code>bit15</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#bit15
 */
public void setBit15(BStatusBoolean v) { set(bit15, v, null); }

//</editor-fold>




//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>in</code> property.
* @see com.zenvalia.conversion.BStatusNumericToBits#getIn
* @see com.zenvalia.conversion.BStatusNumericToBits#setIn
*/
public static final Property in = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), null);

/**
 * Get the <code>in</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#in
 */
public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

/**
 * Set the <code>in</code> property.
 * @see com.zenvalia.conversion.BStatusNumericToBits#in
 */
public void setIn(BStatusNumeric v) { set(in, v, null); }

//</editor-fold>








//<editor-fold defaultstate="collapsed" desc=" Class Generated Code ">

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/** Type for BStatusNumericToBits. */
public static final Type TYPE;
static { TYPE = Sys.loadType(BStatusNumericToBits.class); }

/**
 * Returns BStatusNumericToBits.class.
 */
public Type getType() { return TYPE; }

//</editor-fold>





   
   //Returns this component's icon.	
	private static final BIcon icon = BIcon.std("control/booleanPoint.png");
	/**
	 * The icon is created once in a static field and shared by every instance.
	 */
	public BIcon getIcon()
	{
		return icon;
	}

public BFacets getSlotFacets(Slot slot)
{
	// There are no per-bit facet properties, so every bit uses the inherited facets.
	return super.getSlotFacets(slot);
}

public BStatusNumericToBits() 
   {
   }

   
     public void started()
  {
    if (!isRunning()) return;
    
      // Computed at start so the bits reflect the saved input before any change arrives.
      doCalculate();
  }
  
  
  // Respond to property changes
  public void changed(Property property, Context context)
  {
    if(!isRunning()) return;
    // Only in triggers a recalculation; changes to the bit slots themselves do not.
    if(property.equals(in))
    {
        doCalculate();
    }
    
  }

      
 /**
  * Each bit reads the input again and casts it to int. The cast truncates toward zero (5.9 gives
  * 5, -2.7 gives -2), and NaN gives 0, so all bits are false. Values beyond the int range clamp:
  * 1e10 becomes Integer.MAX_VALUE and sets all sixteen bits, while -1e10 becomes Integer.MIN_VALUE
  * and sets none. Only the low 16 bits are shown, so 65536 clears every bit and 65537 sets only
  * bit0. The input status is not passed to the bits.
  */
 public void doCalculate(){
     // A masked result lies between 0 and the mask and is never negative, so "> 0" acts as "!= 0"
     // on every line. Bit0 is true for odd integer parts: 3 and 3.9 give true, 4 gives false, and
     // -3 gives true.
     getBit0().setValue(  ((int)getIn().getValue()& 0x0001)> 0);
     // True for 2, 3, 6 and 7; false for 1, 4 and 5.
     getBit1().setValue(  ((int)getIn().getValue()& 0x0002)> 0);
     // True for 4 to 7 and for 12; false for 8.
     getBit2().setValue(  ((int)getIn().getValue()& 0x0004)> 0);
     // True for 8 to 15. For example, 10 is binary 1010, so it sets bit1 and bit3.
     getBit3().setValue(  ((int)getIn().getValue()& 0x0008)> 0);
     // Mask 16: 20 sets bit2 and bit4.
     getBit4().setValue(  ((int)getIn().getValue()& 0x0010)> 0);
     // Mask 32: 48 sets bit4 and bit5.
     getBit5().setValue(  ((int)getIn().getValue()& 0x0020)> 0);
     // Mask 64: 100 is 64 + 32 + 4, so it sets bit2, bit5 and bit6.
     getBit6().setValue(  ((int)getIn().getValue()& 0x0040)> 0);
     // Mask 128: 255 sets bit0 to bit7, while 256 clears all of them.
     getBit7().setValue(  ((int)getIn().getValue()& 0x0080)> 0);
     // Mask 256: 256 sets only this bit.
     getBit8().setValue(  ((int)getIn().getValue()& 0x0100)> 0);
     // Mask 512: 1000 is 512 + 256 + 128 + 64 + 32 + 8, so it sets bits 3, 5, 6, 7, 8 and 9.
     getBit9().setValue(  ((int)getIn().getValue()& 0x0200)> 0);
     // Mask 1024: true for 1024 to 2047.
     getBit10().setValue( ((int)getIn().getValue()& 0x0400)> 0);
     // Mask 2048: 4095 sets bit0 to bit11.
     getBit11().setValue( ((int)getIn().getValue()& 0x0800)> 0);
     // Mask 4096: true for 4096 to 8191.
     getBit12().setValue( ((int)getIn().getValue()& 0x1000)> 0);
     // Mask 8192: 10000 is 8192 + 1024 + 512 + 256 + 16, so it sets bits 4, 8, 9, 10 and 13.
     getBit13().setValue( ((int)getIn().getValue()& 0x2000)> 0);
     // Mask 16384: true for 16384 to 32767.
     getBit14().setValue( ((int)getIn().getValue()& 0x4000)> 0);
     // Mask 32768, the top of the sixteen bits. It is true for 32768 to 65535 and, through two's
     // complement, for -1 down to -32768. So -1 sets every bit, while -32769 leaves this one
     // false.
     getBit15().setValue( ((int)getIn().getValue()& 0x8000)> 0);
     
  }


      
}
