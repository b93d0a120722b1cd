/*
 * Text label for a push button. Its paint text is the text property's string form, which the
 * isSimpleText facet marks as plain text.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.types.BOxText;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Model for label associated with push button
 */
public class BPushButtonLabel
  extends BTextLabel
{

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
 
  public BPushButtonLabel()
  {
  }
  
////////////////////////////////////////////////////////////////
// text
////////////////////////////////////////////////////////////////
 
  /**
   * Slot for the <code>text</code> property.
   * @see #getText
   * @see #setText
   */
  public static final Property text = newProperty(0, BOxText.DEFAULT,  BFacets.make("isSimpleText", BBoolean.make(true)));
  
  /**
   * Label content, marked with isSimpleText true and starting from BOxText.DEFAULT.
   */
  public BOxText getText() { return (BOxText)get(text); }
  public void setText(BOxText v) { set(text, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPushButtonLabel.class);
 
////////////////////////////////////////////////////////////////
// paint
////////////////////////////////////////////////////////////////
 
  public String getPaintText()
  {
    // The base class paints this string. It is the BOxText's toString() form, with no prefix,
    // suffix or item selection applied here.
    return getText().toString();
  }
  
////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////
 
  public String defaultName() { return "Label"; }
}
