package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntFileUtil;
import com.zenvalia.sedona.OntFontUtil;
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

import javax.baja.file.BFileSystem;
import javax.baja.naming.BOrd;
import javax.baja.util.Array;
import javax.baja.sys.Context;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

import sedona.Env;
import sedona.sox.SoxFile;

/**
 * Wizard step that copies an app and its support files from the device into a folder named by the
 * user under the chosen save location.
 */
public class MakeInstallPackage extends RionToolsStep
{
	public MakeInstallPackage(BToolWizard wiz)
	{
		super(wiz);
		addCommit(new Commit());
	}
	
	protected String header() { return "Make Install Package"; }
	protected String description() { return "Creates a backup that can be installed with Ontrol Utilities software"; }
	protected WidgetUiHandler makeUiHandler() { return new uiHandler(); }

	BDirectoryOrdFE saveFolderField;
	BTextField appNameField;

///////////////////////////////////////////////////////////////
// uiHandler
///////////////////////////////////////////////////////////////

	class uiHandler extends WidgetUiHandler
	{
		public StepArtifact create(WizardStep step, StepModel model, IWizardView view, Context cx)
		{
			BProgressDialog.open(wizard, "Loading", new getDecodeAnalyzeApp());
			
			outPane = new BTextOutputPane("Ready to transfer files from device.\n");
			
			saveFolderField = new BDirectoryOrdFE();
			appNameField = new BTextField("", 60);
			
			// The path can only be picked through the directory chooser, not typed.
			saveFolderField.getTextField().setEditable(false);
			
			//it would be nice to default to the last used folder.
			//can I store a value in a global tools pool?
			
			saveFolderField.loadValue(BFileSystem.INSTANCE.localFileToOrd(new File(Env.home.getAbsolutePath() + "/store/ontrol")));
			appNameField.setText(makeDefaultGetAppName());
		
			BGridPane pane = new BGridPane(2);
			pane.add(null, new BLabel("Save in"));
			pane.add(null, saveFolderField);
			
			pane.add(null, new BLabel("Save name"));
			pane.add(null, appNameField);
			
			pane.add(null, new BNullWidget());
			pane.add(null, new BNullWidget());
			
			BEdgePane epane = new BEdgePane(null, null, pane, outPane, null);
			
			setWidget(new BBorderPane(epane, 5, 5, 5, 5));
			return super.create(step, model, view, cx);
		}
	}
	
///////////////////////////////////////////////////////////////
// Commit
///////////////////////////////////////////////////////////////

	class Commit implements ICommit, ProvCx.IProvLog
	{
		public void log(String msg)
		{
			// Null messages are dropped; e.getMessage() can be null.
			if(msg != null)
			{
				outPane.append(msg + '\n');
			}
		}
		/**
		 * Progress amounts from provCx are ignored; only text messages reach the output pane.
		 */
		public void log(String msg, double amount) {}
		public void commit(StepArtifact a, StepModel m, IWizardView v, ICommitLog log, Context cx)
			throws CannotCommitException
		{
			// Registers this Commit so provCx messages also appear in the output pane.
			provCx.addLog(this);
			Object val = null;
			File saveFolder;
			//don't need any values from the step view.
			try
			{ //the resolved ord is either a dir ord (dir full path) or text field ord (typed path).
				saveFolder = BFileSystem.INSTANCE.pathToLocalFile(((BOrd)saveFolderField.saveValue()).resolve().getFilePath());
			}
			catch(Exception e)
			{
				log("Operation aborted. Can't resolve save folder!");
				log(e.getMessage());
				e.printStackTrace();
				throw new CannotCommitException("Can't resolve save folder.");
			}
			
			File appFolder = new File(saveFolder, appNameField.getText());
			
			// app.sab and kits.scode are required: a failure aborts the commit before any later
			// file is fetched.
			if(!txSingleFileToBackup(appFolder, "", "app.sab", "app.sab"))
			{
				throw new CannotCommitException("Unable to copy app.sab");
			}
			
			if(!txSingleFileToBackup(appFolder, "", "kits.scode", "kits.scode"))
			{
				throw new CannotCommitException("Unable to copy kits.scode");
			}
			
			// The manifests zip, logo.bin, images and fonts are optional; their failures are only
			// logged.
			txSingleFileToBackup(appFolder, "m", "m.zip", "manifests zip");
			
			//create the system folder, then transfer.
			File systemDir = new File(appFolder, "system");
			if(!systemDir.exists()) systemDir.mkdirs();
			txSingleFileToBackup(appFolder, "system", "logo.bin", "logo.bin");
			
			//transfer image files
			
			log("\nStarting image files transfer...");
			
			BProgressDialog.open(wizard, "\nTransferring from device", new fileTransfer(imageFileNames, "images", appFolder));
			
			//transfer font files			
			
			log("\nAdding font files...");
			File fontsDir = new File(appFolder, "fonts");
			if(!fontsDir.exists()) fontsDir.mkdirs();
			
			//here I check if there are any files for any fonts available locally 
			//if there are, I move them to the target directory.
			//if getting from fontBank fails, it will try again. If the fonts aren't available locally, it will try to get them. I hope.
			//errors will be reported.
			//all the fonts that were available locally will be removed from the list, so we only get the remaining font files.
			for(int i = fontFileNames.size()-1; i >= 0; i--)
			{
				String fontFileName = (String) fontFileNames.get(i);
				File fontFile = new File(OntFontUtil.fontBank, fontFileName + ".bin");
				if(fontFile.exists())
				{
					try
					{
						OntFileUtil.copyFile(fontFile, new File(fontsDir, fontFileName + ".bin"));
						log("Added font " + fontFileName + " from local fontBank folder.");
						// Removing here is safe because the loop counts down: entries still to
						// visit sit at lower indexes and keep their positions.
						fontFileNames.remove(i);
					}
					catch(Exception e){
						log("Error copying " + fontFileName + ".bin from fontBank folder. Will try retrieving from device.");
					}
				}
				else{
					log("Can't find local copy of font" + fontFileName + ". Will try retrieving from device.");
				}
			}
			
			// Only fonts that were missing from fontBank or failed to copy remain, so the device
			// transfer is skipped when every font came from the local folder.
			if(fontFileNames.size() > 0)
			{
				log("\nStarting font files transfer...\n");
			
				BProgressDialog.open(wizard, 
					"\nTransferring from device", 
					new fileTransfer(fontFileNames, "fonts", appFolder));
			}
			
			log("\nDone!");
			log("Your backup is here: " + appFolder.getPath());
		}
		
