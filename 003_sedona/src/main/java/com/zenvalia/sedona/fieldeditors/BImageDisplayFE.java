package com.zenvalia.sedona.fieldeditors;

import com.tridium.workbench.fieldeditors.BImageFE;

import javax.baja.gx.BImage;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;

public class BImageDisplayFE extends BImageFE
{
  /**
   * Runs doUpdateImage through the updateImage action slot.
   */
  public void updateImage() { invoke(updateImage, null); }
  
  /**
   * Reads the editor's current value through saveValue and shows it in imgLabel. If saving throws
   * or yields null, the label keeps its previous image.
   */
  public void doUpdateImage() {
  	BImage img = null;
  	try {
  	  img = (BImage)saveValue(); 
  	} catch (Exception ex) {
  	  ex.printStackTrace();
  	}
  	if (img != null) {
  		imgLabel.setImage(img);
  		imgLabel.relayout();
  	}
  }
  
  public BImageDisplayFE(BLabel imgLabel) {
    this.imgLabel = imgLabel;
  }  

  public BImageDisplayFE() {
  }
  
  BLabel imgLabel = null;
  
 /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/

  //region Action "updateImage"
  
  /**
   * Slot for the {@code updateImage} action.
   * @see com.zenvalia.sedona.fieldeditors.BImageDisplayFE#updateImage()
   */
  public static final Action updateImage = newAction(0, null);

  //endregion Action "updateImage"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImageDisplayFE.class);

  //endregion Type

 /*+ ------------ END BAJA AUTO GENERATED CODE -------------+*/
  
}
