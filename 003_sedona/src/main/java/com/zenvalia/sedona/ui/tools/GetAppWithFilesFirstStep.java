/*
 * Backs up a device app and its image and font files into one zip file, as a step of the tools
 * wizard. When the step's UI is built, a loading dialog runs first and then labels are filled from
 * the imageFileNames and fontFileNames lists, with the save folder defaulting to store/apps under
 * the Sedona home. On commit, a progress worker pulls each listed file from the device into the
 * local banks and writes it to the zip. The app is then encoded to a temporary .sax file beside
 * the zip, added at the zip root, and deleted.
 */
package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntFontUtil;
import com.zenvalia.sedona.OntImageUtil;
import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.ui.wizard.step.CannotCommitException;
import com.tridium.ui.wizard.step.ICommitLog;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;
import com.tridium.workbench.fieldeditors.BDirectoryOrdFE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

import sedona.Env;
import sedona.sox.SoxFile;

public class GetAppWithFilesFirstStep extends RionToolsStep {

   public GetAppWithFilesFirstStep(BToolWizard wiz)
   {
      super(wiz);

      // Registering Commit here means the transfer and zip writing happen at commit time rather
      // than while the UI is built.
      addCommit(new Commit());
   }

   protected String header() { return "Get App with files"; }
   protected String description() { return "Backup app & files to zip file"; }  
   protected WidgetUiHandler makeUiHandler() { return new getAppUiHandler(); }




   /**
    * These fields are set by the UI handler's create and read by Commit and the worker, so commit
    * depends on create having run first.
    */
   BDirectoryOrdFE getDirOrd;
   BCheckBox saveCksums;
   BTextField getAppName;
   BLabel imageList, fontsList;

   class getAppUiHandler extends WidgetUiHandler
   {

      public StepArtifact create(WizardStep step,  
                           StepModel          model,  
                           IWizardView        wiz,  
                           Context            cx)
      {
         imageList = new BLabel("", BHalign.left);
         fontsList = new BLabel("", BHalign.left);

         saveCksums = new BCheckBox("Save kit checksums in sax file", false);

         getAppName = new BTextField("", 60);

         getDirOrd = new BDirectoryOrdFE();
         // Typing into the path field is disabled, so the folder comes from loadValue below unless
         // it is changed through the editor itself.
         getDirOrd.getTextField().setEditable(false);

         // outPane is also the target of Commit.log, so device and commit messages appear under
         // the form.
         outPane = new BTextOutputPane("Ready to transfer files from device.");

         BGridPane gp;
         BEdgePane ep;

         gp = new BGridPane(2);
            gp.add(null,new BLabel("Save in"));
            gp.add(null,getDirOrd);
            gp.add(null,new BLabel("Save file name"));
            gp.add(null,getAppName);
            // The empty widget fills the label column so the checkbox lines up under the other
            // inputs.
            gp.add(null,new BNullWidget());
            gp.add(null,saveCksums);

         BGridPane fileGP = new BGridPane(2);
            fileGP.setHalign(BHalign.left);
            fileGP.setRowAlign(BValign.top);
            fileGP.setColumnGap(80);

            // The two headers form the first row of the two-column grid, so the image and font
            // lists added next sit under their own headers.
            fileGP.add(null, new BLabel(
               BImage.make(BIcon.std("image.png")), "Images", BFont.make(BFont.DEFAULT,1)));

            fileGP.add(null, new BLabel(
               BImage.make(BIcon.std("text.png")), "Fonts", 
               BFont.make(BFont.DEFAULT,1)));

            fileGP.add(null, imageList);

            fileGP.add(null, fontsList);

         BGridPane savePane = gp;
         gp = new BGridPane(1);
            gp.setColumnAlign(BHalign.fill);
            // Row 1 is the empty spacer added below, so extra height goes there and not to the
            // form or the file list.
            gp.setStretchRow(1);

            gp.add(null,savePane);

            gp.add(null, new BNullWidget());

            gp.add(null, new BBorderPane(fileGP, "FILE LIST"));

         ep = new BEdgePane(null, null, gp, outPane, null);

         BWidget widget = new BBorderPane(ep,5,5,5,5);

         // decode and analyze the app to find its image and font files
         BProgressDialog.open(wizard, "Loading", new getDecodeAnalyzeApp());

         // set getDir to our home/store/app dir
         getDirOrd.loadValue(BFileSystem.INSTANCE.localFileToOrd(
            new File(Env.home.getAbsolutePath()+"/store/apps")));

         getAppName.setText(makeDefaultGetAppName());

         // These labels are filled only after the loading dialog call above and after the text
         // field default, so they show the lists as they stand at that point.
         imageList.setText(filesArrayToString(imageFileNames));
         fontsList.setText(filesArrayToString(fontFileNames));

         setWidget(widget);

         return super.create(step, model, wiz, cx);
      }
   }

