/*
 * Builds a wizard step that shows the device's current power-up logo, lets the user choose a
 * replacement image, and uploads it on commit. The UI handler's create reads system/logo.bin from
 * the device, converts it to PNG for display, and sets the shared imgLabel, imgSelect and outPane
 * fields. Commit then reads the chosen image from imgLabel, converts it to the device's native
 * format, and writes it back to system/logo.bin. Progress goes to outPane, so create must run
 * before commit.
 */
package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntImageUtil;
import com.zenvalia.sedona.fieldeditors.BImageDisplayFE;
import com.zenvalia.sedona.ox.BOxEditorPane;
import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.ui.wizard.step.CannotCommitException;
import com.tridium.ui.wizard.step.ICommitLog;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;
import com.tridium.workbench.fieldeditors.BImageFE;

import java.io.File;

import javax.baja.file.BFileSystem;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.Context;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

import sedona.sox.SoxFile;

public class ChangeLogoTool extends RionToolsStep
{
  public ChangeLogoTool(BToolWizard w)
  {
    super(w);
    // Registered once per step; on commit the wizard calls Commit, which depends on the fields
    // that uiHandler.create fills in.
    this.addCommit(new Commit());
  }

  protected String header()      { return "Change power-up logo"; }

  protected String description() { return "Change power-up logo"; }

  protected WidgetUiHandler makeUiHandler() { return new uiHandler(); }

  ////////////////////////////////////////////////////////////////
// Inner classes
////////////////////////////////////////////////////////////////

  class Commit implements WizardStep.ICommit
  {

    public void log(String s)
    {
      // Null messages are skipped. outPane must already exist, so this only works after the UI has
      // been created.
      if (s != null)
        outPane.append(s+'\n');
    }

    @Override
    public void commit(StepArtifact art, StepModel model, IWizardView wizard, ICommitLog commitLog, Context cx) throws CannotCommitException
    {
      log("Checking image file...");
      // The label holds the image picked through imgSelect, or the device's current logo if
      // nothing was picked. Only the first ord in its list is used.
      BOrdList imageOrds = imgLabel.getImage().getOrdList();
      if (imageOrds.size() > 0)
      {
        BOrd imgOrd = imageOrds.get(0);
        if (!imgOrd.isNull() )
        {
          // The ord is made relative to the session before resolving, so that its file path can be
          // mapped to a file on the local disk.
          BOrd relOrd = imgOrd.relativizeToSession();
          File imgFile = BFileSystem.INSTANCE.pathToLocalFile(relOrd.resolve().getFilePath());
          if (imgFile.exists())
          {
            log("Converting image");
            // The device gets this converted temporary file, not the file the user selected.
            File tmpImgFile = OntImageUtil.convertImageToNativeFormat(imgFile);
            log("Transferring to device");
            try
            {
              // This path is the same one read in create, so the new image replaces the logo shown
              // at startup.
              provCx.fileTransfer().putFile(SoxFile.make(tmpImgFile),"system/logo.bin");
            } catch (Exception e)
            {
              // A transfer failure fails the commit, so "Finished." is not reported.
              log("Error transferring file");
              e.printStackTrace();
              throw new CannotCommitException(e);
            }

          } else
          {
            log("Image file doesn't exist!");
          }

        } else
        {
          log("Null file!");
        }
      } else
      {
        log("No image file selected!");
      }
      // Logged on every path except a failed transfer.
      log("Finished.");
    }
  }

  ////////////////////////////////////////////////////////////////
// uiHandler for everything else.
////////////////////////////////////////////////////////////////

  BLabel imgLabel;
  BImageFE imgSelect;
  BTextOutputPane outPane;

  class uiHandler extends WidgetUiHandler
  {
    public StepArtifact create(WizardStep        wizardStep,
                               StepModel         model,
                               IWizardView       wizard,
                               Context           cx)
    {
      // Fallback image. It stays in use if reading or converting the device logo fails in any way,
      // because the catch only prints the error.
      BImage logoImage = BImage.make("module://ontrolSedonaUtil/com/zenvalia/sedona/icons/ontrol.png");
      try
      {
        File tmpFile = File.createTempFile("logo",".bin");
        // The device's native logo goes into a temp file and is converted to PNG, because the
        // label can only show a displayable image.
        provCx.fileTransfer().getFile("system/logo.bin",SoxFile.make(tmpFile));
        File img = OntImageUtil.convertNativeToPng(tmpFile);
        logoImage = BImage.make(BFileSystem.INSTANCE.localFileToOrd(img));
        // Deletion waits until exit because the label keeps referring to the PNG by its ord while
        // the step is open.
        img.deleteOnExit();
        tmpFile.deleteOnExit();
      } catch (Exception e)
      {
        e.printStackTrace();
      }

      outPane = new BTextOutputPane("");
      imgLabel = new BLabel(logoImage);
      // Absolute bounds place a 320x240 image at 80,90 inside the 480x420 editor pane.
      imgLabel.setLayout(BLayout.makeAbs(80,90,320,240));
      imgLabel.setBackground(BBrush.makeSolid(BColor.white));
      imgSelect = new BImageDisplayFE(imgLabel);
      imgSelect.linkTo(null, imgSelect, BImageDisplayFE.setModified, BImageDisplayFE.updateImage);

      BOxEditorPane editPane = new BOxEditorPane(480,420);
      editPane.add(null,imgLabel);

      BGridPane selectPane = new BGridPane(2);
      selectPane.add(null, new BLabel("Select new image file"));
      selectPane.add(null, imgSelect);

      BEdgePane rightPane = new BEdgePane(selectPane,null,null,null,outPane);

      setWidget(new BEdgePane(null,null,null,rightPane,editPane));

      // setWidget must be called before this, so that the parent builds the artifact around the
      // assembled layout.
      return super.create(wizardStep, model, wizard, cx);
    }
  }

}
