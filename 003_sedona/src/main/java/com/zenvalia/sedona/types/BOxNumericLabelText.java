/*
 * Holds a label format made of a prefix, an optional fixed-precision value placeholder and a
 * suffix, and converts it to and from the text "prefix%.Nfsuffix". Most of the class works through
 * that text: encode, hashCode and validate all go through toString(null), and decode parses the
 * text back through make(String, int). For drawing, getPrefixForPaint, getPaintValueString and
 * getSuffixForPaint return the three pieces separately, and the middle piece is empty when no
 * value is shown.
 */
package com.zenvalia.sedona.types;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BIValidator;
import javax.baja.util.CannotValidateException;

/**
 * Numeric label text type: a prefix, an optional "%.Nf" value placeholder and a suffix.
 *
 */
public final class BOxNumericLabelText
    extends BSimple
    implements BIValidator
{

    private BOxNumericLabelText(String prefix, int precision, String suffix, boolean showValue, int maxLen)
    {
        this.prefix = prefix;
        this.precision = precision;
        this.suffix = suffix;
        this.showValue = showValue;
        this.maxLen = maxLen;
    }

    /**
     * Hashes the encoded text, which leaves out maxLen just as equals does, so equal labels get
     * equal hashes.
     */
    public int hashCode()
    {
        return toString(null).hashCode();
    }
    
    public void encode(DataOutput out)
        throws IOException
    {
        out.writeUTF(encodeToString());
    }

    public BObject decode(DataInput in)
        throws IOException
    {
        return decodeFromString(in.readUTF());
    }

    public String encodeToString()
        throws IOException
    {
        return toString(null);
    }

    public BObject decodeFromString(String s)
        throws IOException
    {
        // A decoded label always has maxLen 0, which turns its length check off, because the limit
        // is not part of the encoded text.
        return make(s, 0);
    }

    public boolean equals(Object obj)
    {
        // maxLen is left out of the comparison, so two labels that differ only in their length
        // limit are equal.
        if (!(obj instanceof BOxNumericLabelText)) return false;
        BOxNumericLabelText other = (BOxNumericLabelText)obj;
        return (prefix.equals(other.prefix) && suffix.equals(other.suffix)
            && (precision == other.precision)
            && (showValue == other.showValue));
    }

    public String toString(Context cx)
    {
        // null
        if (isNull()) return "null";
        
        String dispStr = prefix;
        if (showValue) {
            // Rebuilds the placeholder in the form the parser accepts, e.g. prefix "Temp ",
            // precision 2 and suffix " C" give "Temp %.2f C".
            dispStr += "%." + precision + "f";
        }
        dispStr += suffix;

        return dispStr;
    }

    public void validate(BObject component, Context cx) throws CannotValidateException
    {
        // A maxLen of zero or less turns the check off. The length counted is that of the encoded
        // text with the placeholder included, so "Temp %.2f C" counts 11 characters.
        if ((maxLen > 0) && (toString(null).length() > maxLen)) {
            throw new CannotValidateException("Text can't be longer than " + maxLen + " characters");
        }
        
    }

    public static BOxNumericLabelText make(String prefix, int precision, String suffix, boolean showValue, int maxLen)
    {
        return new BOxNumericLabelText(prefix, precision, suffix, showValue, maxLen);
    }
    
    public static BOxNumericLabelText make(String s, int maxLen)
    {
        // The literal text "null" gives the NULL value, which encodes to it.
        if (s.equals("null")) return NULL; 
        
        String prefix = "";
        String suffix = "";
        int precision = 0;
        boolean showValue = false;
        
        //to parse this string we pull everything up to %.xf start in the prefix, then we make the suffix everything after it.
        int startIndex=s.indexOf("%.");
        // Needs at least four characters from the "%." onward, so a placeholder cut off at the end
        // of the text is kept as plain prefix.
        if (startIndex >= 0 && startIndex <= s.length()-4) {
            // Turns the character after "%." into its digit value; any non-digit falls outside
            // 0..9, so only one-digit precisions are recognised.
            int value = s.charAt(startIndex + 2) - '0';

            //if the next char after %. isn't an digit or the 4th char isn't 'f' then the whole text is the prefix
            if (value>=0 && value<=9 && s.charAt(startIndex+3)=='f') {
                showValue = true;
                precision = value;
                prefix = s.substring(0, startIndex);
                
                //if there is something after the f add it to suffix
                if (s.length() > startIndex + 4) {
                    suffix = s.substring(startIndex + 4);
                }
            } else {
                prefix = s;
            }
        } else {
            prefix = s;
        }
        return make(prefix, precision, suffix, showValue, maxLen);
            
    }
    
    public String getPrefix(){return prefix;}
    public String getSuffix(){return suffix;}
    public int getPrecision(){return precision;}
    public boolean getShowValue(){return showValue;}
    public int getMaxLen(){return maxLen;}
    /**
     * Doubled percent signs in the prefix or suffix are drawn as a single '%', while the stored
     * text keeps them doubled.
     */
    public String getPrefixForPaint() {return prefix.replaceAll("%%", "%");}
    public String getSuffixForPaint(){return suffix.replaceAll("%%", "%");}
    /**
     * Formats with exactly precision fraction digits using the default locale's DecimalFormat
     * pattern and symbols, e.g. precision 1 turns 3.14159 into "3.1".
     */
    public String numberFormat(double value){
        int digits=getPrecision();
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(digits);
        df.setMinimumFractionDigits(digits);
        return df.format(value);
    }
    
    /**
     * Returns "" when the value is hidden, so prefix, value and suffix can always be drawn one
     * after another.
     */
    public String getPaintValueString(double value)
    {
        String valStr = "";
        if (showValue) {
            valStr = numberFormat(value);
        }
        return valStr;
    }
    

    
    ////////////////////////////////////////////////////////////////
// Meta Data
////////////////////////////////////////////////////////////////

    public static final BOxNumericLabelText DEFAULT = make("", 1, "", true, 0);
    /**
     * NOSHOW encodes to the empty string, while DEFAULT encodes to "%.1f".
     */
    public static final BOxNumericLabelText NOSHOW = make("", 1, "", false, 0);
    /**
     * NULL has the prefix "null", so its text is "null", which make(String, int) maps back to this
     * same instance.
     */
    public static final BOxNumericLabelText NULL = make("null", 1, "", false, 0);

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BOxNumericLabelText.class);
    
    private String prefix;
    private String suffix;
    private int precision;
    private boolean showValue;
    private int maxLen;
}
