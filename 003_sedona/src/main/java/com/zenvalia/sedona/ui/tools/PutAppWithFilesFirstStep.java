/*
 * Restores a Sedona app from a backup to the connected device, together with its image and font
 * files, as a step of a tool wizard. The backup is either a zip archive or a single .sax file.
 * When the step's view is built, the UI handler creates the widgets, reloads the last backup path
 * and font choice from a properties file, lists what the backup holds, and reads the device's
 * platform component and platformId over the sox session. Commit then runs on a background thread:
 * it extracts the archive, rewrites the sax schema and resolves kits, builds scode and app, clears
 * the device's font and image folders, and runs one TransferFiles list. Fields carry state between
 * these stages, so readPlatform's platform and platformId must be set before commit uses them.
 */
package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntFileUtil;
import com.zenvalia.sedona.OntFontUtil;
import com.zenvalia.sedona.OntImageUtil;
import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.nsedona.env.KitDb;
import com.tridium.nsedona.env.SedonaEnv;
import com.tridium.nsedona.kitmgr.KitManagerModel;
import com.tridium.nsedona.sox.SoxPlatformSession;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.tooltasks.BuildApp;
import com.tridium.sedonaProvisioning.tooltasks.BuildScode;
import com.tridium.sedonaProvisioning.tooltasks.TransferFiles;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep;
import com.tridium.ui.wizard.step.CannotCommitException;
import com.tridium.ui.wizard.step.ICommitLog;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.baja.file.BFileSystem;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

import sedona.Env;
import sedona.Kit;
import sedona.Slot;
import sedona.Str;
import sedona.offline.OfflineApp;
import sedona.platform.PlatformManifest;
import sedona.sox.SoxClient;
import sedona.sox.SoxComponent;
import sedona.util.Version;
import sedona.xml.XElem;
import sedona.xml.XParser;

public class PutAppWithFilesFirstStep extends ToolWizardStep
{

  /**
   * Constructor.
   * 
   * @param wizard Wizard to which this step is attached.
   */
  public PutAppWithFilesFirstStep(BToolWizard wizard)
  {
    super(wizard);
    addCommit(new Commit());
    // provCx is shared by the UI handler, the commit thread and the kit manager model, which all
    // reach the device session and environment through it.
    provCx = wizard.getProvCx();
  }

  /**
   * Header text for wizard step.
   */
  protected String header()
  {
    return "Restore App with files";
  }

  /**
   * Description text for wizard step.
   */
  protected String description()
  {
    return "Restore app from a backup zip or sax file to device, together with associated image and font files";
  }

  protected BImage headerIcon()
  {
    return BOntrolRionTools.ontrolIcon;
  }

  /**
   * Return ui handler.
   */
  protected WidgetUiHandler makeUiHandler()
  {
    return new putAppUiHandler();
  }

