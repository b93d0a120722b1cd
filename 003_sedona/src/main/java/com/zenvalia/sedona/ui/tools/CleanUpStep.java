/*
 * Provides a wizard step that wipes the device's fonts and images folders and then re-sends only
 * the files named in the application's lists. Building the UI opens a progress dialog running
 * getDecodeAnalyzeApp, then shows the image and font name lists in two labels. Commit starts a
 * background thread that works in a fixed order: first local files, then deletion on the device
 * via PlatformService deleteFile, then image upload after conversion, then font upload. Progress
 * and errors are written to the shared output pane.
 */
package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntFontUtil;
import com.zenvalia.sedona.OntImageUtil;
import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.nsedona.sox.SoxPlatformSession;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.ui.wizard.step.CannotCommitException;
import com.tridium.ui.wizard.step.ICommitLog;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;

import java.io.File;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

import sedona.Str;
import sedona.sox.SoxClient;
import sedona.sox.SoxComponent;
import sedona.sox.SoxFile;

public class CleanUpStep extends RionToolsStep
{
  public CleanUpStep(BToolWizard wizard)
  {
    super(wizard);

    // The commit action runs when the wizard finishes this step.
    addCommit(new Commit());
  }

  protected String header() { return "Clean Up Memory"; }

  protected String description()
  {
    return "Deletes all image and font files in device memory, then retransfers only images and files needed by app";
  }

  protected WidgetUiHandler makeUiHandler()
  {
    return new cleanUpUiHandler();
  }
  
  class cleanUpUiHandler extends WidgetUiHandler
  {
    public StepArtifact create(WizardStep step, StepModel model, IWizardView view, Context cx)
    {
      imageList = new BLabel("",BHalign.left);
      fontsList = new BLabel("",BHalign.left);
      outPane = new BTextOutputPane("Click 'Finish' to clean-up device memory");
      
      BGridPane imgfntsPane = new BGridPane(2);
      imgfntsPane.setHalign(BHalign.left);
      imgfntsPane.setRowAlign(BValign.top);
      imgfntsPane.setColumnGap(80);
      
      BLabel imageTitle = new BLabel(BImage.make(BIcon.std("image.png")),"Images",BFont.make(BFont.DEFAULT,1));
      BLabel fontsTitle = new BLabel(BImage.make(BIcon.std("text.png")),"Fonts",BFont.make(BFont.DEFAULT,1));
      
      imgfntsPane.add(null,imageTitle);
      imgfntsPane.add(null,fontsTitle);
      
      imgfntsPane.add(null,imageList);
      imgfntsPane.add(null,fontsList);
     
      BGridPane outputPane = new BGridPane(1);
      outputPane.setColumnAlign(BHalign.fill);
      outputPane.setStretchRow(1);
      outputPane.add(null,new BNullWidget());
      outputPane.add(null,new BNullWidget());
      // In this one-column grid, the second empty widget is the stretch row and absorbs spare
      // height, so the file list sits at the bottom.
      outputPane.add(null,new BBorderPane(imgfntsPane,"FILE LIST"));
      
      BEdgePane pane = new BEdgePane(null,null,outputPane,outPane,null);
      BBorderPane bdr = new BBorderPane(pane,5,5,5,5);
      this.setWidget(bdr);
      
      
      // The name lists are read only after this dialog call returns, so the labels show whatever
      // the loading job left in them.
      BProgressDialog.open(CleanUpStep.this.wizard, "Loading", new getDecodeAnalyzeApp());
      
      String iList = filesArrayToString(CleanUpStep.this.imageFileNames);
      String fList = filesArrayToString(CleanUpStep.this.fontFileNames);
      
      imageList.setText(iList);
      fontsList.setText(fList);
      
      return super.create(step, model, view, cx);
    }
  };
  
  class Commit implements WizardStep.ICommit, ProvCx.IProvLog
  {
    public void commit(StepArtifact artifact, StepModel model, IWizardView view, ICommitLog log, Context cx) throws CannotCommitException
    {
      // Registers this object as the provisioning log so the context's messages also reach the
      // output pane through log().
      provCx.addLog(this);
      // Runs on a separate thread so commit returns at once and the slow device operations don't
      // hold the caller.
      new Thread(new commitJob()).start(); 
    }
    
    class commitJob implements Runnable
    {
      public final void run()
      {
        outPane.clear();        
        String filePath;
        SoxPlatformSession ps = (SoxPlatformSession) provCx.session();
        SoxClient client = ps.client;

        try {
          log("Checking local copies of image and font files...");
          // Local files are checked before anything is deleted, so an exception here reaches the
          // catch block while device memory is still untouched.
          for(int i=0;i<imageFileNames.size();i++){
            getImageFile((String)imageFileNames.get(i),false);
          }
          
          for(int i=0;i<fontFileNames.size();i++){
            getFontFile((String)fontFileNames.get(i),false);
          }
          
          log("Deleting files in device...");
          
          // delete fonts
          SoxComponent pfService = client.load(client.queryService(ps.getSchema().type("sys::PlatformService"))[0]);
          // Uses the first PlatformService the device reports; wildcard patterns remove everything
          // under fonts/ and images/.
          client.invoke(pfService.id(), pfService.slot("deleteFile"), Str.make("fonts/*"));
            
          // delete images
          client.invoke(pfService.id(), pfService.slot("deleteFile"), Str.make("images/*"));

          // transfer the image files
          
          for(int i=0;i<imageFileNames.size();i++){
            filePath = (String)imageFileNames.get(i);
            // Each image is read as name.png from the local image bank, converted, and sent as
            // images/name.bin. A missing file only logs a warning, and the loop continues.
            File file = new File(OntImageUtil.oxImageBank,filePath+".png");
            
            if(file.exists()) {
              file = OntImageUtil.convertImageToNativeFormat(file);
              log("Transferring image file "+file.getName());
              provCx.fileTransfer().putFile(SoxFile.make(file), "images/"+filePath+".bin");
           }
            else
            {
              log("WARNING: " +file.getName() + " doesn't exist.");
            }
          }
          
          // transfer the fonts, make sure to append '.bin'
          for(int i=0;i<fontFileNames.size();i++) {
            // ".bin" is appended before both the local lookup and the device path, so "arial12" is
            // read from fontBank/arial12.bin and sent as fonts/arial12.bin. There is no existence
            // check here, unlike for images.
            filePath = (String)fontFileNames.get(i) + ".bin";         
            log("Transferring font file " + filePath);
            File file = new File(OntFontUtil.fontBank,filePath);
            provCx.fileTransfer().putFile(SoxFile.make(file), "fonts/"+filePath);
          }
          
          log("\nFinished.");  
        }
        catch(Exception ex) { 
          // Any exception ends the job, and the remaining deletions or transfers are skipped.
          log("ERROR: "+ex.getMessage()); 
          log("Operation incomplete!");
          ex.printStackTrace();
        }  
      }
    }
    
    /**
     * Null messages are ignored and each message goes on its own line.
     */
    public void log(String msg) { if (msg != null) outPane.append(msg + '\n'); }
    /**
     * Progress percentages are not shown.
     */
    public void log(String msg, double percent) {}
  }
  
  /**
   * Recreated on every UI build and filled with the image and font names.
   */
  BLabel imageList;
  BLabel fontsList;
 
}
