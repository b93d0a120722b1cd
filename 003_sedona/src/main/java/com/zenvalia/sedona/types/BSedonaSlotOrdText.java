/*
 * Holds a slot reference as a name, a direction where true means in, and a numeric slot type id
 * taken from the constants at the end of the class. The value is stored as the text
 * "name,direction,type", which encodeToString writes and decodeFromString reads back. The binary
 * encoding writes that same text as UTF. Display shows only the name, while equality and hashing
 * use all three parts.
 */
package com.zenvalia.sedona.types;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Custom type for slot ord to hold data like the sedona ord and whether it is in or out.
 *
 */
public final class BSedonaSlotOrdText
    extends BSimple
{

    private BSedonaSlotOrdText(String name, boolean direction, int type)
    {
        this.value = name;
        this.isDirectionIn = direction;
        this.slottype = type;
    }

    public static BSedonaSlotOrdText make(String name, boolean direction, int type)
    {
        return new BSedonaSlotOrdText(name, direction, type);
    }
    
    /**
     * Shows only the name; the direction and type are left out of the display text.
     */
    public String toString(Context cx)
    {
        return value;
    }
    public int hashCode()
    {
        // Hashes the full encoded text, so the hash agrees with equals, which compares all three
        // fields.
        return encodeToString().hashCode();
    }
    
    
    
    public BObject decode(DataInput in) throws IOException
    {
        return decodeFromString(in.readUTF());
    }

    public void encode(DataOutput out) throws IOException
    {
        out.writeUTF(encodeToString());        
    }

    public BObject decodeFromString(String s) 
    {
        // The name runs up to the first comma and the direction lies between the first and second
        // commas, so the name must not contain a comma.
        int firstI = s.indexOf(',');
        int secondI = s.indexOf(',', firstI+1);
        
        String val = s.substring(0, firstI);
        
        // Any text other than exactly "true" gives the out direction.
        boolean directionIn = s.substring(firstI+1, secondI).equals("true");
        
        // Example: "level,true,6" gives name "level", direction in and type 6, the float id. A
        // non-numeric type throws NumberFormatException.
        int type = Integer.parseInt(s.substring(secondI+1));
        
        
        return new BSedonaSlotOrdText(val, directionIn, type);
    }

    /**
     * Writes the fields in the order decodeFromString reads them, e.g. name "flag" with direction
     * out and the bool type gives "flag,false,1".
     */
    public String encodeToString()  
    {
        if (isNull()) return "null";
        StringBuffer buf = new StringBuffer();
        buf.append(value);
        buf.append(',');
        buf.append(isDirectionIn);
        buf.append(',');
        buf.append(slottype);
        return buf.toString();
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof BSedonaSlotOrdText)) return false;
        BSedonaSlotOrdText other = (BSedonaSlotOrdText)obj;
        return (value.equals(other.value) && (other.isDirectionIn == isDirectionIn) && (other.slottype == slottype));
    }
    
    /**
     * Returns a new String equal to the name instead of the held reference.
     */
    public String getString(){return new String(value);}
    public boolean getDirection(){return isDirectionIn;}
    public int getSlottype(){return slottype;}
   
    
    ////////////////////////////////////////////////////////////////
// Meta Data
////////////////////////////////////////////////////////////////

    public static final BSedonaSlotOrdText DEFAULT = new BSedonaSlotOrdText("",true,0);

    /**
     * Preset slots with an empty name, each pairing a direction with a type id.
     */
    public static final BSedonaSlotOrdText DEFAULT_BOOL_OUT = new BSedonaSlotOrdText("",false,BSedonaSlotOrdText.boolId);
    public static final BSedonaSlotOrdText DEFAULT_BOOL_IN = new BSedonaSlotOrdText("",true,BSedonaSlotOrdText.boolId);

    public static final BSedonaSlotOrdText DEFAULT_FLOAT_OUT = new BSedonaSlotOrdText("",false,BSedonaSlotOrdText.floatId);
    public static final BSedonaSlotOrdText DEFAULT_FLOAT_IN = new BSedonaSlotOrdText("",true,BSedonaSlotOrdText.floatId);

    public static final BSedonaSlotOrdText DEFAULT_INT_IN = new BSedonaSlotOrdText("",true,BSedonaSlotOrdText.intId);
    public static final BSedonaSlotOrdText DEFAULT_SHORT_IN = new BSedonaSlotOrdText("",true,BSedonaSlotOrdText.shortId);
    
    public static final BSedonaSlotOrdText DEFAULT_BYTE_OUT = new BSedonaSlotOrdText("",false,BSedonaSlotOrdText.byteId);
    public static final BSedonaSlotOrdText DEFAULT_BYTE_IN = new BSedonaSlotOrdText("",true,BSedonaSlotOrdText.byteId);

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSedonaSlotOrdText.class);
    
    private String value = "";
    private boolean isDirectionIn;
    private int slottype;
    
    /**
     * Type ids stored in slottype and written as the third encoded field.
     */
    public static final int voidId = 0;
    public static final int boolId = 1;
    public static final int byteId = 2;
    public static final int shortId = 3;
    public static final int intId = 4;
    public static final int longId = 5;
    public static final int floatId = 6;
    public static final int doubleId = 7;
    public static final int bufId = 8;
    public static final int errorId = 255;
}