  /**
   * UI Handler for this wizard step.
   */
  class putAppUiHandler extends WidgetUiHandler
  {
    /**
     * The widgets are created before loadParams because it writes into the path field and the font
     * checkbox. analyzeFile runs right after, so the lists show the contents of the remembered
     * backup. readPlatform only needs outPane, which exists by then.
     */
    public StepArtifact create(WizardStep step, StepModel model, IWizardView view, Context cx)
    {
      //----------------- create widgets for this panel
      widgetBackupFileName = new BTextField("", 60, false);
      // Both checkboxes start checked. loadParams restores only the font choice, so "Use latest
      // kits" is checked again each time the step is built.
      widgetUseLocalFonts = new BCheckBox("Use local copies of font files", true);
      widgetUseLatestKits = new BCheckBox("Use latest kits", true);
      widgetRestartButton = new BButton(new commandToRestartDevice());
      // The button stays hidden until the commit thread shows it as "Please Wait...". It is
      // enabled only after the transfer has finished.
      widgetRestartButton.setVisible(false);
      widgetRestartButton.setEnabled(false);
      outPane = new BTextOutputPane("");
      BButton selectFileButton = new BButton(new commandToSelectFile(), false, true);
      selectFileButton.setButtonStyle(BButtonStyle.toolBar);
      loadParams();
      analyzeFile();
      //----------------- layout panel widgets
      BGridPane inputPane = new BGridPane(3);
      inputPane.add(null, new BLabel("Zip file to restore"));
      inputPane.add(null, widgetBackupFileName);
      inputPane.add(null, selectFileButton);
      inputPane.add(null, new BNullWidget());
      inputPane.add(null, widgetUseLocalFonts);
      inputPane.add(null, new BNullWidget());
      inputPane.add(null, new BNullWidget());
      inputPane.add(null, widgetUseLatestKits);
      
      BGridPane filePane = new BGridPane(3);
      filePane.setHalign(BHalign.left);
      filePane.setRowAlign(BValign.top);
      filePane.setColumnGap(80);
      filePane.add(null, new BLabel(BImage.make(BIcon.std("image.png")), "Images", BFont.make(BFont.DEFAULT, 1)));
      filePane.add(null, new BLabel(BImage.make(BIcon.std("text.png")), "Fonts", BFont.make(BFont.DEFAULT, 1)));
      filePane.add(null, new BLabel(BImage.make(BIcon.std("file.png")), "Files", BFont.make(BFont.DEFAULT, 1)));
      filePane.add(null, widgetImageList);
      filePane.add(null, widgetFontsList);
      filePane.add(null, widgetFilesList);
      
      BGridPane wizPane = new BGridPane(1);
      wizPane.setColumnAlign(BHalign.fill);
      wizPane.setStretchRow(1);
      wizPane.add(null, inputPane);
      wizPane.add(null, new BNullWidget());
      wizPane.add(null, new BBorderPane(filePane, "FILE LIST"));
      
      BGridPane buttonPane = new BGridPane(2);
      buttonPane.add(null, new BNullWidget());
      buttonPane.add(null, widgetRestartButton);
      
      BEdgePane bottomEdge = new BEdgePane(null, new BBorderPane(buttonPane, 10, 0, 0, 0), null, null, outPane);
      
      BEdgePane panel = new BEdgePane(null, null, wizPane, bottomEdge, null);

      setWidget(new BBorderPane(panel, 5, 5, 5, 5));
      
      readPlatform();
      
      //----------------- now create the step model
      return super.create(step, model, view, cx);
    }

    
    /**
     * Loads the device's sys::PlatformService component into platform and reads its platformId.
     * Both are later used for the manifest lookup and the deleteFile call. On any exception the
     * message goes to outPane and the fields stay unset.
     */
    private void readPlatform()
    {
      try
      {
        SoxPlatformSession session = (SoxPlatformSession)provCx.session();
        SoxClient client = session.client;
        int[] id = client.queryService(session.getSchema().type("sys::PlatformService"));
        // queryService returns the ids of matching components, and the first one is loaded.
        platform = client.load(id[0]);

        // Devices expose the version as either firmwareVersion or pionVersion, so the second slot
        // is tried when the first is absent.
        Slot slot = platform.slot("firmwareVersion");
        if (slot == null)
          slot = platform.slot("pionVersion");
        Version platVer = new Version(client.readProp(platform, slot).toString());
        
        platformId = client.readProp(platform,  platform.slot("platformId")).toString();

        outPane.append("Firmware version : " + platVer.toString() + '\n');
      }
      catch (Exception e)
      {
        outPane.append("Can't read platform from device. " + e.getLocalizedMessage() + "\n");
        e.printStackTrace();
      }
    }
    
    private class commandToSelectFile extends Command
    {
      public commandToSelectFile()
      {
        super(wizard, "Select zip file", BImage.make("module://icons/x16/open.png"), null,
            "Select zip file to restore");
      }

      /**
       * The chooser opens in sedona/store/apps. A cancelled dialog returns null and changes
       * nothing. Only a chosen file that exists replaces backupFile and is listed again.
       */
      public CommandArtifact doInvoke() throws Exception
      {
        BFileChooser fc = BFileChooser.makeOpen(wizard);
        fc.setCurrentDirectory(BOrd.make("local:|file:!sedona/store/apps"));
        BOrd fn = fc.show();
        if (fn != null)
        {
          File chosen = BFileSystem.INSTANCE.pathToLocalFile(fn.resolve().getFilePath());
          if (chosen.exists())
          {
            backupFile = chosen;
            widgetBackupFileName.setText(backupFile.getPath());
            analyzeFile();
          }
        }
        return null;
      }
    }
    
