package com.zenvalia.conversion;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLong;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class takes the 'in' numeric Higher value, the 'in' numeric Lower value, 
 * and bit shifts the Higher, then ORs the Lower value
 */
public class BStatusNumericsToLong extends BComponent
{

//<editor-fold defaultstate="collapsed" desc=" Property Generated Code ">

  public static final Property inHi = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  public BStatusNumeric getInHi() { return (BStatusNumeric)get(inHi); }
  public void setInHi(BStatusNumeric v) {set(inHi, v, null); }


  public static final Property inLo = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  public BStatusNumeric getInLo() { return (BStatusNumeric)get(inLo); }
  public void setInLo(BStatusNumeric v) {set(inLo, v, null); }
  
    // out

public static final Property out = newProperty(Flags.SUMMARY | Flags.READONLY, BLong.DEFAULT.getLong(), null);
public long getOut() { return getLong(out); }
public void setOut(long v) { setLong(out, v, null); }

//</editor-fold>




public static final Type TYPE;

    static
    {
        TYPE=Sys.loadType(BStatusNumericsToLong.class);
    }

public Type getType() { return TYPE; }


   public BStatusNumericsToLong() 
   {
   }

   
     
  // Respond to property changes
  public void changed(Property property, Context context)
  {
    // There is no started() override, so out keeps its saved value until an input changes after
    // steady state.
    if(!Sys.atSteadyState() || !isRunning()) return;
    if(property.equals(inHi) || property.equals(inLo))
    {
        // Both inputs are truncated to long, inLo keeps only its lower 32 bits, and inHi moves to
        // the upper 32 bits: inHi 1 and inLo 5 give 4294967301.
        setOut ( ( ((long)getInHi().getValue()) << 32) | ( (long)getInLo().getValue() & 0xFFFFFFFFL ) );
    }
    
  }

      
}
