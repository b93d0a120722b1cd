package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.OxUtil;
import com.zenvalia.sedona.types.BImageFileOx;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import javax.baja.sys.BBlob;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.ByteArrayUtil;

/**
 * BTimeKeypad extends BTextLabel; it reads the in value from the sedona
 * component and saves the text prefix to the sedona text slot.
 */
public class BTimeKeypad extends BTextLabel
{

  //region Properties

////////////////////////////////////////////////////////////////
// Property "textPrefix"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code textPrefix} property.
   * @see #getTextPrefix
   * @see #setTextPrefix
   */
  public static final Property textPrefix = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code textPrefix} property.
   * @see #textPrefix
   */
  public String getTextPrefix() { return getString(textPrefix); }

  /**
   * Set the {@code textPrefix} property.
   * @see #textPrefix
   */
  public void setTextPrefix(String v) { setString(textPrefix, v, null); }

////////////////////////////////////////////////////////////////
// Property "imageFileName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code imageFileName} property.
   * @see #getImageFileName
   * @see #setImageFileName
   */
  public static final Property imageFileName = newProperty(0, BImageFileOx.NULL, null);

  /**
   * Get the {@code imageFileName} property.
   * @see #imageFileName
   */
  public BImageFileOx getImageFileName() { return (BImageFileOx)get(imageFileName); }

  /**
   * Set the {@code imageFileName} property.
   * @see #imageFileName
   */
  public void setImageFileName(BImageFileOx v) { set(imageFileName, v, null); }

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code in} property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_SHORT_IN, null);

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

  //endregion Properties

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeKeypad.class);

  //endregion Type

  public String getPaintText()
  {
    // This widget paints no text of its own.
    return "";
  }


  /**
   * Reads the in value from the sedona component
   */
  @Override
  public void updateFromComponent()
  {
    super.updateFromComponent();
    // Caches the component's integer "in" slot after the base class has read its state. inValue is
    // assigned nowhere else.
    inValue = sedComp.s().getInt("in");
  }

  @Override
  public void saveToComponent() throws Exception
  {
    super.saveToComponent();
    // An empty prefix still gives a one-byte blob that holds only the terminator.
    String value = getTextPrefix();

    // The blob length comes from the character count of the prefix, not from the length of the
    // converted byte array.
    byte[] valueBytes = OxUtil.stringToBytes(value);
    byte[] blobBytes = new byte[value.length() + 1];  // +1 for the terminating null byte

    // Java zero-fills new arrays, so the byte after the copied text stays 0.
    ByteArrayUtil.copy(valueBytes, blobBytes);
    // The "text" slot receives raw bytes here, unlike the string value written by
    // BScheduleLabelSet.
    this.sedComp.set("text", BBlob.make(blobBytes));
  }

  @Override
  public String defaultName()
  {
    return "TimeKp";
  }

  /**
   * Holds the last value read from the component's "in" slot, and stays 0 until
   * updateFromComponent runs.
   */
  int inValue;
}
