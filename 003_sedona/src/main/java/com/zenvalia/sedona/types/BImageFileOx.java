package com.zenvalia.sedona.types;

import com.zenvalia.sedona.OntImageUtil;

import java.io.File;
import java.io.IOException;

import javax.baja.file.BFileSystem;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import sedona.util.FileUtil;

/**
 * User Define type for setting an image file name + extension string for use in oxWorks
 */
public class BImageFileOx extends BStruct
{

////////////////////////////////////////////////////////////////
// Property "imageFileName"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code imageFileName} property.
 * @see #getImageFileName
 * @see #setImageFileName
 */
public static final Property imageFileName = newProperty(0, "", null);

/**
 * Get the {@code imageFileName} property.
 * @see #imageFileName
 */
public String getImageFileName() { return getString(imageFileName); }

/**
 * Set the {@code imageFileName} property.
 * @see #imageFileName
 */
public void setImageFileName(String v) { setString(imageFileName, v, null); }

////////////////////////////////////////////////////////////////
// Property "fileExtension"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code fileExtension} property.
 * @see #getFileExtension
 * @see #setFileExtension
 */
public static final Property fileExtension = newProperty(0, "null", null);

/**
 * Get the {@code fileExtension} property.
 * @see #fileExtension
 */
public String getFileExtension() { return getString(fileExtension); }

/**
 * Set the {@code fileExtension} property.
 * @see #fileExtension
 */
public void setFileExtension(String v) { setString(fileExtension, v, null); }

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImageFileOx.class);

  //endregion Type

  public BImageFileOx()
  {
    // Replaces the "null" default declared for fileExtension, so a new instance has both parts
    // empty.
    setImageFileName("");
    setFileExtension("");
  }

  private BImageFileOx(String file, String imageExtension)
  {
    setImageFileName(file);
    setFileExtension(imageExtension);
  }

  @Override
  public String toString(Context cx)
  {
    // For example, ("logo", "bmp") gives "logo.bmp". With an empty extension only the name is
    // returned, and an empty name gives "".
    String oxImage = getImageFileName();
        if(!oxImage.isEmpty() && !getFileExtension().isEmpty())
          oxImage += "." + getFileExtension();
    return oxImage;
  }

  public boolean isNull()
  {
    // Only the name decides nullness, so an extension on its own still counts as null.
    return getImageFileName().isEmpty();
  }

  public static BImageFileOx make(String file, String imageExtension)
  {
    return new BImageFileOx(file, imageExtension);
  }
  public static BImageFileOx make(String path)
  {
    // Splits the path into a base name and an extension with FileUtil.
    return new BImageFileOx(FileUtil.getBase(path), FileUtil.getExtension(path));
  }
  public static BImageFileOx make(File file)
  {
    // Only the file name is kept and the directory is dropped, because files are always looked up
    // in the image bank.
    return make(file.getName());
  }
  public static BImageFileOx makeNull()
  {
    return new BImageFileOx("", "");
  }

  /**
   * Get this ox image file
   * @return The file representing this oxImage (null if not found)
   */
  public File getFile()
  {
    if(!isNull())
    {
      // Looked up only in OntImageUtil.oxImageBank.
      File f = new File(OntImageUtil.oxImageBank, getImageFileName() + "." + getFileExtension());
      if(f.exists())
        return f;
    }
    return null;
  }

  public File getFile(int i)
  {
    // Numbered variants are searched only when the base image file itself exists.
    if(getOrd() != null)
    {
      String name = getImageFileName();
      String extension = getFileExtension();

      // trim off existing number, if any
      while(!name.isEmpty() && Character.isDigit(name.charAt(name.length() - 1)))
        name = name.substring(0, name.length() - 1);

      // Trailing digits of the name are replaced by i. For example, "fan12" with extension "png"
      // and i = 3 looks for "fan3.png".
      File f = new File(OntImageUtil.oxImageBank, name + i + "." + extension);
      if(f.exists())
        return f;
    }
    return null;
  }

  public File[] getImageFiles(int maxImageFile)
  {
    // The shared NULL instance and a count of zero or less both give an empty array. Otherwise
    // indexes 0 to maxImageFile are filled, with missing files left as null.
    if(this != NULL && (maxImageFile > 0))
    {
      File[] result = new File[maxImageFile+1];
      for(int i = 0; i <= maxImageFile; i++)
      {
        result[i] = getFile(i);
      }
      return result;
    }
    return new File[0];
  }


  /**
   * Get an ord of the file
   * @return the ord to the file or null if file not found
   */
  public BOrd getOrd()
  {
    File f = getFile();
    if(f != null && f.exists())
      return BFileSystem.INSTANCE.localFileToOrd(f);
    return null;
  }

  /**
   * Get the image representing this oxFileImage (BImage.NULL if not found)
   * @return The image representing this oxImage (BImage.NULL if not found)
   */
  public BImage getImage()
  {
    if(getOrd() == null)
      return BImage.NULL;
    return BImage.make(getOrd());
  }

  public BImage getImage(int i)
  {
    File f = getFile(i);
    if(f != null)
      return BImage.make(BFileSystem.INSTANCE.localFileToOrd(f));
    else
      return BImage.NULL;

  }

  public BImage[] getImages(int length)
  {
    // Holds length + 1 entries for indexes 0 to length, and missing files become BImage.NULL.
    BImage[] images = new BImage[length+1];
    for(int i = 0; i <= length; i++)
    {
       images[i] = getImage(i);
    }
    return images;
  }




  /**
   * If file is not a png, convert it
   * @return String Image Name of the image file without the extension
   */
  public BString imageCommit()
  {
    if(!isNull() && !getFileExtension().equalsIgnoreCase("png"))
    {
      try
      {
        // On a null result or an IOException the existing extension is kept.
        File imgFile = OntImageUtil.convertToPng(getFile());
        if(imgFile != null) //Otherwise we will keep the existing extension
          setFileExtension("png");
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
      }
    }

    // Returns the name without its extension, whether or not a conversion ran.
    return BString.make(getImageFileName());
  }


  /**
   * getImageFiles compares against this instance by identity, so a separate empty instance is not
   * treated as it.
   */
  public static final BImageFileOx NULL = BImageFileOx.make("", "");

}
