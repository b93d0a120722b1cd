/*
 * Shows one of two images chosen by a boolean input: the true image when the input reads true, the
 * false image otherwise. Both file names start as BImageFileOx.NULL, and the inherited shape
 * property is hidden, since the image fills the widget.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.BOxWidget;
import com.zenvalia.sedona.ox.OxImageInterface;
import com.zenvalia.sedona.types.BImageFileOx;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import java.io.File;

import javax.baja.gx.BImage;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanImage
    extends BOxWidget
    implements OxImageInterface
{
  /**
   * No background is filled under the image.
   */
  @Override
  public boolean paintBackground()
  {
    return false;
  }

  /**
   * DEFAULT_ON_CLONE puts this binding back to its default on copy, so a pasted widget doesn't
   * stay tied to the same input.
   */
  public static final Property in = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BOOL_IN, null);
  public BSedonaSlotOrdText getIn() {return (BSedonaSlotOrdText)get(in);}
  public void setIn(BSedonaSlotOrdText val) {set(in, val, null);}
	
  public static final Property trueImageFileName = newProperty(0, BImageFileOx.NULL, null);
  public BImageFileOx getTrueImageFileName() {return (BImageFileOx) get(trueImageFileName);}
  public void setTrueImageFileName(BImageFileOx val) {set(trueImageFileName, val, null);}

  public static final Property falseImageFileName = newProperty(0, BImageFileOx.NULL, null);
  public BImageFileOx getFalseImageFileName() {return (BImageFileOx) get(falseImageFileName);}
  public void setFalseImageFileName(BImageFileOx val) {set(falseImageFileName, val, null);}

  @Override
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BBooleanImage.class);

  public BBooleanImage()
  {
    hideProperty(shape);
  }
 
  @Override
  public String defaultName()
  {
    return "BoolImg";
  }

  @Override
  public BImage getImage()
  {
    // The input is read again on every call, so the chosen image follows the current value.
    boolean val = getInValue(false);
    BImage[] images = getImages();
    // Index 0 is the true image and 1 the false image, matching the order built in getImages.
    return images[val ? 0 : 1];
  }

  @Override
  public BImage[] getImages()
  {
    BImageFileOx[] files = {getTrueImageFileName(), getFalseImageFileName()};
    int numImages = files.length;
    BImage[] images = new BImage[numImages];
    for(int i=0; i<numImages; i++)
      images[i] = files[i].getImage();
    return images;
  }

  @Override
  public File[] getImageFiles()
  {
    // Same true-then-false order as getImages, so index i of both arrays names the same image.
    BImageFileOx[] files = {getTrueImageFileName(), getFalseImageFileName()};
    int numImages = files.length;
    File[] fileList = new File[numImages];
    for(int i=0; i<numImages; i++)
      fileList[i] = files[i].getFile();
    return fileList;

  }

}