		private boolean txSingleFileToBackup(File backup, String subFolder, String fileName, String description)
		{
			log("\nChecking for " + description 
				+ " on device (" + subFolder + "/" + fileName + ")");

			File destFile = newFile(backup, subFolder, fileName);
			if(destFile != null)
			{
				if(transferFileFromDevice(subFolder, destFile))
				{
					log(description + " added to backup.");
					return true;
				}
				else{
					log(description + " file doesn't exist or can't be retrieved.");
					// Removes whatever the failed transfer left behind, so the backup never keeps
					// a partial or empty copy.
					destFile.delete();
				}
			}
			return false;
		}
		
		/**pretty straightforward.return null if can't get or create file for destination*/
		private File newFile(File artifactFolder, String subFolder, String name)
		{
			// An empty subFolder resolves to artifactFolder itself.
			File folder = new File(artifactFolder, subFolder);
			if(!folder.exists())
			{
				if(!folder.mkdirs())
				{
					log("Can't make folder " + subFolder);
					return null;
				}
			}
			return new File(folder, name);
		}
		
		private class fileTransfer extends BProgressDialog.Worker
		{
			Array fileNames = new Array(String.class);
			String folderInDevice;
			File saveFolder;
			
			fileTransfer(Array files, String folder, File save)
			{
				fileNames = files;
				folderInDevice = folder;
				saveFolder = save;
			}
			
			public final void doRun() throws Exception
			{
				File destFolder = new File(saveFolder, folderInDevice);
				if(!destFolder.exists())
				{
					if(!destFolder.mkdirs())
					{
						// Stops the whole batch, since no file could be written anyway.
						throw new Exception("Unable to create folder " + destFolder.getPath());					
					}
				}
				
				int count = fileNames.size();
				BProgressDialog pd = getDialog();
				pd.getProgressBar().setMax(count);
				pd.setTitle("Transferring " + count + " files from " + folderInDevice + " folder");
				log(pd.getTitle());
				for(int i = 0; i < count; i++)
				{
					String fileName = (String) fileNames.get(i);
					updateProgress(i, "getting file : " + fileName);
					// Names in the list carry no extension; ".bin" is added here and, through the
					// destination name, to the device path as well.
					File destFile = new File(destFolder, fileName + ".bin");
					// A single failed file is logged and the loop moves on to the rest.
					if(!transferFileFromDevice(folderInDevice, destFile))
					{
						log("! can't receive file : " + fileName);
					}
				}
			}

			public final void doCancel() throws Exception
			{
				log("!!! Operation cancelled !!!");
			}			
		}
		
		/**folderName could be an empty String "" if the file is in the root station home folder.
		 * otherwise just put the subfolder name of the file which is always something like "images, "system" etc.*/
		private boolean transferFileFromDevice(String folderName, File fileToDest)
		{
			try
			{
				log("Receiving " + fileToDest.getName());
				// Empty folderName means the station root, giving "app.sab" rather than
				// "/app.sab"; "images" with "x.bin" gives "images/x.bin".
				folderName = folderName.isEmpty() ? "" : folderName + "/";
				// The device path reuses the local file name, so callers must name destFile
				// exactly as the file on the device.
				provCx.fileTransfer().getFile(folderName + fileToDest.getName(), SoxFile.make(fileToDest));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}
}
