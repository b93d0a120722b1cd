/*
 * Converts images between standard formats and a native binary. That binary has a 64-byte header
 * (a 32-byte name, a mode byte, little-endian 16-bit width and height, and 27 zero bytes) followed
 * by pixels in little-endian RGB565; in mode 1 each pixel is preceded by an alpha byte. Sources
 * live in the image bank, native files go to its natives subfolder, and PNG copies are written
 * back to the bank. The set builders walk an offline app's component tree and collect the image
 * names referenced by widget and page slots.
 */
package com.zenvalia.sedona;

import com.zenvalia.sedona.types.BImageFileOx;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import javax.baja.file.FileUtil;
import javax.imageio.ImageIO;

import sedona.Component;
import sedona.Env;
import sedona.Slot;
import sedona.Type;
import sedona.offline.OfflineApp;

public class OntImageUtil
{
  public static void makeDirectories()
  {
    if (!oxImageBank.exists())
      oxImageBank.mkdirs();
    
    File nativeBank = new File(oxImageBank, "natives");
    if (!nativeBank.exists())
      nativeBank.mkdirs();
  }
  
  /**
   * The PNG goes in the image bank, named after bin with its last extension replaced. The cast
   * holds because the stream overload always returns a ByteArrayOutputStream, and an I/O error
   * gives null.
   */
  public static File convertNativeToPng(File bin)
  {
    File png;
    try
    {
      String name = bin.getName();
      name = name.substring(0,name.lastIndexOf('.'));
      name += ".png";
      png = new File(oxImageBank, name);
      try (FileOutputStream os = new FileOutputStream(png); InputStream in = new FileInputStream(bin))
      {
        os.write(((ByteArrayOutputStream)convertNativeToPng(in, bin.length(), bin.getName())).toByteArray());
      }
    } catch (FileNotFoundException e)
    {
      System.out.println(e.getLocalizedMessage());
      return null;
    } catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    
    return png;
  }
  