   class Commit
      implements WizardStep.ICommit, ProvCx.IProvLog
   {
      public void log(String str)
      {
         // Null lines are dropped and every other line ends with a newline.
         if (str != null) { outPane.append(str + '\n'); }
      }

      /**
       * Timing entries from provisioning are ignored.
       */
      public void log(String label, double time) {}

      public void commit(StepArtifact artifact,  
                  StepModel model,  
                  IWizardView wiz,  
                  ICommitLog log,  
                  Context cx) throws CannotCommitException
      {
         // Provisioning messages from provCx are sent through log so they show in the output pane.
         provCx.addLog(this);

         try
         {
            // get the FilePath and file access
            OrdQuery qs[] = ((BOrd)getDirOrd.saveValue()).parse();
            // The cast assumes the last query of the folder ord is a file path; the zip and the
            // .sax are both created in that folder.
            FilePath tempPath =  (FilePath)qs[qs.length - 1];
            String tempName = getAppName.getText();

            // For example "myApp" becomes "myApp.zip", while "myApp.zip" is left unchanged.
            if (!tempName.endsWith(".zip")) tempName += ".zip";
            FilePath fPath = tempPath.merge(tempName);

            File zipFile = BFileSystem.INSTANCE.pathToLocalFile(fPath);
            // The zip stream is closed before the file stream so its remaining data is written
            // through, also when a step below throws.
            try (FileOutputStream fos = new FileOutputStream(zipFile); ZipOutputStream zos = new ZipOutputStream(fos))
            {
               log("Transferring files from device...");

               // The worker writes image and font entries into zos before the .sax entry is added
               // below, so they come first in the zip.
               BProgressDialog.open(wizard, "\nTransferring from device", new fileTransferWorker(zos));

               log ("Writing zip file " + zipFile.getPath());

               // encode the app to a .sax file
               tempPath = tempPath.merge(tempName.substring(0, tempName.length()-4) + ".sax");
               File saxFile = BFileSystem.INSTANCE.pathToLocalFile(tempPath);
               // When the checkbox is ticked, false is passed.
               offlineApp.encodeAppXml(saxFile, !saveCksums.getSelected());

               // zip it up
               addToZipFile(saxFile, null, zos);
               // The .sax file is only temporary; once its bytes are copied into the zip, it is
               // deleted.
               saxFile.delete();
            }

            log ("Done!");
      }
      catch (Exception e)
      {
         // The message is shown in the pane before the failure is handed back to the wizard as
         // CannotCommitException.
         log("\n" + e.getLocalizedMessage() + "\n");
         throw new CannotCommitException(e);
      }
   }

   private void addToZipFile(File file, String folder, ZipOutputStream zos) throws Exception
   {
      // A missing file adds no entry and raises no error.
      if (!file.exists()) return;

      String entryName = file.getName();
      // A null folder puts the entry at the zip root; otherwise it becomes for example
      // "fontBank/arial.bin".
      if (folder != null) entryName = folder + "/" + entryName;

      zos.putNextEntry(new ZipEntry(entryName));

      try (FileInputStream in = new FileInputStream(file))
      {
         byte[] buffer = new byte[1024];
         int len;
         // Copies in 1024-byte chunks until read returns -1 at end of file.
         while ((len = in.read(buffer)) >= 0) { zos.write(buffer, 0, len); }

         zos.closeEntry();
      }
   }

   /**
    * Runs inside a progress dialog and writes into the zip stream that the commit opened and later
    * closes.
    */
   private class fileTransferWorker extends BProgressDialog.Worker
   {
      fileTransferWorker(ZipOutputStream z) { out = z; }

      ZipOutputStream out;

      /**
       * The device path is the folder plus the local file's name, so "images" with
       * natives/logo.bin asks for "images/logo.bin". Any failure is printed and turned into false,
       * and the caller chooses how to report it.
       */
      boolean transferFileFromDevice(String folderPath, File file)
      {
         try
         {
            String devFilePath = folderPath + "/" + file.getName();

            SoxFile sox = SoxFile.make(file);
            provCx.fileTransfer().getFile(devFilePath, sox);
            return true;
         }
         catch(Exception e)
         {
            e.printStackTrace();
            return false;
         }
      }

      public final void doRun() throws Exception
      {
         // The bar is indeterminate because no overall count is reported; only the message changes
         // per file.
         getDialog().getProgressBar().setIndeterminate(true);

         // transfer images
         for (int i=0; i<imageFileNames.size(); i++)
         {
            String name = (String) imageFileNames.get(i);
            updateProgress("getting " + name + ".png");

            // transfer the file from the device to a native file
            File file = new File(OntImageUtil.oxImageBank, "natives/" + name + ".bin");
            if (transferFileFromDevice("images", file))
            {
               // convert native file to png
               file = OntImageUtil.convertNativeToPng(file);
               addToZipFile(file, "imageBank", out);
            }
            else { log("! can't receive " + name + ".png"); }
         }

         // transfer fonts
         for (int i=0; i<fontFileNames.size(); i++)
         {
            String name = (String) fontFileNames.get(i);
            updateProgress("getting " + name);

            File file = new File(OntFontUtil.fontBank, name + ".bin");
            // A font already in the local font bank is not fetched again; if fetching fails, no
            // file exists, so nothing is zipped and nothing is logged.
            if (!file.exists()) transferFileFromDevice("fonts", file);
            if (file.exists()) { addToZipFile(file, "fontBank", out); }
         }

      }

      /**
       * Cancel does nothing, so the loops above keep running to the end.
       */
      public final void doCancel() throws Exception { }
   }
}
}