    private class commandToRestartDevice extends Command
    {
      public commandToRestartDevice()
      {
        super(wizard, "Restart Device");
      }

      public CommandArtifact doInvoke() throws Exception
      {
        // This sends a restart through the session. The button is enabled only after a transfer
        // has completed.
        provCx.session().restart();
        return null;
      }
    }

    /**
     * The backup is classified by its name suffix. For a zip, each file entry goes into one of
     * three text blocks, which are rebuilt from empty strings, so a newly chosen archive replaces
     * the earlier listing. A .sax file is shown as the only file.
     */
    private void analyzeFile()
    {
      if (backupFile == null)
        return;

      String imageList = new String();
      String fontList = new String();
      String fileList = new String();
      String backupFileName = backupFile.getName();
      
      if (isZipFile(backupFileName))
      {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(backupFile)))
        {
          ZipEntry entry;
          String name;
          while ((entry = in.getNextEntry()) != null)
          {
            if (entry.isDirectory())
              continue;
            String fullName = entry.getName();
            // The name shown is the part between the last '/' and the last '.', so
            // "imageBank/logo.png" shows as "logo". A name without a '.' is shown whole.
            name = fullName.substring(fullName.lastIndexOf('/')+1, extensionStart(fullName));
            // The prefix test runs on the whole entry path, so "imageBank/logo.png" goes to the
            // image list as " logo". "fonts/arial.bin" goes to the font list as " arial".
            // "data/cfg.txt" goes to the files list in full.
            if (fullName.startsWith("image"))
              imageList = imageList + " " + name +"\n";
            else if (fullName.startsWith("font"))
              fontList = fontList +  " "  + name + "\n";
            else
              fileList = fileList + fullName +"\n";
          }
          
          widgetImageList.setText(imageList);
          widgetFontsList.setText(fontList);
          widgetFilesList.setText(fileList);
          outPane.append("Ready to transfer app & files to device.\n");
        }
        catch (FileNotFoundException e)
        {
          outPane.append("Can't find archive file: " + backupFile.getAbsolutePath());
        }
        catch (IOException e)
        {
          outPane.append("Error reading archive file: " + backupFile.getAbsolutePath());
        }
      }
      else if (isSaxFile(backupFileName))
      {
        fileList = backupFileName;
        widgetFilesList.setText(fileList);
        outPane.append("Ready to transfer app to device.\n");
      }
      else
        outPane.append("Not a backup file!\n");
    }
    
    
    /**
     * These labels are initialized when the handler is constructed, so they already exist when
     * create calls analyzeFile and when they are laid out.
     */
    BLabel widgetImageList = new BLabel("",BHalign.left);
    BLabel widgetFontsList = new BLabel("",BHalign.left);
    BLabel widgetFilesList = new BLabel("",BHalign.left);
  }

  private boolean isZipFile(String fileName)
  {
    // The test is a case-sensitive check of the name's ending with no dot required, so "a.zip"
    // matches and "a.ZIP" does not.
    return fileName.endsWith("zip");
  }
  
  /** The extension starts at the last '.' after the last '/'; a name without one ends there. */
  private static int extensionStart(String fullName)
  {
    // For "a.b/c", the last '.' is at 1 and the last '/' is at 3, so the dot belongs to a folder
    // and the result is the length, 5. For "x/y.png", the dot at 3 is after the '/' at 1, so the
    // result is 3.
    int dot = fullName.lastIndexOf('.');
    return dot > fullName.lastIndexOf('/') ? dot : fullName.length();
  }

  private boolean isSaxFile(String fileName)
  {
    return fileName.endsWith("sax");
  }
  
  /**
   * Read ontrol.properties file.
   */
  private void loadParams()
  {
    // If the file or the archive key is missing, new File(null) throws, the catch prints the
    // error, backupFile stays unset and the font checkbox keeps its default. Keys loaded into
    // props are kept, so saveParams rewrites them too.
    try (FileInputStream in = new FileInputStream(propertiesFile))
    {
      props.load(in);
      String tmp = props.getProperty("rionTools.defaultPutArchiveFile");
      backupFile = new File(tmp);
      widgetBackupFileName.setText(tmp);
      tmp = props.getProperty("rionTools.useLocalFontsForPut", "true");
      widgetUseLocalFonts.setSelected(tmp.equals("true"));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Write ontrol.properties file.
   */
  private void saveParams()
  {
    // The text field's contents are stored, not backupFile, so the next loadParams restores
    // exactly what was shown. This runs only at the end of a successful commit.
    props.setProperty("rionTools.defaultPutArchiveFile", widgetBackupFileName.getText());
    props.setProperty("rionTools.useLocalFontsForPut", widgetUseLocalFonts.getSelected() ? "true" : "false");
    try
    {
      OutputStream out = new FileOutputStream(propertiesFile);
      props.store(out, "");
      out.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  
  /**
   * Rewrites the sax before it is decoded. If the device's platform manifest lists ontrolPlatform
   * among its native kits and the schema doesn't name it, a kit element for it is added. With "Use
   * latest kits" selected, every kit loses its checksum attribute. The result is written to
   * Env.home/ontrol/temp.sax and saxFile is repointed there, so the original backup file is not
   * modified.
   */
  private void checkSaxFile() throws Exception
  {
    boolean addOntrolKit = false;
    
    PlatformManifest pm = provCx.env().platformDb().getPlatformManifest(platformId);
    for (int i = 0; i < pm.nativeKits.length; ++i)
    {
      if (pm.nativeKits[i].name().equals("ontrolPlatform"))
      {
        outPane.append("This platform requires ontrolPlatform kit.\n");
        addOntrolKit = true;
        break;
      }
    }

    XElem saxTree = XParser.make(saxFile).parse(false);
    XElem schema = saxTree.elem("schema");
    // The kit elements are taken before any kit is added, so the checksum removal and the
    // duplicate check see only the kits from the backup.
    XElem[] kits = schema.elems();
    
    if (widgetUseLatestKits.getSelected())
    {
      for (int i = 0; i < kits.length; ++i)
        kits[i].removeAttr("checksum");
    }

    if (addOntrolKit)
    {
      for (int i = 0; i < kits.length; ++i)
      {
        if (kits[i].get("name").equals("ontrolPlatform"))
        {
          addOntrolKit = false;
          outPane.append("ontrolPlatform kit already in backup sax.\n");
        }
      }
    }
        
    if (addOntrolKit)
    {
      outPane.append("ontrolPlatform kit will be added.\n");
      XElem x = new XElem("kit");
      x.addAttr("name", "ontrolPlatform");
      schema.addContent(x);
    }
    
    saxFile = new File(Env.home, "ontrol/temp.sax");
    saxTree.write(saxFile);
  }

  
    
  /**
   * Each file entry is extracted to its own temporary folder and then routed by folder and
   * extension. For "imageBank/logo.png", folder is "imageBank", simpleName is "logo" and ext is
   * ".png". Top-level .sab, .sax and kits.scode are kept in fields instead of being transferred.
   * Entries under "m" are skipped. Fonts and images are renamed to "fonts/x.bin" and
   * "images/x.bin". Any other folder keeps its name, so "data/cfg.txt" is sent as "data/cfg.bin".
   */
  private void processBackupArchive(File backupFile, TransferFiles xfer) throws IOException
  {
    ZipInputStream zin = new ZipInputStream(new FileInputStream(backupFile));
    ZipEntry entry;
    byte zipBuf[] = new byte[2048];
    int len;

    while ((entry = zin.getNextEntry()) != null)
    {
      if (entry.isDirectory())
        continue;
      String fullName = entry.getName();
      int dot = extensionStart(fullName);
      String simpleName = fullName.substring(fullName.lastIndexOf('/')+1, dot);
      String ext = fullName.substring(dot);
      String folder = "";
      len = fullName.lastIndexOf('/');
      // lastIndexOf returns -1 for a top-level name, and 0 for a leading '/', and both leave
      // folder empty.
      if (len > 0)
        folder = fullName.substring(0, len);

      // Each entry keeps its own name, in a fresh temporary folder, as the image header takes it.
      File tmpDir = Files.createTempDirectory("restore").toFile();
      tmpDir.deleteOnExit();
      File tmpFile = new File(tmpDir, simpleName + ext);
      tmpFile.deleteOnExit();

      FileOutputStream out = new FileOutputStream(tmpFile);
      // The read loop stops at the end of the current entry, so only that entry's bytes land in
      // tmpFile.
      while ((len = zin.read(zipBuf)) > 0)
        out.write(zipBuf, 0, len);
      out.close();


      outPane.append("Extracted " + fullName + "\n");
      String newName = folder;
      if (folder.isEmpty())
      {
        // top level entries are app files, not transferred directly
        if (ext.equals(".sab"))
          sabFile = tmpFile;
        else if (fullName.equals("kits.scode"))
          scodeFile = tmpFile;
        else if (ext.equals(".sax"))
          saxFile = tmpFile;
        // Any other top-level file is extracted but never registered, so it is not sent to the
        // device.
        continue;
      }
      else if (folder.equals("m"))
      {
        continue;
      }
      else if ((folder.equals("fonts") || folder.equals("fontBank")) && ext.equals(".bin"))
      {
        // When the checkbox is set and a font of the same name exists in the local font bank, that
        // copy overwrites the extracted file. The converted image replaces tmpFile in the same way
        // below, so the registered path stays the same.
        File fontFile = new File(OntFontUtil.fontBank, simpleName + ext);
        if (widgetUseLocalFonts.getSelected() && fontFile.exists())
          OntFileUtil.copyFile(fontFile, tmpFile);
        newName = "fonts";
      }
      else if (folder.equals("imageBank") && ext.equals(".png"))
      {
        File imageFile = OntImageUtil.convertImageToNativeFormat(tmpFile);
        OntFileUtil.copyFile(imageFile, tmpFile);
        newName = "images";
        imageFile.delete();
      }
      
      newName = newName + "/" + simpleName + ".bin";
      xfer.register(tmpFile, newName);
      outPane.append("Added " + newName + " to transfer list\n");
    }
    zin.close();
  }

  
  private void processSaxFile(TransferFiles xfer) throws Exception
  {
    // A zip without a top-level .sax leaves saxFile null, and then only the registered files are
    // transferred.
    if (saxFile == null)
      return;
    outPane.append("saxFile: " + saxFile.getName() + "\n");
    
    
    // checkSaxFile must run first because it repoints saxFile to the rewritten temp.sax that is
    // decoded next.
    checkSaxFile();
    
    // open sax file, deserialize the kits and app, then refresh the files and schema
    OfflineApp app = OfflineApp.decodeAppXml(saxFile);
    outPane.append("Decoded app file from backup.\n");

    ontKitManagerModel kmm = new ontKitManagerModel(app, provCx.env());
    kmm.load();
    KitDb.KitSummary[] kits = kmm.commit();   // kits is now a KitSummary of new kits array
    outPane.append("Loaded required kits.\n");

    // Scode and app are built from the kits that the model resolved, and both are registered into
    // the same xfer as the extracted files.
    new BuildScode(kits, xfer).execute(provCx);
    new BuildApp(app, kits, xfer).execute(provCx);

    outPane.append("Processed all files from zip archive.\n");
  }


  
  //--------------------------------------------------------------------------
  // Implement IProvlog and ICommit to run transfer in separate thread
  //--------------------------------------------------------------------------  
  
  /**
   * Handle commit of wizard.
   */
  class Commit implements WizardStep.ICommit, ProvCx.IProvLog
  {
    /**
     * The Commit instance is added to provCx's logs, so messages from the provisioning tasks
     * appear in outPane. A null message is dropped.
     */
    public void log(String msg)
    {
      if (msg != null)
        outPane.append(msg + '\n');
    }

    public void log(String msg, double progress)
    {
    }

    /**
     * The work runs on a new thread, so the wizard returns at once. Failures never become
     * CannotCommitException; they are only logged as "ERROR: " plus the message.
     */
    public void commit(StepArtifact artifact, StepModel model, IWizardView view, ICommitLog commitLog,
        Context cx) throws CannotCommitException
    {
      provCx.addLog(this);
      
      new Thread(new Runnable()
      {
        public final void run()
        {
          try
          {
            TransferFiles xfer = new TransferFiles();

            widgetRestartButton.setText("Please Wait...");
            widgetRestartButton.setVisible(true);
            
            // A backup that is neither .sax nor .zip throws an exception with an empty message, so
            // the log shows only "ERROR: ".
            if (isSaxFile(backupFile.getName()))
              saxFile = backupFile;
            else if (isZipFile(backupFile.getName()))
              processBackupArchive(backupFile, xfer);
            else
              throw new Exception("");
            
            processSaxFile(xfer);

            SoxClient client = ((SoxPlatformSession)provCx.session()).client;

            // Everything is built locally before this point, so an earlier exception leaves the
            // device untouched. The device's folders are cleared only if its platform component
            // has a deleteFile slot, which removes stale fonts and images before the new ones
            // arrive.
            Slot slot = platform.slot("deleteFile");
            if (slot != null)
            {
              client.invoke(platform.id(), slot, Str.make("fonts/*"));
              client.invoke(platform.id(), slot, Str.make("images/*"));
              
              log("Cleared image and font folders in device.\n");
            }

            xfer.execute(provCx);

            widgetRestartButton.setText("Restart Device");
            widgetRestartButton.setEnabled(true);
            
            // For a zip, saxFile here is either null or the temp.sax written by checkSaxFile, and
            // that temp file is deleted.
            if (isZipFile(backupFile.getName()) && saxFile != null)
              saxFile.delete();

            saveParams();
            
            log("\nApp restore complete.");
            log("Device needs to be restarted for changes to take effect.\n");
              
          }
          catch (Exception e)
          {
            log("ERROR: " + e.getMessage());
            e.printStackTrace();
          }
        };
      }).start();
      
    }
  }
  
  /**
   * Overrides the platform manifest source so that kits are checked against the manifest for the
   * platformId read from the device. It also writes the native kits and each app kit's part to
   * outPane.
   */
  class ontKitManagerModel extends KitManagerModel
  {
    public ontKitManagerModel(OfflineApp app, SedonaEnv env)
    {
      super(app, env);
    }

    protected PlatformManifest platformManifest() throws Exception
    {
      outPane.append("\nnativeDepends:\n");
      PlatformManifest pm = provCx.env().platformDb().getPlatformManifest(platformId);
      for (int i = 0; i < pm.nativeKits.length; ++i)
        outPane.append(pm.nativeKits[i].name() + "\n");

      outPane.append("\nappChecksums:\n");
      Kit[] kits = app.schema.kits;
      for (int i = 0; i < kits.length; ++i)
        outPane.append(kits[i].name + "--" + kits[i].manifest.part());
      
      return pm;
    }
  } 

  /**
   * The widgets are created in the UI handler's create, so methods that use them must run after
   * the step's view is built.
   */
  private BTextOutputPane outPane;
  private BTextField widgetBackupFileName;
  private BCheckBox widgetUseLocalFonts;
  private BCheckBox widgetUseLatestKits;
  private BButton widgetRestartButton;
  
  private ProvCx provCx;
  
  private File propertiesFile = new File(Env.home, "ontrol/ontrol.properties");
  private Properties props = new Properties();
  private File backupFile;
  
  /**
   * These are set by readPlatform and read by the commit thread and the kit manager model.
   */
  private SoxComponent platform;
  private String platformId;
  
  /**
   * Set from a .sax backup or from a top-level .sax entry in the archive, and then repointed to
   * temp.sax by checkSaxFile.
   */
  private File saxFile = null;
  private File sabFile;
  private File scodeFile;
}
