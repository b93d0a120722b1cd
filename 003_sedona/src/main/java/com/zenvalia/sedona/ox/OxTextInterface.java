/*
 * Gives what a text widget paints: text, font, color, subscript digits, alignment and the fonts it
 * needs.
 */
package com.zenvalia.sedona.ox;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.ui.enums.BHalign;

public interface OxTextInterface
{
  public String getPaintText();

  public BFont getPaintFont();
  
  public BColor getTextColor();
  
  public int getSubscriptDigitCount();
  
  public BHalign getAlignment();
  
  public BFont[] getRequiredFonts();

}
