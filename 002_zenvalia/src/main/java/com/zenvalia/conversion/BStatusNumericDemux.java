package com.zenvalia.conversion;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class takes the 'in' numeric value, and performs a binary demux function to
 * output 4 boolean outputs which toggle in an increasing fashion
 */
public class BStatusNumericDemux extends BComponent
{

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "facets0"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>facets0</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getFacets0
* @see com.zenvalia.conversion.BStatusNumericDemux#setFacets0
*/
public static final Property facets0 = newProperty(0, BFacets.makeBoolean(), null);

/**
 * Get the <code>facets0</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets0
 */
public BFacets getFacets0() { return (BFacets)get(facets0); }

/**
 * Set the <code>facets0</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets0
 */
public void setFacets0(BFacets v) { set(facets0, v, null); }


////////////////////////////////////////////////////////////////
// Property "facets1"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>facets1</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getFacets1
* @see com.zenvalia.conversion.BStatusNumericDemux#setFacets1
*/
public static final Property facets1 = newProperty(0, BFacets.makeBoolean(), null);

/**
 * Get the <code>facets1</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets1
 */
public BFacets getFacets1() { return (BFacets)get(facets1); }

/**
 * Set the <code>facets1</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets1
 */
public void setFacets1(BFacets v) { set(facets1, v, null); }


////////////////////////////////////////////////////////////////
// Property "facets2"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>facets2</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getFacets2
* @see com.zenvalia.conversion.BStatusNumericDemux#setFacets2
*/
public static final Property facets2 = newProperty(0, BFacets.makeBoolean(), null);

/**
 * Get the <code>facets2</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets2
 */
public BFacets getFacets2() { return (BFacets)get(facets2); }

/**
 * Set the <code>facets2</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets2
 */
public void setFacets2(BFacets v) { set(facets2, v, null); }


////////////////////////////////////////////////////////////////
// Property "facets3"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>facets3</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getFacets3
* @see com.zenvalia.conversion.BStatusNumericDemux#setFacets3
*/
public static final Property facets3 = newProperty(0, BFacets.makeBoolean(), null);

/**
 * Get the <code>facets3</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets3
 */
public BFacets getFacets3() { return (BFacets)get(facets3); }

/**
 * Set the <code>facets3</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#facets3
 */
public void setFacets3(BFacets v) { set(facets3, v, null); }

//</editor-fold>

    // Nominal values, one per demux step
   public static final Property nomVal0  = newProperty(0, 0.0f);
   /**
    * The defaults rise by 0.6 per step from 0.0 to 9.0. With them the selected index changes at
    * the midpoints 0.3, 0.9, 1.5 and so on up to 8.7.
    */
   public static final Property nomVal1  = newProperty(0, 0.6f);
   public static final Property nomVal2  = newProperty(0, 1.2f);
   public static final Property nomVal3  = newProperty(0, 1.8f);
   public static final Property nomVal4  = newProperty(0, 2.4f);
   public static final Property nomVal5  = newProperty(0, 3.0f);
   public static final Property nomVal6  = newProperty(0, 3.6f);
   public static final Property nomVal7  = newProperty(0, 4.2f);
   public static final Property nomVal8  = newProperty(0, 4.8f);
   public static final Property nomVal9  = newProperty(0, 5.4f);
   public static final Property nomVal10 = newProperty(0, 6.0f);
   public static final Property nomVal11 = newProperty(0, 6.6f);
   public static final Property nomVal12 = newProperty(0, 7.2f);
   public static final Property nomVal13 = newProperty(0, 7.8f);
   public static final Property nomVal14 = newProperty(0, 8.4f);
   public static final Property nomVal15 = newProperty(0, 9.0f);
   /**
    * doCalculate reads these slots by name through nom(i), not through these getters.
    */
   public float getNomVal0() {return getFloat(nomVal0); }
   public float getNomVal1() {return getFloat(nomVal1); }
   public float getNomVal2() {return getFloat(nomVal2); }
   public float getNomVal3() {return getFloat(nomVal3); }
   public float getNomVal4() {return getFloat(nomVal4); }
   public float getNomVal5() {return getFloat(nomVal5); }
   public float getNomVal6() {return getFloat(nomVal6); }
   public float getNomVal7() {return getFloat(nomVal7); }
   public float getNomVal8() {return getFloat(nomVal8); }
   public float getNomVal9() {return getFloat(nomVal9); }
   public float getNomVal10() {return getFloat(nomVal10); }
   public float getNomVal11() {return getFloat(nomVal11); }
   public float getNomVal12() {return getFloat(nomVal12); }
   public float getNomVal13() {return getFloat(nomVal13); }
   public float getNomVal14() {return getFloat(nomVal14); }
   public float getNomVal15() {return getFloat(nomVal15); }
   /**
    * Setting a nominal value does not recompute the outputs; only a change of in does.
    */
   public void setNomVal0(float v) {setFloat(nomVal0,v); }
   public void setNomVal1(float v) {setFloat(nomVal1,v); }
   public void setNomVal2(float v) {setFloat(nomVal2,v); }
   public void setNomVal3(float v) {setFloat(nomVal3,v); }
   public void setNomVal4(float v) {setFloat(nomVal4,v); }
   public void setNomVal5(float v) {setFloat(nomVal5,v); }
   public void setNomVal6(float v) {setFloat(nomVal6,v); }
   public void setNomVal7(float v) {setFloat(nomVal7,v); }
   public void setNomVal8(float v) {setFloat(nomVal8,v); }
   public void setNomVal9(float v) {setFloat(nomVal9,v); }
   public void setNomVal10(float v) {setFloat(nomVal10, v); }
   public void setNomVal11(float v) {setFloat(nomVal11, v); }
   public void setNomVal12(float v) {setFloat(nomVal12, v); }
   public void setNomVal13(float v) {setFloat(nomVal13, v); }
   public void setNomVal14(float v) {setFloat(nomVal14, v); }
   public void setNomVal15(float v) {setFloat(nomVal15, v); }
   
   
   
