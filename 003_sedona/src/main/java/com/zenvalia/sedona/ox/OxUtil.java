package com.zenvalia.sedona.ox;

import com.zenvalia.sedona.OntImageUtil;
import com.zenvalia.sedona.types.BImageFileOx;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;

public class OxUtil
{
  /**
   * An empty name gives a null image. When the PNG is not present locally, the editor is asked to
   * fetch the native .bin from the "images" folder, which is then converted to PNG if it arrived.
   */
  public static BImageFileOx makeImageFileOx(BOxEditor editor, String imageFileName)
  {
    if (imageFileName.isEmpty())
      return BImageFileOx.makeNull();
    BImageFileOx img = BImageFileOx.make(imageFileName, "png");// make the image file
    if (!img.isNull() && img.getFile() == null)
    {
      // check if it has a native source
      File imageFile = new File(OntImageUtil.oxImageBank, "natives/"+img.getImageFileName()+".bin");
      editor.receiveFile(imageFile, "images");
      if (imageFile.exists())
      {
        OntImageUtil.convertNativeToPng(imageFile);
      }
    }
    return img;
  }

  public static BBrush rgb565toBBrush(BValue color)
  {
    // Throws ClassCastException unless the value is a BInteger.
    int rgb565 = ((BInteger)color).getInt();
    return BBrush.makeSolid(rgb565toBColor(rgb565));
  }
  
  /**
   * Scales the 5/6/5-bit fields to 0..255. For 0x8410: red 16*255/31=131, green 32*255/63=129,
   * blue 131. Expects 0..0xFFFF; any higher bits would land in red.
   */
  public static BColor rgb565toBColor(int rgb565)
  {
    return BColor.make((((rgb565>>11)*255)/31), 
        (((rgb565>>5)&0x3F)*255)/63,
        ((rgb565&0x1F)*255)/31);
  }

  /**
   * Keeps the top 5, 6 and 5 bits of each channel. 131,129,131 maps back to 0x8410.
   */
  public static int BColorToRgb565(BColor c)
  {
    int r = 0;
    r |= ((c.getRed()>>3)<<11);
    r |= ((c.getGreen()>>2)<<5);
    r |= (c.getBlue()>>3);
    return r;
  }
  
  public static byte[] stringToBytes(String str)
  {
    // Adds a zero terminator, so "Hi" becomes three bytes. Encodes as UTF-8, as the buffer slots
    // are read back.
    byte[] strBytes = str.getBytes(StandardCharsets.UTF_8);
    byte[] newBytes = new byte[strBytes.length+1];
    System.arraycopy(strBytes, 0, newBytes, 0, strBytes.length);
    return newBytes;
  }

  public static BBlob stringToBlob(String str)
  {
    return BBlob.make(stringToBytes(str));
  }
  
  /**
   * Cuts the name to 7 characters and returns it if free. Otherwise strips trailing digits and
   * appends 1..99999, shortening the prefix to stay within 7. If "Label12" is taken, it tries
   * Label1..Label99, then Labe100.
   */
  public static String generateUniqueName(String name, BComponent comp)
  {
    // maximum name length
    final int maxNameLength = 7; 
    if (name.length() > maxNameLength)
      name = name.substring(0, maxNameLength);
    if (comp.get(name) == null) 
      return name;

    // first remove any numbers at the end
    int firstDigitPos = -1;
    // The loop stops before index 0, so the first character is never stripped, even when it is a
    // digit.
    for(int i=name.length()-1; i>0; i--) 
    {
      if (Character.isDigit(name.charAt(i)))
        firstDigitPos = i;
      else break;
    }
    String prefix = name;
    if (firstDigitPos != -1) 
      prefix = name.substring(0, firstDigitPos);

    // try increasingly larger numbers
    String name2 = prefix;
    for(int numDigits=1; numDigits<=5; numDigits++) 
    {
      int min = numDigits == 1 ? 1 : (int)Math.pow(10, numDigits-1);
      int max = (int)Math.pow(10, numDigits);

      // make sure the name doesn't exceed the limit. shorten the prefix if necessary.
      while ((name2 + min).length() > maxNameLength)
        name2 = name2.substring(0, name2.length()-1);
      
      for(int suffix=min; suffix<max; suffix++) 
      {
        String curName = name2 + suffix;
        if (comp.get(curName) == null) return curName;
      }
    }

    // if we got this far, then we were not able to generate a unique name
    throw new IllegalStateException("Could not generate a unique name");
  }

}
