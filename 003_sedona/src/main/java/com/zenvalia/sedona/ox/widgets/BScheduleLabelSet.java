package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.OxImageInterface;
import com.zenvalia.sedona.ox.OxTextInterface;
import com.zenvalia.sedona.types.BImageFileOx;
import com.zenvalia.sedona.types.BOxText;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import java.io.File;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Displays true/false text, colors and images depending on a boolean in slot
 */
public class BScheduleLabelSet
  extends BLabel
  implements OxImageInterface, OxTextInterface
{

  //region Properties

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code in} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BOOL_IN, null);

  /**
   * Get the {@code in} property.
   * @see #in
   */
  public BSedonaSlotOrdText getIn() { return (BSedonaSlotOrdText)get(in); }

  /**
   * Set the {@code in} property.
   * @see #in
   */
  public void setIn(BSedonaSlotOrdText v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// Property "labelText"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code labelText} property.
   * @see #getLabelText
   * @see #setLabelText
   */
  public static final Property labelText = newProperty(0, BOxText.make("off;on;null;"), BFacets.make(
  "sedonaSlotName", BString.make("text"), 
  "itemLabels", BString.make("False Text;TrueText;Null Text"), 
  "customHandling", BBoolean.make(true)));

  /**
   * Get the {@code labelText} property.
   * @see #labelText
   */
  public BOxText getLabelText() { return (BOxText)get(labelText); }

  /**
   * Set the {@code labelText} property.
   * @see #labelText
   */
  public void setLabelText(BOxText v) { set(labelText, v, null); }

////////////////////////////////////////////////////////////////
// Property "trueImageFileName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trueImageFileName} property.
   * @see #getTrueImageFileName
   * @see #setTrueImageFileName
   */
  public static final Property trueImageFileName = newProperty(0, BImageFileOx.NULL, null);

  /**
   * Get the {@code trueImageFileName} property.
   * @see #trueImageFileName
   */
  public BImageFileOx getTrueImageFileName() { return (BImageFileOx)get(trueImageFileName); }

  /**
   * Set the {@code trueImageFileName} property.
   * @see #trueImageFileName
   */
  public void setTrueImageFileName(BImageFileOx v) { set(trueImageFileName, v, null); }

////////////////////////////////////////////////////////////////
// Property "falseImageFileName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code falseImageFileName} property.
   * @see #getFalseImageFileName
   * @see #setFalseImageFileName
   */
  public static final Property falseImageFileName = newProperty(0, BImageFileOx.NULL, null);

  /**
   * Get the {@code falseImageFileName} property.
   * @see #falseImageFileName
   */
  public BImageFileOx getFalseImageFileName() { return (BImageFileOx)get(falseImageFileName); }

  /**
   * Set the {@code falseImageFileName} property.
   * @see #falseImageFileName
   */
  public void setFalseImageFileName(BImageFileOx v) { set(falseImageFileName, v, null); }

////////////////////////////////////////////////////////////////
// Property "trueTextColor"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trueTextColor} property.
   * @see #getTrueTextColor
   * @see #setTrueTextColor
   */
  public static final Property trueTextColor = newProperty(0, BColor.black, null);

  /**
   * Get the {@code trueTextColor} property.
   * @see #trueTextColor
   */
  public BColor getTrueTextColor() { return (BColor)get(trueTextColor); }

  /**
   * Set the {@code trueTextColor} property.
   * @see #trueTextColor
   */
  public void setTrueTextColor(BColor v) { set(trueTextColor, v, null); }

////////////////////////////////////////////////////////////////
// Property "falseTextColor"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code falseTextColor} property.
   * @see #getFalseTextColor
   * @see #setFalseTextColor
   */
  public static final Property falseTextColor = newProperty(0, BColor.black, null);

  /**
   * Get the {@code falseTextColor} property.
   * @see #falseTextColor
   */
  public BColor getFalseTextColor() { return (BColor)get(falseTextColor); }

  /**
   * Set the {@code falseTextColor} property.
   * @see #falseTextColor
   */
  public void setFalseTextColor(BColor v) { set(falseTextColor, v, null); }

////////////////////////////////////////////////////////////////
// Property "trueBackgroundColor"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trueBackgroundColor} property.
   * @see #getTrueBackgroundColor
   * @see #setTrueBackgroundColor
   */
  public static final Property trueBackgroundColor = newProperty(0, BColor.white, null);

  /**
   * Get the {@code trueBackgroundColor} property.
   * @see #trueBackgroundColor
   */
  public BColor getTrueBackgroundColor() { return (BColor)get(trueBackgroundColor); }

  /**
   * Set the {@code trueBackgroundColor} property.
   * @see #trueBackgroundColor
   */
  public void setTrueBackgroundColor(BColor v) { set(trueBackgroundColor, v, null); }

////////////////////////////////////////////////////////////////
// Property "falseBackgroundColor"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code falseBackgroundColor} property.
   * @see #getFalseBackgroundColor
   * @see #setFalseBackgroundColor
   */
  public static final Property falseBackgroundColor = newProperty(0, BColor.white, null);

  /**
   * Get the {@code falseBackgroundColor} property.
   * @see #falseBackgroundColor
   */
  public BColor getFalseBackgroundColor() { return (BColor)get(falseBackgroundColor); }

  /**
   * Set the {@code falseBackgroundColor} property.
   * @see #falseBackgroundColor
   */
  public void setFalseBackgroundColor(BColor v) { set(falseBackgroundColor, v, null); }

  //endregion Properties

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScheduleLabelSet.class);

  //endregion Type

  //region Image Interface

  public BImage[] getImages()
  {
    // Order matters: index 0 is the true image and index 1 the false image, and getImage relies on
    // that order. A missing file gives BImage.NULL rather than null.
    return new BImage[] { getTrueImageFileName().getImage(), getFalseImageFileName().getImage() };
  }

  @Override
  public boolean paintBackground()
  {
    // The background fill is painted only when the current state shows no image, so an image takes
    // the place of the background color.
    return getImage().isNull();
  }

  public File[] getImageFiles()
  {
    // Uses the same true-then-false order as getImages. An entry is null when its name is empty or
    // the file is not in the image bank.
    return new File[] { getTrueImageFileName().getFile(),getFalseImageFileName().getFile() };
  }

  //endregion Image Interface

  //region Text Interface
  public String getPaintText()
  {
    // Item 1 is the true text and item 0 the false text, and either is wrapped in the prefix and
    // suffix.
    BOxText labelText =  getLabelText();
    // With the default "off;on;null;" a false input paints "off". Item 2, the null text, is never
    // chosen here.
    return labelText.getPrefixValue() + (getInValue(false)?labelText.getItemValue(1):labelText.getItemValue(0)) + labelText.getSuffixValue();
  }

  //endregion Text Interface


  /**
   * Reads the label text from the sedona component's text slot.
   */
  @Override
  public void updateFromComponent()
  {
    // Base class state is read first, and then the label text is replaced from the component's
    // "text" slot.
    super.updateFromComponent();
    //set label text from the text slot
    setLabelText(BOxText.make(convertSedonaPropertyToString(sedComp.s(), "text").getString()));
  }

  @Override
  public void saveToComponent() throws Exception
  {
    super.saveToComponent();

    // Stores the whole item list in its string form, so updateFromComponent can rebuild it with
    // BOxText.make.
    String value = getLabelText().toString(null);
    this.sedComp.set("text", BString.make(value));
  }

  // Fonts needed by this widget besides the paint font
  @Override
  public BFont[] getRequiredFonts()
  {
    // The two fixed Tahoma sizes are always included along with whatever paint font is configured.
    return new BFont[] { getPaintFont(), BFont.make("9pt Tahoma"), BFont.make("12pt Tahoma") };
  }

  @Override
  public String defaultName()
  {
    return "Sched";
  }

  /**
   * Get the text color.
   */
  public BColor getTextColor()
  {
    // Uses the same in-value test as getPaintText and getImage, so text, colors and image always
    // switch together.
    return getInValue(false)?getTrueTextColor():getFalseTextColor();
  }

  /**
   * Get the background color.
   */
 @Override
 public BColor getBackgroundColor()
  {
    // Chooses the true or false background with the same test, so this state-based color replaces
    // any single stored one.
    return getInValue(false)?getTrueBackgroundColor():getFalseBackgroundColor();
  }

  public BImage getImage()
  {
    // Index 0 is the true image, which matches the order built in getImages.
    return getImages()[getInValue(false)?0:1];
  }

}
