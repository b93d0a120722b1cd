/*
 * Links Niagara fonts, the font files in the font bank and the font settings stored on Sedona
 * components. getSystemFonts builds an enum of the usable font names in the bank. The make methods
 * convert between a bold/italic/underline bitmask and a font string or value, and
 * nativeFileForFont maps a font back to its bank file name. The set builders walk an offline app's
 * component tree and collect the font strings it uses.
 */
package com.zenvalia.sedona;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.baja.file.FileUtil;
import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.util.Array;
import javax.baja.util.SortUtil;

import sedona.Component;
import sedona.Env;
import sedona.Type;
import sedona.offline.OfflineApp;

public class OntFontUtil
{

  public static BEnumRange getSystemFonts()
  {
    // take a look into the font bank
    String[] fonts;
    Array fontnames = new Array(String.class);
    Array fontsizes = new Array(BDouble.class);
    // The default font is added first, so the enum is never empty.
    fontnames.add(DEFAULT_FONT_STR);
    fontsizes.add(BDouble.make(DEFAULT_FONT.getSize()));
    // Creating the bank first means listFiles returns an array rather than null.
    if (!fontBank.exists())
      fontBank.mkdirs();
    
    File[] dirFiles = fontBank.listFiles();
    for (int i = 0; i < dirFiles.length; i++)
    {
      try
      {
        String filename = FileUtil.getBase(dirFiles[i].getName());
        // Files whose base name does not parse as a font throw or give a null font and are
        // skipped; the escaped name is added only once.
        BFont font = BFont.make(filename);  // try and make a font from the name
        String fontStr = SlotPath.escape(filename);
        if (!font.isNull() && !fontnames.contains(fontStr))
        {
          fontnames.add(fontStr);
          fontsizes.add(BDouble.make(font.getSize()));
        }
      } catch (Exception e)
      {
      }
    }
    
    fonts = new String[]{DEFAULT_FONT_STR};
    if (fontnames.size() > 0)
    {
      fonts = (String[])fontnames.trim();
      // Sorts fonts in place, using the matching sizes as keys, so the list runs from smallest to
      // largest point size.
      SortUtil.sort(fontsizes.trim(), fonts); // put in ascending order of size
    }
    return BEnumRange.make(fonts);
  }
  
  /**
   * Example: attribute 3 with size 12 gives "bold italic 12pt Tahoma".
   */
  public static String makeFontString(int fontName, int fontSize, int fontAttribute)
  {
    // attribute bits: 1 = bold, 2 = italic, 4 = underline
    boolean bold = (fontAttribute & 1) > 0;
    boolean italic = (fontAttribute & 2) > 0;
    boolean underline = (fontAttribute & 4) > 0;
    
    String fontStr = "";
    if (bold)
      fontStr += "bold ";
    if (italic)
      fontStr += "italic ";
    if (underline)
      fontStr += "underline ";
    
    fontStr = fontStr + fontSize + "pt ";
    fontStr = fontStr + "Tahoma";
    return fontStr;
  }
  
  /**
   * Uses the same bit values that makeFontString decodes, so a bold underlined font gives 5.
   */
  public static BValue makeFontAttr(BFont font)
  {
    int bits = 0;
    if (font.isBold())
      bits += 1;
    if (font.isItalic())
      bits += 2;
    if (font.isUnderline())
      bits += 4;
    return BInteger.make(bits);
  }
  
  /**
   * Builds the file name from optional "bold " and "italic ", the integer size, "pt ", the font
   * name and ".bin"; underline is not part of the name. Example: bold 12pt Tahoma looks for "bold
   * 12pt Tahoma.bin", and null is returned if it is absent.
   */
  public static File nativeFileForFont(BFont f)
  {
    String s = "";
    if (f.isBold())
      s = "bold ";
    if (f.isItalic())
      s += "italic ";
    s += (int)f.getSize() + "pt " + f.getName() + ".bin";
    File fontFile = new File(fontBank, s);
    if (fontFile.exists())
      return fontFile;
    return null;
  }
  
  public static HashSet<String> getFontNamesInApp(OfflineApp app)
  {
    HashSet<String> set = new HashSet<String>();
    addFontNamesToSet(app, app, set);
    return set;
  }
  
  /**
   * Depth-first walk of the tree. Label components add the string built from their fontName,
   * fontSize and fontAttributes slots, and ScheduleLabelSet components add two fixed sizes. The
   * set removes duplicates.
   */
  public static void addFontNamesToSet(OfflineApp app, Component comp, Set<String> set)
  {
    Type labelType = app.schema.type("ontrolOx::Label");
    
    if (comp.type.is(labelType))
    {
      set.add(makeFontString(comp.getInt("fontName"), comp.getInt("fontSize"), comp.getInt("fontAttributes")));
    }
    
    Type scheduleLabelSet = app.schema.type("ontrolOx::ScheduleLabelSet");
    if (comp.type.is(scheduleLabelSet))
    {
      set.add("9pt Tahoma");
      set.add("12pt Tahoma");
    }
    
    Component[] children = comp.getChildren();
    for (int i = 0; i < children.length; i++)
    {
      addFontNamesToSet(app, children[i], set);
    }
    
  }
  
  public static File fontBank = new File(Env.home, "ontrol/fontBank");
  /**
   * Escaped the same way as the bank names in getSystemFonts, so contains() compares like with
   * like.
   */
  public static String DEFAULT_FONT_STR = SlotPath.escape("16pt Tahoma");
  public static BFont DEFAULT_FONT = BFont.make("16pt Tahoma");
}
