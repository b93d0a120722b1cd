package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.OntFontUtil;
import com.zenvalia.sedona.ox.BOxCanvasPane;
import com.zenvalia.sedona.ox.BOxWidget;
import com.zenvalia.sedona.ox.OxTextInterface;
import com.zenvalia.sedona.types.BOxInteger;

import java.io.File;

import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.enums.BHalign;

import sedona.Component;

/**
 * Base for text widgets. Maps font, subscript digits, transparency and alignment onto the Sedona
 * component's attributes and font slots.
 */
public abstract class BLabel
extends BOxWidget
implements OxTextInterface
{
  public static final Property font = newProperty(0, BDynamicEnum.make(0), FACET_CUSTOM_HANDLING);
  public BDynamicEnum getFont() {return (BDynamicEnum)get(font);}
  public void setFont(BDynamicEnum val) {set(font, val, null);}

  public static final Property subscriptDigits = newProperty(0, BOxInteger.DEFAULT,
      BFacets.make(BFacets.makeInt(0, 7), FACET_CUSTOM_HANDLING));
  public BOxInteger getSubscriptDigits() {return (BOxInteger)get(subscriptDigits);}
  public void setSubscriptDigits(BOxInteger val) {set(subscriptDigits, val, null);}

  public static final Property transparent = newProperty(0, false, FACET_CUSTOM_HANDLING);
  public boolean getTransparent() {return getBoolean(transparent);}
  public void setTransparent(boolean val) {setBoolean(transparent, val, null);}
	
  public static final Property alignment = newProperty(0, BHalign.left, FACET_CUSTOM_HANDLING);
  public BHalign getAlignment() {return (BHalign)get(alignment);}
  public void setAlignment(BHalign val) {set(alignment, val, null);}

  @Override
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BLabel.class);

  public BLabel() {}

  @Override
  public void started()
    throws Exception
  {
    super.started();
	  
    // set the default font. can't be set until started() is called,
    // so the enum range is available. then we need to pick the default
    // font tag, and set that.
    BEnumRange fontRange = ((BOxCanvasPane)getParent()).getEditor().availableFonts;
    // The tag is in the escaped form used by availableFonts. The parent must be a BOxCanvasPane.
    String fontTag = "$316pt$20Tahoma"; 
    // Throws InvalidEnumException if the tag is not in the range.
    int fontOrdinal = fontRange.tagToOrdinal(fontTag);

    // Only a font with no range yet is replaced, so a font already chosen or loaded is kept.
    if (getFont().getRange().equals(BEnumRange.NULL))
      setFont(BDynamicEnum.make(fontOrdinal, fontRange));
  }

  @Override
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    if (prop == alignment)
    {
      BHalign align = getAlignment();
      // Fill is rejected and replaced with center. That change passes this check, so it does not
      // loop.
      if (align == BHalign.fill) 
      {
        BDialog.error(getShell(), "FILL not supported!");
        setAlignment(BHalign.center);
      }
    }
  }

  @Override
  public void updateFromComponent()
  {
    super.updateFromComponent();

    Component comp = sedComp.s();
    // attrs layout: bits 0-2 hold the subscript digits, bit 3 set means opaque, bits 4-5 hold the
    // alignment ordinal. For example, 27 gives 3 digits, opaque, ordinal 1.
    int attrs = comp.getInt("attributes");
    setSubscriptDigits(BOxInteger.make(attrs & 7));  // bottom 3 bits of attrs
    setTransparent(((attrs & 8) == 0));  // 4th bit of attrs
    setAlignment(BHalign.make((attrs & 48) >> 4)); // bits 5,6 of attrs 
  
    // check if this font exists, and update the label's font if possible
    // if not, try to download it from the device and reload the available fonts
    // if still missing, just keep the device's font
    int size = comp.getInt("fontSize");
    String fontLbl = OntFontUtil.makeFontString(comp.getInt("fontName"), 
        size, 
        comp.getInt("fontAttributes"));
    String fontTag = SlotPath.escape(fontLbl);

    try
    {
      int newFont = editor.availableFonts.tagToOrdinal(fontTag);
      setFont(BDynamicEnum.make(newFont, editor.availableFonts));
    }
    catch(InvalidEnumException e)
    {
      // pull the font from the device
      File target = new File(OntFontUtil.fontBank, fontLbl + ".bin");
      // The label's font is left unchanged in this pass. Only the font list is refreshed and
      // requireReload set.
      editor.receiveFile(target, 
          "fonts");
      if (target.exists())
      {
        // target exists, meaning the font was pulled. update available fonts
        editor.availableFonts = OntFontUtil.getSystemFonts();
        editor.requireReload = true;
      }
    }
  }

  @Override
  public void saveToComponent()
    throws Exception
  {
    super.saveToComponent();

    // Inverse of updateFromComponent. Ordinal 1, opaque and 3 digits give 16|8|3 = 27.
    int attrs = 0;
    attrs |= getAlignment().getOrdinal()<<4; // bits 5,6 of attrs
    attrs |= (getTransparent() ? 0 : 8); // 4th bit of attrs 
    // Clamped to 0..7 so the count cannot spill into the transparency bit.
    attrs |= Math.max(0, Math.min(7, getSubscriptDigits().getInt())); // bottom 3 bits of attr
    sedComp.set("attributes", BInteger.make(attrs));
    
    // A null font leaves the component's font slots untouched. fontName is always written as 0.
    if (!getFont().isNull())
    {
      BFont font = getPaintFont();
      sedComp.set("fontSize", BInteger.make((int)font.getSize()));
      sedComp.set("fontName", BDynamicEnum.make(0));
      sedComp.set("fontAttributes", OntFontUtil.makeFontAttr(font));
    }
  }

  @Override
  public BFont getPaintFont()
  {
    // If the tag fails to parse, the stack trace is printed and OntFontUtil.DEFAULT_FONT is
    // returned.
    try
    {
      String fontTag = SlotPath.unescape(getFont().getTag());
      return BFont.make(fontTag);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    return OntFontUtil.DEFAULT_FONT;
  }
  
  @Override
  public int getSubscriptDigitCount()
  {
    return getSubscriptDigits().getInt();
  }

  @Override
  public boolean paintBackground()
  {
    return !getTransparent();
  }

  /**
   * Returns array of font objects that this label requires.
   */
  @Override
  public BFont[] getRequiredFonts()
  {
    return new BFont[] { getPaintFont() };
  }
}
