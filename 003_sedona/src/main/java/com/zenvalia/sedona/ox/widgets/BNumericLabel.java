package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.OxUtil;
import com.zenvalia.sedona.types.BOxNumericLabelText;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;

import sedona.Component;

/**
 * This widget is for use with sedona float or int values, and allows custom formatting
 * of the number based on the included symbols and the number of decimal places.
 * Tab formatting: when valueTabPosition is non-zero, the prefix text is painted at the
 * left, and the tab separator, value and suffix are painted starting at the tab position.
 * A space separator means no tab character is painted.
 */
public class BNumericLabel
  extends BTextLabel
{
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
 
  public BNumericLabel()
  {
  }
 
////////////////////////////////////////////////////////////////
// labelText
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the <code>labelText</code> property.
   * @see #getLabelText
   * @see #setLabelText
   */
  public static final Property labelText = newProperty(0, BOxNumericLabelText.DEFAULT, 
  	BFacets.make("sedonaSlotName", BString.make("text"), "customHandling", BBoolean.make(true)));
 
  /**
   * Get the <code>labelText</code> property.
   * @see #labelText
   */
  public BOxNumericLabelText getLabelText() { return (BOxNumericLabelText)get(labelText); }
 
  /**
   * Set the <code>labelText</code> property.
   * @see #labelText
   */
  public void setLabelText(BOxNumericLabelText v) { set(labelText, v, null); }
  
////////////////////////////////////////////////////////////////
// formatPane and value tab
////////////////////////////////////////////////////////////////
   
  /**
   * separator token between the prefix and the subsequent formated labels
   */
  public static final Property valueTabSeparator = 
  	newProperty(0, ":", BFacets.make("fieldWidth", 1));

  public String getValueTabSeparator() { return getString(valueTabSeparator); }
  public void setValueTabSeparator(String v) { setString(valueTabSeparator, v, null); }  
  
  /**
   * tab x-position
   */
  public static final Property valueTabPosition = 
  	newProperty(0, 0, null); 
  
  public int getValueTabPosition() { return getInt(valueTabPosition); }
  public void setValueTabPosition(int v) { setInt(valueTabPosition, v, null); }  
 
////////////////////////////////////////////////////////////////
// in
////////////////////////////////////////////////////////////////

  /**
   * The slot name in Sedona widget component that maps to the IN property
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_FLOAT_IN, null);
  
  public BSedonaSlotOrdText getIn() { return (BSedonaSlotOrdText)get(in); }
  public void setIn(BSedonaSlotOrdText v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
 
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericLabel.class);
 
  
////////////////////////////////////////////////////////////////
// updateFromComponent
////////////////////////////////////////////////////////////////
  @Override
  public void updateFromComponent()
  {
  	// The base class runs first so that sedComp and the shared properties are filled in before the
  	// text slot is read.
  	super.updateFromComponent();
  	Component sed = sedComp.s();
  	// The label text is built with one less than the text slot's "max" facet, which defaults to 1,
  	// so a slot without that facet passes 0 and a max of 3 passes 2.
  	int maxLines = sed.slot("text").facets.geti("max", 1); 
  	BString blobText = convertSedonaPropertyToString(sed, "text");
    setLabelText(BOxNumericLabelText.make(blobText.getString(), maxLines-1));
  }
 
////////////////////////////////////////////////////////////////
// saveToComponent
////////////////////////////////////////////////////////////////
 
  /**
   * Convert the Ox model to the sedona model.
   */
  @Override
  public void saveToComponent()
  throws Exception
  {
  	super.saveToComponent();
    sedComp.set("text", OxUtil.stringToBlob(getLabelText().toString(null)));
    
    // Only components that have a valueSeparator slot get the separator written; other components
    // are left unchanged.
    if (sedComp.slot("valueSeparator") != null)
    {
      // Only the first byte of the separator, in the platform default charset, is stored as an
      // integer, so ":" is written as its single byte value. An empty separator is written as a
      // space, which means no separator.
      String sep = getValueTabSeparator();
      sedComp.set("valueSeparator", BInteger.make(sep.isEmpty() ? ' ' : sep.getBytes()[0]));
    }
  }
  
////////////////////////////////////////////////////////////////
// paint
////////////////////////////////////////////////////////////////
  
  /**
   * getPaintText is used in base class for cases where the text can simply be one string
   */
  public String getPaintText()
  {
  	BOxNumericLabelText o = getLabelText();
  	String ret = "";
  	// In the tab case this returns an empty string, because paint draws the prefix and value
  	// itself at fixed positions and the base paint must not draw them a second time.
  	if (getValueTabPosition() <= 0) // the no tab case
  	{
  		ret = o.getPrefixForPaint()
  		+ o.getPaintValueString(getDispValue())
  		+ o.getSuffixForPaint();
  	}
  	return ret;
  }
   
  /**
   * Force the alignment of the text to be left when there is a tab.
   */
  public BHalign getAlignment()
  {  
  	// Left alignment is forced with a tab because the tab case draws the prefix at x 0 and the
  	// value at the tab x position, both measured from the left edge.
  	if (getValueTabPosition() <= 0) // the no tab case
  		return super.getAlignment();
    return BHalign.left;
  }
 
  /**
   * This paint has the normal paint, and if there is a tab, then a second set of text
   * is painted starting at the tab position.
   */
  @Override
  public void paint(Graphics g)
  { 
  	// The base paint draws getPaintText, which is empty when a tab is set, so in that case only
  	// the text drawn below appears.
  	super.paint(g);
  	if (getValueTabPosition() > 0) // the tab case
  	{
  	  BOxNumericLabelText o = getLabelText();
  	  BFont f = getPaintFont();
  	  double shrink = 2;
  	  // The half-size font is used only for the trailing subscript characters.
  	  BFont f0 = BFont.make(f, f.getSize()/shrink); // only use for subscript digits (see below)
  	  // This baseline centers the text vertically: with height 20, ascent 12 and descent 4 it
  	  // gives (20 + 12 - 4) / 2 = 14.
  	  double y = (getHeight() + f.getAscent() - f.getDescent())/2;
  	  g.setFont(f);
  	  g.setBrush(BBrush.makeSolid(getTextColor()));
    
  	  // paint prefix
  	  double prefixW = 0; // always prop width.
  	  g.drawString(o.getPrefixForPaint(), prefixW, y);

  	  // The separator, the formatted value and the suffix are drawn as one string starting at the
  	  // tab position.
  	  String numStr = getPaintTabCharString()
  	  			+ o.getPaintValueString(getDispValue())
  	  			+ o.getSuffixForPaint();
  	  int len = numStr.length();
  	  int digits = getSubscriptDigitCount();
  	  String main = numStr, sub = "";
  	  // The text is split only when the subscript count is above zero and below the string length;
  	  // for example, ": 12.34" with 2 digits gives main ": 12." and sub "34", while 7 or more
  	  // digits leaves it unsplit.
  	  if ((digits > 0) && (digits < len))
  	  {
  	  	main = numStr.substring(0, len-digits);
  	  	sub = numStr.substring(len-digits);
  	  }
  	  
  	  int x = getValueTabPosition();
  	  double mainW = f.width(main);  
  	  g.drawString(main, x, y); // paint no-subscript portion with the non-subscript font
  	  
  	  if (sub.length() > 0)
  	  {
  	  	// The subscript starts where the main part ends, measured with the full-size font.
  	  	double subX = x + mainW ;
    	  g.setFont(f0);
    	  g.drawString(sub, subX, y); // paint subscript portion
  	  }
  	}
  }
  
  // Get the tab support only - with the padding space
  String getPaintTabCharString()
  {
  	String ret = getValueTabSeparator();
  	// A single space separator means no separator is drawn, and any other separator gets one
  	// trailing space, so ":" becomes ": ".
  	if (ret.equals(" ")) // a space separator means no tab character
  		ret = "";
    else
      ret += " "; // always add the space padding on the end of the tab for consistency
  	return ret;
  }
  
  // Value read from the "in" slot through the base class.
  float getDispValue()
  {
  	// If no value is available, the base class returns the 0.0f default.
  	return getInValue(0.0f); // gets the value from the component in the base class
  }
  
////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////
  
  public String defaultName() { return "NumLbl"; }
}