   // out0

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "out0"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>out0</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getOut0
* @see com.zenvalia.conversion.BStatusNumericDemux#setOut0
*/
public static final Property out0 = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>out0</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out0
 */
public BStatusBoolean getOut0() { return (BStatusBoolean)get(out0); }

/**
 * Set the <code>out0</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out0
 */
public void setOut0(BStatusBoolean v) { set(out0, v, null); }

//</editor-fold>




    // out1

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "out1"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>out1</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getOut1
* @see com.zenvalia.conversion.BStatusNumericDemux#setOut1
*/
public static final Property out1 = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>out1</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out1
 */
public BStatusBoolean getOut1() { return (BStatusBoolean)get(out1); }

/**
 * Set the <code>out1</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out1
 */
public void setOut1(BStatusBoolean v) { set(out1, v, null); }

//</editor-fold>




  // out2

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "out2"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>out2</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getOut2
* @see com.zenvalia.conversion.BStatusNumericDemux#setOut2
*/
public static final Property out2 = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>out2</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out2
 */
public BStatusBoolean getOut2() { return (BStatusBoolean)get(out2); }

/**
 * Set the <code>out2</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out2
 */
public void setOut2(BStatusBoolean v) { set(out2, v, null); }

//</editor-fold>




   // out3

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "out3"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>out3</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getOut3
* @see com.zenvalia.conversion.BStatusNumericDemux#setOut3
*/
public static final Property out3 = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(), null);

/**
 * Get the <code>out3</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out3
 */
public BStatusBoolean getOut3() { return (BStatusBoolean)get(out3); }

/**
 * Set the <code>out3</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#out3
 */
public void setOut3(BStatusBoolean v) { set(out3, v, null); }

//</editor-fold>




//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

/**
* Slot for the <code>in</code> property.
* @see com.zenvalia.conversion.BStatusNumericDemux#getIn
* @see com.zenvalia.conversion.BStatusNumericDemux#setIn
*/
public static final Property in = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), null);

/**
 * Get the <code>in</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#in
 */
public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

/**
 * Set the <code>in</code> property.
 * @see com.zenvalia.conversion.BStatusNumericDemux#in
 */
public void setIn(BStatusNumeric v) { set(in, v, null); }

//</editor-fold>








//<editor-fold defaultstate="collapsed" desc=" Class Generated Code ">

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/** Type for BStatusNumericDemux. */
public static final Type TYPE;
static { TYPE = Sys.loadType(BStatusNumericDemux.class); }

/**
 * Returns BStatusNumericDemux.class.
 */
public Type getType() { return TYPE; }

//</editor-fold>





   public BFacets getSlotFacets(Slot slot)
   {
      // Each output takes its facets from its own property, so the true and false text of out0 to
      // out3 can be set separately.
      if (slot == out0)
         return getFacets0();

      if (slot == out1)
         return getFacets1();

      if (slot == out2)
         return getFacets2();

      if (slot == out3)
         return getFacets3();

      // Every other slot, in included, keeps the inherited facets.
      return super.getSlotFacets(slot);
   }



   public BStatusNumericDemux() 
   {
   }

   
     public void started()
  {
    if (!isRunning()) return;
    
      // Computed once at start so the outputs match the saved input without waiting for it to
      // change.
      doCalculate();
  }
  
  
  // Respond to property changes
  public void changed(Property property, Context context)
  {
    if(!isRunning()) return;
    // Only in triggers a recalculation. Edits to the nomVal or facets slots show up on the next
    // change of in.
    if(property.equals(in))
    {
        doCalculate();
    }
    
  }
  
  /**
   * Looks the nominal value up by slot name. Because of that, i must be 0 to 15 and the slots must
   * keep the names nomVal0 to nomVal15.
   */
  private final float nom(int i){
      return getFloat(getProperty("nomVal"+i));
  }
  
  /**
   * Finds the index, 0 to 15, of the nominal value nearest to in and writes it in binary to out0
   * (bit 0) through out3 (bit 3). The result is only the nearest value when nomVal0 to nomVal15
   * are in ascending order. Only the input value is read; its status is not passed on to the
   * outputs.
   */
  public void doCalculate(){
      // Starts at -1 because the loop increments before its first test, which makes index 0 the
      // first one checked.
      int val = -1;
      double input = this.getIn().getValue();
      // If the loop never breaks it ends with val at 15, the last index, so val stays within the
      // four output bits.
      while( ++val < 15){
          // Doubling the input and comparing it with the sum of two neighbours is the same as
          // comparing it with their midpoint, but without a division. The test is strict, so an
          // input exactly on a midpoint takes the lower index. A NaN input fails the first test
          // and gives index 0. With the defaults and in = 1.0: 2.0 > 0.6, then 2.0 > 1.8, then 2.0
          // > 3.0 fails, so val is 2.
          if( 2*input > nom(val) + nom(val+1) ){
              continue;  // input is still big, increase val
          }
          
          //  the value of input is inside the boundries of this nom(val)
          break;
      }
      // we exit loop with val indicating boundry value of nom
      
      getOut0().setValue(   ( val &  0x01 )!= 0 );
      // Example: val 2 sets only out1. Val 15 is reached for any input above 8.7 with the defaults
      // and sets all four outputs.
      getOut1().setValue(   ( val &  0x02 )!= 0 );
      getOut2().setValue(   ( val &  0x04 )!= 0 );
      getOut3().setValue(   ( val &  0x08 )!= 0 );
      
  }


      
}