  /**
   * Reads the header fields in order and then treats every remaining byte as pixels, so fileLength
   * must be at least 64. The input stream is closed here.
   */
  public static OutputStream convertNativeToPng(InputStream nativeFile, long fileLength, String fileName)
  {
    byte name[] = new byte[32];
    byte mode[] = new byte[1];
    byte width[] = new byte[2];
    byte height[] = new byte[2];
    byte unused[] = new byte[27];
    byte pix[] = new byte[(int)fileLength-64];
    try
    {
      nativeFile.read(name);
      nativeFile.read(mode);
      nativeFile.read(width);
      nativeFile.read(height);
      nativeFile.read(unused);
      nativeFile.read(pix);
      nativeFile.close();
    } catch (FileNotFoundException e)
    {
      e.printStackTrace();
    } catch (IOException e)
    {
      e.printStackTrace();
    }
    
    // The low byte is masked to unsigned and the high byte shifted by 8, so bytes 0x40, 0x01 give
    // 320.
    int iW = (width[1] << 8) + (0xFF & width[0]);
    int iH = (height[1] << 8) + (0xFF & height[0]);

    // Mode 0 means opaque pixels of two bytes each; any other mode means three bytes per pixel
    // with alpha first.
    int imgType = mode[0] == 0 ? 
        BufferedImage.TYPE_INT_RGB :
        BufferedImage.TYPE_INT_ARGB;
        
    BufferedImage b = new BufferedImage(iW, iH, imgType);
    int idx;
    for (int h = 0; h < iH; h++)
    {
      for (int w = 0; w < iW; w++)
      {
        int r,g,b16, a;
        a = 0xFF; // alpha channel
        // Row-major pixel index: mode 0 colour starts at 2*idx, and mode 1 has alpha at 3*idx with
        // colour at the next byte.
        idx = (h*(iW)+w);
        int cIdx = 0;
        if (mode[0] == 0)
          cIdx = 2*idx; // RGB
        else
        {
          // The alpha byte is signed, but the shift by 24 pushes the sign-extended bits out, so
          // the top byte of argb ends up holding the raw byte.
          a = pix[3*idx]; // alpha + RGB
          cIdx = 3*idx + 1;
        }
        b16 = (0xFF & pix[cIdx]) + ((0xFF & pix[cIdx+1]) << 8); // little endian b565
        // Splits the 5-6-5 fields and scales each to 0..255; for example 0xF800 gives r=31 scaled
        // to 255 with g and b at 0, an opaque red.
        r = (b16 & 0xF800) >> 11;
        g = (b16 & 0x07E0) >> 5;
        b16 = (b16 & 0x001F) >> 0;
        int argb = 
            (a << 24) | 
            (r*255/31 << 16) | 
            (g*255/63 << 8) | 
            (b16*255/31);
        
        b.setRGB(w, h, argb);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
    {
      // If writing fails the returned stream may be empty.
      ImageIO.write(b, "png", out);
    } catch (IOException e)
    {
      e.printStackTrace();
    }
    return out;
  }
  
  /**
   * The target is natives/<name without last extension>.bin beside the source; mkdir creates only
   * that one missing level.
   */
  public static File convertImageToNativeFormat(File theFile)
  {
    String imageFileName = theFile.getName();
    
    // get the filename without the extension    
    String filename = imageFileName.substring(0,imageFileName.lastIndexOf("."));

    File nativeFolder = new File(theFile.getParent(),"natives");
    if (!nativeFolder.exists())
    {
      nativeFolder.mkdir();
    }
    File nativeOutputFile = new File(nativeFolder,filename+".bin");

    return convertImageToNativeFormat(theFile, nativeOutputFile);
    
  }

  /**
   * Returns dest on success and null if reading or writing fails.
   */
  public static File convertImageToNativeFormat(File source, File dest)
  {
    String filename = source.getName();
    filename = filename.substring(0,filename.lastIndexOf("."));
    
    int w,h;
    PrintStream p;
    try (FileOutputStream fos = new FileOutputStream(dest))
    {
      BufferedImage b = ImageIO.read(source);
      // The mode byte is 1 only for translucent images. Images at least 320x240 are forced to mode
      // 0, so their alpha is dropped and each pixel takes two bytes.
      int transparentByte = b.getTransparency() == Transparency.TRANSLUCENT ?
          1 : 0;
      w = b.getWidth();
      h = b.getHeight();
      if (w >= 320 && h >= 240)
        transparentByte = 0;
      p = new PrintStream(fos);
      // The name is cut or zero-padded to fill the 32-byte name field.
      byte[] nameBytes = filename.getBytes();
      // The name is encoded with the platform charset, so "logo" gives 4 bytes followed by 28
      // zeros.
      p.write(nameBytes, 0, Math.min(nameBytes.length, 32));
      
      for (int i = 32-nameBytes.length;i>0;--i) // write 0's
        fos.write(0);
      
      fos.write(transparentByte);
      
      // Low byte first, so a width of 320 is written as 0x40, 0x01; the decoder reads it back the
      // same way.
      fos.write(w&0xFF);
      fos.write(w>>8);
      
      fos.write(h&0xFF);
      fos.write(h>>8);
      
      for (int i = 0; i < 27; ++i)
        fos.write(0);
      
      for (int y = 0; y < h; ++y)
      {        
        for (int x = 0; x < w; ++x)
        {
          Color c = new Color(b.getRGB(x, y), true);
          // Keeps the top 5 bits of red, 6 of green and 5 of blue; pure red gives 0xF800, written
          // below as 0x00, 0xF8.
          int rgb565 = ((c.getRed() >> 3) << 11) | ((c.getGreen() >> 2) << 5) | (c.getBlue() >> 3);
          if (transparentByte == 1)
            fos.write(c.getAlpha());// keep color values
          fos.write(rgb565&0xFF);
          fos.write(rgb565>>8);
        }
      }
      p.close();
      return dest;
    } catch (FileNotFoundException e)
    {
      e.printStackTrace();
    } catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Rewrites any image ImageIO can read as a PNG in the image bank under the same base name, and
   * returns null when no PNG writer accepts it. An unreadable format makes ImageIO.read return
   * null, which ImageIO.write rejects with IllegalArgumentException.
   */
  public static File convertToPng(File image) throws FileNotFoundException, IOException
  {
    if (image == null || !image.exists())
      throw new FileNotFoundException();
    File png = new File(oxImageBank, FileUtil.getBase(image.getName()) + ".png");
    if (ImageIO.write(ImageIO.read(image), "png", png))
      return png;
    return null;
  }
  
  public static HashSet<String> getImageNamesInApp(OfflineApp app)
  {
    HashSet<String> set = new HashSet<String>();
    addImageNamesToSet(app, app, set);
    return set;
  }
  
  /**
   * Widget and OxPage components, including subtypes, add the non-empty value of each slot whose
   * name ends in "mageFileName", a suffix that matches either case of the first letter. Prefix
   * slots add one name per index: prefix "fan" with maxIndex 3 gives fan0, fan1 and fan2. Then the
   * walk recurses into children.
   */
  public static void addImageNamesToSet(OfflineApp app, Component comp, Set<String> set)
  {
    Type widgetType = app.schema.type("ontrolOx::Widget");
    Type oxPageType = app.schema.type("ontrolOx::OxPage");
    
    if (comp.type.is(widgetType) || comp.type.is(oxPageType))
    {
      Slot[] slots = comp.type.slots;
      for (int i = 0; i < slots.length; ++i)
      {
        Slot s = slots[i];
        if (s.name.endsWith("mageFileName"))
        {
          String name = comp.getStr(s);
          if (!name.isEmpty())
          {
            set.add(name);
          }
        } else if (s.name.endsWith("mageFileNamePrefix"))
        {
          String name = comp.getStr(s);
          if (!name.isEmpty())
          {
            for (int j = 0; j < comp.getInt("maxIndex"); ++j)
            {
              set.add(name+j);
            }
          }
        }
      }
    }

    Component[] children = comp.getChildren();
    for (int i = 0; i < children.length; i++)
    {
      addImageNamesToSet(app, children[i], set);
    }
    
  }
  
  public static File oxImageBank = new File(Env.home, "ontrol/imageBank");
}
