/*
 * Holds a list of text items with an optional prefix and suffix and converts them to and from one
 * string. toString(null) builds that string, encode and encodeToString reuse it, and make(String)
 * splits it back on ';' for decode and decodeFromString. A single item with no prefix or suffix is
 * written on its own. Otherwise each item is followed by ';', a non-empty prefix is written as
 * "^prefix;" and a non-empty suffix as "suffix^".
 */
package com.zenvalia.sedona.types;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BIValidator;
import javax.baja.util.CannotValidateException;

/**
 * Text type made of an optional prefix, a list of items and an optional suffix,
 * encoded as "^prefix;item;...;suffix^".
 *
 */
public final class BOxText
    extends BSimple
    implements BIValidator
{

    private BOxText(String prefix, String suffix, String[] vals)
    {
        this.prefixValue = prefix;
        this.suffixValue = suffix;
        this.itemValues = vals;
    }

    public String getPrefixValue() {
        return prefixValue;
    }

    public String getSuffixValue() {
        return suffixValue;
    }

    /**
     * Returns the held array itself, so changing its elements changes this value.
     */
    public String[] getItemValues() {
        return itemValues;
    }
    
    /**
     * An index past the end gives "" instead of an exception, so callers can ask for more items
     * than are stored.
     */
    public String getItemValue(int index) {
        if (index < itemValues.length)
            return itemValues[index];
        else
            return "";
    }
    
    /**
     * Swaps the item array on this instance, which changes what toString, equals and validate see.
     */
    public void setItemValues(String[] vals){
        itemValues = vals;
    }
    
    public BObject decode(DataInput in) throws IOException
    {
        return make(in.readUTF());
    }

    public void encode(DataOutput out) throws IOException
    {
        out.writeUTF(encodeToString());
    }

    public BObject decodeFromString(String s) throws IOException
    {
        return make(s);
    }

    public String encodeToString() throws IOException
    {
        return toString(null);
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof BOxText)) return false;
        BOxText other = (BOxText)obj;
        return (prefixValue.equals(other.prefixValue) && suffixValue.equals(other.suffixValue)
            && (Arrays.equals(itemValues, other.itemValues)));
    }

    /**
     * A null item array encodes to the empty string.
     */
    public String toString(Context cx)
    {
        // null
        if (itemValues == null) return "";

        String dispStr = "";
        // Example: no prefix or suffix with items {"hello"} gives "hello"; prefix "A", items
        // {"b","c"} and suffix "Z" give "^A;b;c;Z^".
        if (prefixValue.isEmpty() && suffixValue.isEmpty() && (itemValues.length == 1)) {
            return itemValues[0];
        } else {
            if (!prefixValue.isEmpty()) 
                dispStr = "^" + prefixValue + ";";
            for (String str : itemValues) {
                dispStr += str + ";";
            }
            if (!suffixValue.isEmpty()) 
                dispStr += suffixValue + "^";
        }

        return dispStr;
    }

    public static BOxText make(String prefix, String suffix, String[] vals)
    {
        return new BOxText(prefix, suffix, vals);
    }
    
    /**
     * Parsing needs every part to be free of ';', since that is the only separator.
     */
    public static BOxText make(String s)
    {
        String prefix = "";
        String suffix = "";
        String[] vals = null;
        // split drops trailing empty strings, so the ';' written after the last item adds no empty
        // item: "a;b;" splits to {"a","b"}.
        String[] svals = s.split(";");
        int len = svals.length;
        int start = 0;
        
        // A leading '^' marks the first piece as the prefix. "^A;b;c;Z^" splits to
        // {"^A","b","c","Z^"}, which gives prefix "A", suffix "Z" and two items starting at index
        // 1.
        if (s.startsWith("^")) {
            prefix = svals[0].substring(1);
            len--; 
            start = 1;
        }
        
        if (s.endsWith("^")) {
            suffix = svals[svals.length - 1];
            suffix = suffix.substring(0, suffix.length() - 1);
            len--;
        }
        
        // len counts the pieces left once the prefix and suffix pieces are removed, and start
        // skips the prefix piece.
        vals = new String[len];
        System.arraycopy(svals, start, vals, 0, len);
        
        return make(prefix, suffix, vals);
    }
    
    // Used for runtime input validation
    public void validate(BObject component, Context cx) throws CannotValidateException
    {
        // The field width comes from the context facets; a missing or zero "fieldWidth" turns the
        // check off.
        int maxLen = cx.getFacets().geti("fieldWidth", 0);
        if ((maxLen > 0) && (toString().length() > maxLen)) {
            throw new CannotValidateException("Field length too long");
        }
        
    }

    ////////////////////////////////////////////////////////////////
// Meta Data
////////////////////////////////////////////////////////////////

    public static final BOxText DEFAULT = make("", "", new String[] {""});
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BOxText.class);
    
    private String prefixValue = "";
    private String suffixValue = "";
    private String[] itemValues = {""};
    
}
