/*
 * Shows one image out of a numbered set, chosen by a byte input. The set is held through
 * imageZero, the image whose file name is the prefix followed by "0". updateFromComponent rebuilds
 * imageZero from the component's imageFileNamePrefix, and saveToComponent commits image zero,
 * derives the prefix from it and commits the images for indices 1 to maxIndex. getImage, getImages
 * and getImageFiles all ask imageZero, bounded by maxIndex.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.OxUtil;
import com.zenvalia.sedona.ox.BOxWidget;
import com.zenvalia.sedona.ox.OxImageInterface;
import com.zenvalia.sedona.types.BImageFileOx;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import java.io.File;

import javax.baja.gx.BImage;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import sedona.Component;

/**
 * Image widget that shows one of a numbered image set selected by the input value.
 */
public class BNumericSelectImage
  extends BOxWidget
  implements OxImageInterface
{
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  public BNumericSelectImage()
  {
    // The shape property is hidden on this image widget.
    hideProperty(shape);
  }
  
////////////////////////////////////////////////////////////////
// in
////////////////////////////////////////////////////////////////

  /**
   * The slot name in Sedona widget component that maps to the IN property
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BYTE_IN, null);
  
  public BSedonaSlotOrdText getIn() { return (BSedonaSlotOrdText)get(in); }
  public void setIn(BSedonaSlotOrdText v) { set(in, v, null); }

////////////////////////////////////////////////////////////////
// imageZero
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>imageZero</code> property.
   * The imagezero data drives the behavior
   */
  public static final Property imageZero = newProperty(0, BImageFileOx.NULL, FACET_CUSTOM_HANDLING);
  
  public BImageFileOx getImageZero() { return (BImageFileOx)get(imageZero); }
  public void setImageZero(BImageFileOx v) { set(imageZero, v, null); }
  
////////////////////////////////////////////////////////////////
// maxIndex
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>maxIndex</code> property.
   * Highest image index; the images are named by the prefix followed by the index.
   */
  public static final Property maxIndex = newProperty(0, 0, null);
  
  public int getMaxIndex() { return getInt(maxIndex); }
  public void setMaxIndex(int v) { setInt(maxIndex, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericSelectImage.class);

////////////////////////////////////////////////////////////////
// updateFromComponent
////////////////////////////////////////////////////////////////
  
  @Override
  public void updateFromComponent()
  {
    super.updateFromComponent();
    Component sed = sedComp.s();
    String compPrefix = sed.getStr("imageFileNamePrefix");
    if (!compPrefix.isEmpty())
    {
    	
    	// Image zero is built from the prefix plus "0". For prefix "fan" it is "fan0".
    	setImageZero(OxUtil.makeImageFileOx(editor, compPrefix+"0"));
    	int maxIndex = sed.getInt("maxIndex");
    	// For indices 1 to maxIndex, makeImageFileOx is also called with prefix plus index. Only
    	// the index-0 result is stored in imageZero.
    	for (int i = 1; i <= maxIndex; i++)
    		OxUtil.makeImageFileOx(editor, compPrefix+i);
    }
  }

////////////////////////////////////////////////////////////////
// saveToComponent
////////////////////////////////////////////////////////////////
  
  /**
   * Convert the Ox model to the sedona model.
   */
  @Override
  public void saveToComponent()
  throws Exception
  {
  	super.saveToComponent();
    // All numbered images reuse image zero's file extension.
    String fileExt = getImageZero().getFileExtension();
    String prefix = getImageZero().imageCommit().getString();
    if (!prefix.isEmpty())
    {
      // Drops the last character, the "0" of image zero's name. A commit result of "fan0" gives
      // the prefix "fan", and the images then committed are "fan1" through "fan"+max.
      prefix = prefix.substring(0, prefix.length()-1);
      int max = getMaxIndex();
      for (int i = 1; i <= max; i++)
      {
      	String fileNameWoExt = prefix+i;
      	BImageFileOx imgOx = BImageFileOx.make(fileNameWoExt, fileExt);
      	imgOx.imageCommit();
      }
    }
    // When the commit result is empty, no numbered images are committed and an empty prefix is
    // stored.
    sedComp.set("imageFileNamePrefix", BString.make(prefix));
  }

////////////////////////////////////////////////////////////////
// from interface
////////////////////////////////////////////////////////////////
  public BImage getImage()
  {
  	// clamp the input value to 0..maxIndex
  	int v = Math.min(getMaxIndex(), Math.max(getInValue(0), 0));
  	// The input is clamped to 0..maxIndex. With maxIndex 3, an input of 5 shows image 3 and -2
  	// shows image 0.
  	return getImageZero().getImage(v);
  }
  public BImage[] getImages()
  {
  	// Returns the whole set, indices 0 to maxIndex, as held by imageZero.
  	return getImageZero().getImages(getMaxIndex());  	   
  }
  
  public File[] getImageFiles()
  {
  	// Files for the same range as getImages, also resolved through imageZero.
  	return getImageZero().getImageFiles(getMaxIndex());
  }
  
  public boolean paintBackground() { return false; }
  
////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////
  
  public String defaultName() { return "SelImg"; }

}
