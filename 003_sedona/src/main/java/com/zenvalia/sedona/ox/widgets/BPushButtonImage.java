/*
 * Image widget showing a single image file. imageFileName holds the image. getImage, getImages and
 * getImageFiles answer the image interface from it, each returning one element, and the shape
 * property is hidden.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.BOxWidget;
import com.zenvalia.sedona.ox.OxImageInterface;
import com.zenvalia.sedona.types.BImageFileOx;

import java.io.File;

import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Model for picture 
 */
public class BPushButtonImage
  extends BOxWidget
  implements OxImageInterface	
{
 
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  public BPushButtonImage()
  {
    // shape property needs to be unused, so hide it
    hideProperty(shape);
  }

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>imageFileName</code> property.
   * @see #getImageFileName
   * @see #setImageFileName
   */
  public static final Property imageFileName = newProperty(0, BImageFileOx.NULL, null);
  
  public BImageFileOx getImageFileName() { return (BImageFileOx)get(imageFileName); }
  public void setImageFileName(BImageFileOx v) { set(imageFileName, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPushButtonImage.class);
    
////////////////////////////////////////////////////////////////
// paint
////////////////////////////////////////////////////////////////
 
  public BImage getImage()
  {
  	// Image loaded through the imageFileName value.
  	return getImageFileName().getImage();
  }

  public BImage[] getImages()
  {
  	// The single image wrapped in a one-element array, for callers that handle image sets.
  	return new BImage[]{getImage()};
  }
  
  public File[] getImageFiles()
  {
  	// One-element array holding the file behind imageFileName.
  	return new File[]{getImageFileName().getFile()};
  }
  
  /**
   * Returns false, telling image-interface callers not to paint a background behind the image.
   */
  public boolean paintBackground() { return false; }
  
////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////
  
  public String defaultName() { return "Image"; }
  
  
}
