/*
 * Holds a block's x/y position and four group flags and packs them into one int: x in bits 24-31,
 * y in bits 16-23 and groups 1 to 4 in bits 0-3. getInt packs the fields, make(int) unpacks them,
 * and both the binary and the string encodings carry that int, the string form as a decimal
 * number. getPositionedMeta builds the same layout from a layout's centre instead of the stored x
 * and y. toString names only the groups that are set.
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
import javax.baja.ui.BLayout;

/**
 * Metadata type packing an x/y position and four group flags into one int.
 *
 */
public final class BSedonaMetadata
    extends BSimple
{

    private BSedonaMetadata(int x, int y, boolean g1, boolean g2, boolean g3, boolean g4)
    {
        this.x = x;
        this.y = y;
        this.group1 = g1;
        this.group2 = g2;
        this.group3 = g3;
        this.group4 = g4;
    }

    public static BSedonaMetadata make(int x, int y, boolean g1, boolean g2, boolean g3, boolean g4)
    {
        return new BSedonaMetadata(x, y, g1, g2, g3, g4);
    }
    
    public static BSedonaMetadata make(int s)
    {
        // Each coordinate is masked to 8 bits, so make(getInt()) gets x and y back only when both
        // lie in 0..255; the mask also removes the sign that an x above 127 puts into the int.
        int x = (s >> 24) & 0xff;
        int y = (s >> 16) & 0xff;
        boolean g1 = (s & 1) > 0;
        boolean g2 = (s & 2) > 0;
        boolean g3 = (s & 4) > 0;
        boolean g4 = (s & 8) > 0;
        return new BSedonaMetadata(x, y, g1, g2, g3, g4);
    }
    
    
    public int getInt()
    {
        // Example: x 10 and y 20 with groups 1 and 3 give 167772160 + 1310720 + 5 = 169082885.
        int meta = (x << 24) + (y << 16);
        if (group4) meta += 8;
        if (group3) meta += 4;
        if (group2) meta += 2;
        if (group1) meta += 1;
        return meta;
    }
    
    /**
     * Takes the current block position and returns the generated metadata based on that position.
     */
    public int getPositionedMeta(BLayout l){
        // Uses the centre of the layout rectangle, cut to an int; the stored x and y are neither
        // read nor changed.
        int cx = (int)(l.getX() + (l.getWidth()/2.0));        
        int cy = (int)(l.getY() + (l.getHeight()/2.0));
        // Each centre coordinate is divided by 4 and capped at 255 so it fits its byte: x 100 with
        // width 40 gives centre 120 and field 30, and y 50 with height 20 gives centre 60 and
        // field 15.
        int meta = (Math.min(255, cx >> 2) << 24) + (Math.min(255, cy>>2) << 16);
        if (group4) meta += 8;
        if (group3) meta += 4;
        if (group2) meta += 2;
        if (group1) meta += 1;
        return meta;
    }
    
    public int hashCode()
    {
        // Equal instances get equal hashes, since getInt depends only on the fields that equals
        // compares.
        return getInt();
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof BSedonaMetadata)) return false;
        BSedonaMetadata other = (BSedonaMetadata)obj;
        return ((other.x == this.x) && 
                (other.y == this.y) && 
                (other.group1 == this.group1) && 
                (other.group2 == this.group2) && 
                (other.group3 == this.group3) && 
                (other.group4 == this.group4));
    }

    public String toString(Context cx)
    {
        // The low four bits index metaString, e.g. groups 1 and 3 give 5 and the text
        // "Group[1,3]".
        int grp = getInt() & 0x0f;
        return "Group[" + metaString[grp] + "]";
    }

    public void encode(DataOutput out)
        throws IOException
    {
        out.writeInt(getInt());
    }

    public BObject decode(DataInput in)
        throws IOException
    {
        return make(in.readInt());
    }

    public String encodeToString()
        throws IOException
    {
        return Integer.toString(getInt());
    }

    public BObject decodeFromString(String s)
        throws IOException
    {
        // Integer.parseInt throws NumberFormatException on text that is not a decimal int.
        return make(Integer.parseInt(s));
    }
    
    public boolean getGroup1(){return group1;}
    public boolean getGroup2(){return group2;}
    public boolean getGroup3(){return group3;}
    public boolean getGroup4(){return group4;}
    public int getX(){return x;}
    public int getY(){return y;}

    
    ////////////////////////////////////////////////////////////////
// Meta Data
////////////////////////////////////////////////////////////////

    public static final BSedonaMetadata DEFAULT = make(0,0,true, false, false, false);
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSedonaMetadata.class);
    
    private int x, y;
    private boolean group1, group2, group3, group4;
    /**
     * Indexed by the 4-bit group mask; each entry lists the numbers of the groups whose bits are
     * set.
     */
    final static String metaString[] = {"","1","2","1,2","3","1,3","2,3","1,2,3","4","1,4","2,4","1,2,4","3,4","1,3,4","2,3,4","1,2,3,4"};
}
