/*
 * Gives a widget's current image, all its images, and their files.
 */
package com.zenvalia.sedona.ox;

import java.io.File;

import javax.baja.gx.BImage;

public interface OxImageInterface
{
  public BImage getImage();

  public BImage[] getImages();

  public File[] getImageFiles();

}
