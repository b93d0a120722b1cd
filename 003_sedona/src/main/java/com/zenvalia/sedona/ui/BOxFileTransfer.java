/*
 * Workbench view for a Sedona device that gathers the image and font files its app uses, shows
 * them, and moves them between the device and a local folder. On load it saves the app on the
 * device's platform and copies it to a local app.sax. It then queries the device over Sox for
 * components of chosen ontrolOx types and turns their file-name slots into local PNG and font .bin
 * paths. Those paths are kept in imageFiles and fontFiles, together with saxfile and soxclient,
 * and every button command reads that shared state. The commands therefore depend on doLoadValue
 * having run first.
 */
package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.FileTransferW;
import com.zenvalia.sedona.OntFontUtil;
import com.zenvalia.sedona.OntImageUtil;
import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.tooltasks.GetApp;
import com.tridium.sedonaProvisioning.tooltasks.SaveApp;
import com.tridium.workbench.fieldeditors.BDirectoryOrdFE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Array;
import javax.baja.workbench.view.BWbComponentView;

import sedona.Schema;
import sedona.Str;
import sedona.sox.SoxClient;
import sedona.sox.SoxComponent;
import sedona.util.FileUtil;

public class BOxFileTransfer extends BWbComponentView
{

  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BOxFileTransfer.class);
  
  
  /** 
   * Called when a component view is first displayed. 
   */
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    OntImageUtil.makeDirectories();
    // Any other value type fails here with a ClassCastException before anything is drawn.
    platform = (BSedonaComponent)value;
    platform.getSpace().getSession();
    BSoxSession sess = (BSoxSession)platform.getSpace().getSession();
    soxclient =  sess.getClient();
    // The schema is kept for loadCompsOfType, which turns an ontrolOx type name into a schema
    // type.
    schema = soxclient.readSchema();
    
    // This provisioning context wraps a platform session; SaveApp and GetApp in initWorker run
    // against it.
    pcx = new ProvCx(sess.openPlatformSession(null), getCurrentContext());
    // The apps folder under the provisioning store root is the default target folder for the zip
    // backup.
    FilePath sedonaDir = pcx.getProvStore().getStoreRoot().merge("apps");
        
    // get app        
    BProgressDialog.open(this, "Please wait", new initWorker());   

    
    // Four columns: a header row (two labels, two blanks), then the image list, the font list, a
    // blank stretch column and the button column.
    BGridPane p = new BGridPane(4);
    p.setStretchColumn(2);
    p.setColumnGap(40);
    p.setRowAlign(BValign.top);
    
    p.add(null, new BLabel(BImage.make(BIcon.std("image.png")), "IMAGE FILES", BFont.make(BFont.DEFAULT, 5)));
    p.add(null, new BLabel(BImage.make(BIcon.std("text.png")), "FONT FILES", BFont.make(BFont.DEFAULT, 5)));
    p.add(null, new BNullWidget());
    p.add(null, new BNullWidget());
    
    // image files
    p.add(null, makeFilelistPane(imageFiles));
    // font files
    p.add(null, makeFilelistPane(fontFiles));
    // right side
    p.add(null, new BNullWidget());
    
    BGridPane pRight = new BGridPane(1);
    pRight.setRowGap(10);
    pRight.setColumnAlign(BHalign.fill);
    pRight.add(null, new BButton(new commandToGetMissingFiles(this)));
    pRight.add(null, new BButton(new commandToGetAllFiles(this)));
    pRight.add(null, new BButton(new commandToTransferFiles(this)));
    pRight.add(null, new BButton(new commandToTransferOneFile(this)));
    pRight.add(null, new BButton(new commandToReceiveOneFile(this)));
    
    p.add(null, pRight);
    
    BBorderPane p2 = new  BBorderPane(p, "Files used in App");
    p2.setBorder(BBorder.solid);
    p2.setPadding(BInsets.make(15));
    p2.setMargin(BInsets.make(15));
    
    //  save files to zip
    BGridPane p3 = new BGridPane (2);
    p3.setRowGap(15);
    p3.setColumnAlign(BHalign.fill);
    p3.setHalign(BHalign.left);
    p3.setValign(BValign.top);
    
    p3.add(null, new BLabel("Save in"));
    // The text cannot be typed into, so the folder is set through the editor's browse control.
    getDirOrd = new BDirectoryOrdFE();
    getDirOrd.getTextField().setEditable(false);
    getDirOrd.loadValue(BFileSystem.INSTANCE.getAbsoluteOrd(sedonaDir));
    getDirOrd.setReadonly(false);
    p3.add(null,getDirOrd);
    
    // zip file 
    p3.add(null,new BLabel("App name"));
    // The default name has the form app-<deviceName>-<appName>-yyyyMMdd-HHmmss.zip.
    zipFileName.setText(defaultSaxFileName() + ".zip");
    p3.add(null, zipFileName);

    
    p3.add(null, new BNullWidget());
    BGridPane pr = new BGridPane(2);
    pr.setHalign(BHalign.right);
    pr.setColumnAlign(BHalign.right);
    pr.add(null, new BNullWidget());
    pr.add(null, new BButton(new commandToSaveFiles(this)));
    p3.add(null, pr);
    
    BBorderPane p4 = new BBorderPane(p3,"App & Files Backup");
    p4.setBorder(BBorder.solid);
    p4.setPadding(BInsets.make(15));
    p4.setMargin(BInsets.make(15));
    
    BGridPane pt3 = new BGridPane(1);
    pt3.setColumnAlign(BHalign.fill);
    pt3.add(null, p2);
    pt3.add(null,p4);
    
    BEdgePane pw = new BEdgePane();
    pw.setTop(new BWizardHeader(BImage.make("module://icons/x32/wizard.png"), "App Files Helper", "File transfers to/from device"));
    pw.setCenter(pt3);
                
	setContent(pw);
  }

  
  /**
   * Loads the app component and reads its deviceName and appName properties, then appends the
   * local time, giving app-<device>-<app>-<timestamp>. The property values are used as they come
   * back, with no filtering of characters.
   */
  private String defaultSaxFileName() throws Exception
  {
    String r = "app-";
    SoxComponent app = soxclient.loadApp();
    

    r += soxclient.readProp(0, app.slot("deviceName")) + "-";
    r += soxclient.readProp(0, app.slot("appName")) + "-";

    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
    r = r + sdf.format(new Date());
    return r;
  }
  
  
  /**
   * Each file takes one row: a success or failed icon, chosen by whether the local file exists
   * when the pane is built, and the name with its extension removed. The icons are not refreshed
   * after later transfers. An empty array gives an empty pane.
   */
  private BGridPane makeFilelistPane(Array<File> filesArray)
  {
    BGridPane pLeft = new BGridPane(2);
    pLeft.setColumnAlign(BHalign.left);
    for(int i = 0; i < filesArray.size(); i++)
    {
      File f = filesArray.get(i);
      pLeft.add(null, new BLabel(BImage.make(BIcon.std(f.exists()? "job/success.png": "job/failed.png"))));
      pLeft.add(null, new BLabel(FileUtil.getBase(f.getName())));

    }
    return pLeft;
  }
  
  /**
   * The last query of the parsed ord is taken as the file path. If that query is not a FilePath
   * the cast fails, and every exception is rethrown as a RuntimeException.
   */
  private FilePath getAppDir(BDirectoryOrdFE f)
  {
    try
    {
      BOrd fileOrd = (BOrd)f.saveValue();
      OrdQuery[] oqs = fileOrd.parse();
      return (FilePath)oqs[oqs.length - 1];
    }
    catch (Exception ex) 
    { 
      throw new RuntimeException(ex); 
    } 
  }

  
  /**
   * Files that do not exist are skipped, so the zip only holds files present locally. The entry
   * name is subfolder/name, or the bare name when subfolder is null. Two files with the same entry
   * name would make putNextEntry throw a ZipException. The input stream is closed on every path,
   * but the entry is closed only after a full copy.
   */
  private void addToZipFile(File file,String subfolder, ZipOutputStream zos) throws Exception
  {
    // add a sax or image or font file to zip 
    if(!file.exists())return;
    String fn = file.getName();
    if(subfolder != null)fn = subfolder + '/' + fn;

    ZipEntry ze = new ZipEntry(fn);
    zos.putNextEntry(ze);
    FileInputStream in = new FileInputStream(file);
    try
    {
      byte[] buf = new byte[1024];
      int len;
      while ((len = in.read(buf)) >= 0) 
      {
        zos.write(buf, 0, len);
      }
    
      zos.closeEntry();
    }
    finally
    {
      in.close();
    }
  }
  
  
  /**
   * Each pair is a component type and a string slot that holds an image name; results accumulate
   * into imageFiles without duplicates.
   */
  private void seekImageFiles() throws Exception
  {
    // seek OxPage.imageFileName
    // seek NumericKeypad
    // seek PushButtonImage.imageFileName
    // seek BooleanImage.falseImageFileName & trueImageFileName
    // extra: TimeKeypad.imageFileName
    // extra: NumericSelectImage
 
    seekImageFiles("OxPage","imageFileName");
    seekImageFiles("NumericKeypad","imageFileName");
    seekImageFiles("PushButtonImage","imageFileName");
    seekImageFiles("BooleanImage","falseImageFileName");
    seekImageFiles("BooleanImage","trueImageFileName");
    seekImageFiles("TimeKeypad","imageFileName");
    
    seekImageFilesFromNumericSelectImageComps();

  }
  
  /**
   * For each component of the type, a non-empty slot value becomes <imageBank>/<value>.png. For
   * example, "logo" gives imageBank/logo.png. Empty values are skipped.
   */
  private void seekImageFiles(String compType, String slotName) throws Exception
  {
    SoxComponent[] comps = loadCompsOfType(compType);
    for(int i = 0; i < comps.length; i++)
    {
      Str s = (Str)(soxclient.readProp(comps[i],comps[i].slot(slotName)));
      if(s.val.length() > 0) 
      {
        File f = new File(OntImageUtil.oxImageBank, s.val + ".png");
        // The base is the image bank itself, written with "." so the canonical form resolves to
        // it. A value such as "../x" resolves outside the bank and is dropped.
        if(!isInsideFolder(new File(OntImageUtil.oxImageBank, "."), f)) continue;
        
        // File.equals compares paths, so an image named by several components is listed once.
        if(!imageFiles.contains(f))imageFiles.add(f);
      }
    }
  }
  
  /**
   * Type names are qualified with the ontrolOx kit. If the schema lacks the type, an empty array
   * is returned and the calling loops do nothing. Otherwise the ids come from queryService and the
   * components are loaded in one call.
   */
  private SoxComponent[] loadCompsOfType(String compType) throws Exception
  {
    sedona.Type type = schema.type("ontrolOx::" + compType);
    if(type == null) return new SoxComponent[0];
    
    int[] compIds = soxclient.queryService(type);
    return soxclient.load(compIds);
  }
  
  /**
   * A prefix and maxIndex expand to files from index 0 to maxIndex inclusive. For example, "lamp"
   * with maxIndex 2 gives lamp0.png, lamp1.png and lamp2.png. A negative maxIndex adds nothing.
   */
  private void seekImageFilesFromNumericSelectImageComps() throws Exception
  {
    SoxComponent[] comps = loadCompsOfType("NumericSelectImage");
    for(int i = 0; i < comps.length; i++)
    {
      Str s = (Str)(soxclient.readProp(comps[i],comps[i].slot("imageFileNamePrefix")));
      sedona.Byte maxI = (sedona.Byte)(soxclient.readProp(comps[i],comps[i].slot("maxIndex")));
      int max = maxI.val;
      if(s.val.length() > 0)
      {
        for(int j = 0; j <=  max; j++)
        {
          File f = new File(OntImageUtil.oxImageBank, s.val + j + ".png");
          if(!isInsideFolder(new File(OntImageUtil.oxImageBank, "."), f)) continue;

        
          if(!imageFiles.contains(f))imageFiles.add(f);          
        }
      }
    }
  }
  
  /**
   * Canonical paths resolve "." and "..". A separator is added to the base so that a sibling such
   * as imageBank2 is not taken as inside imageBank.
   */
  private static boolean isInsideFolder(File base, File f) throws IOException
  {
    String b = base.getCanonicalPath();
    if(!b.endsWith(File.separator)) b += File.separator;
    return f.getCanonicalPath().startsWith(b);
  }
  
  /**
   * Each Label's fontName, fontSize and fontAttributes bytes are joined by
   * OntFontUtil.makeFontString into a name, giving <fontBank>/<name>.bin. The file is listed
   * whether or not it exists locally, and repeats are dropped.
   */
  private void seekFontFiles() throws Exception
  {
    // from Label components
    SoxComponent[] comps = loadCompsOfType("Label");
    for(int i = 0; i < comps.length; i++)
    {
      SoxComponent label = comps[i];
      String fontName = OntFontUtil.makeFontString(
          ((sedona.Byte)(soxclient.readProp(label,label.slot("fontName")))).val, 
          ((sedona.Byte)(soxclient.readProp(label,label.slot("fontSize")))).val, 
          ((sedona.Byte)(soxclient.readProp(label,label.slot("fontAttributes")))).val
        );
        
      File f = new File(OntFontUtil.fontBank, fontName + ".bin");

      
      if(!fontFiles.contains(f))fontFiles.add(f);
    }
  }
  
  
  /**
   * Runs the startup steps in order: save the app on the platform, fetch it into saxfile, then
   * scan for images and fonts. The scans read the app's components, and the panes built after this
   * read the lists it fills. The progress bar is indeterminate because no step count is kept.
   */
  private class initWorker extends BProgressDialog.Worker
  {
    public void doCancel() throws Exception {}
    public void doRun() throws Exception 
    {
      getDialog().getProgressBar().setIndeterminate(true);
            
      // save app in the hosting platform
      updateProgress("Saving application");
      new SaveApp().execute(pcx);
      
      // save & get app to local sedona folder
      updateProgress("Getting application");
      // The path is fixed under the local home, so each load overwrites the previous app.sax; the
      // backup command zips this file.
      saxfile = new File(Sys.getBajaHome(),"sedona/ontrol/app.sax");
      FilePath fp = BFileSystem.INSTANCE.localFileToPath(saxfile);
      new GetApp(fp, false).execute(pcx);
      
      updateProgress("Discovering used images");
      seekImageFiles();
          
      updateProgress("Discovering used fonts");
      seekFontFiles();
    }

   }
  
  /**
   * The backup zip holds app.sax at the root, fonts under fontBank/ and images under imageBank/.
   */
  private class commandToSaveFiles extends Command 
  {
    public commandToSaveFiles(BWidget owner) 
    {
      super(owner, "Save app & files (Backup)");
    }
    
    public CommandArtifact doInvoke() throws Exception
    {
        String name = zipFileName.getText();
        // A name such as "backup" is saved as backup.zip.
        if(!name.endsWith(".zip")) name += ".zip";
        FilePath fp = getAppDir(getDirOrd).merge(name);
        // An existing file of the same name is overwritten.
        File f = BFileSystem.INSTANCE.pathToLocalFile(fp);
        FileOutputStream fos = new FileOutputStream(f); 
        ZipOutputStream zos = new ZipOutputStream(fos);
        try
        {
          addToZipFile(saxfile, null, zos);        
          for(int i = 0; i < fontFiles.size(); i++) addToZipFile(fontFiles.get(i),"fontBank", zos);        
          for(int i = 0; i < imageFiles.size(); i++) addToZipFile(imageFiles.get(i), "imageBank", zos);
        }
        catch (Exception e)
        {
          // A failed backup leaves no partial zip behind.
          fos.close();
          f.delete();
          throw e;
        }
        
        // Closing the zip stream writes the zip's closing records and closes the underlying file
        // stream too.
        zos.close(); 
        fos.close();
        BDialog.info(BOxFileTransfer.this, BString.make(f.getName() + "  saved."));
      return null;
    }

  }
  
  /**
   * The device stores images in a native .bin form, so each listed PNG is mapped to
   * imageBank/natives/<base>.bin before the download. Fonts download straight to their .bin paths.
   * With getAll false, only files missing locally are requested. The true flag marks receiving, as
   * in the other download paths.
   */
  private void getFiles(boolean getAll)
  {
    int i = BDialog.confirm(BOxFileTransfer.this, BString.make("This will receive files from device into imageBank and fontBank folders, overwriting existing files if they exist. Please confirm."));
    // Any answer other than NO continues.
    if(i == BDialog.NO) return;
    
    // The size given here only reserves capacity; the array starts empty.
    final Array<File> imageNativeFiles = new Array<File>(File.class, imageFiles.size());
    for(int j = 0; j < imageFiles.size(); j++)
    {
      File png = imageFiles.get(j);
      if(getAll || !png.exists())
      {
        File bin = new File(png.getParent(), "natives/" + FileUtil.getBase(png.getName()) + ".bin");
        imageNativeFiles.add(bin);
      }
    }

    
    Array<File> fontNativeFiles = new Array<File>(File.class);
    for(int j = 0; j < fontFiles.size(); j++)
    {
      File bin = fontFiles.get(j);
      if(getAll || !bin.exists())
        fontNativeFiles.add(bin);
    }
    
    FileTransferW ftw = new FileTransferW(soxclient, true);
    ftw.addFileArray(fontNativeFiles, "fonts");
    ftw.addFileArray(imageNativeFiles, "images");
  
    // After the dialog, each native file that now exists is converted to PNG. Files the device did
    // not send are skipped.
    BProgressDialog.open(BOxFileTransfer.this, "Getting files...", ftw);
    
    // convert to png
    for(int j = 0; j < imageNativeFiles.size(); j++)
    {
      File bin = imageNativeFiles.get(j);
      if(bin.exists())OntImageUtil.convertNativeToPng(bin);
    }
          
  }
  
  private class commandToGetMissingFiles extends Command 
  {
    public commandToGetMissingFiles(BWidget owner) {super(owner, "Get missing files from device");}
    public CommandArtifact doInvoke() throws Exception
    {
      getFiles(false);
      return null;
    }
  }
  
  private class commandToGetAllFiles extends Command 
  {
    public commandToGetAllFiles(BWidget owner) {super(owner, "Get all files from device");}
    public CommandArtifact doInvoke() throws Exception
    {
      getFiles(true);
      return null;
    }
  }

  /**
   * Wipes the device's fonts and images folders through the platform component's deleteFile
   * action, then uploads every listed font and a native conversion of every listed image.
   * Conversions that return null are left out of the upload.
   */
  private class commandToTransferFiles extends Command 
  {
    public commandToTransferFiles(BWidget owner)
    {
      super(owner, "Clean up device memory");
    }
    public CommandArtifact doInvoke() throws Exception
    {
      int i = BDialog.confirm(BOxFileTransfer.this, BString.make("This will first delete image and font folders on device flash memory,\nthen transfer the required files. Please confirm."));
      if(i == BDialog.NO) return null;
      
      
      // Both calls target the platform component's id on the device and pass a wildcard path.
      soxclient.invoke(platform.s().id(), platform.sslot("deleteFile"), Str.make("fonts/*"));
      soxclient.invoke(platform.s().id(), platform.sslot("deleteFile"), Str.make("images/*"));

      // first create native format for imageFiles
      Array<File> imageFilesNative = new Array<File>(File.class);
      for(int j = 0; j < imageFiles.size(); j++)
      {
        File f = OntImageUtil.convertImageToNativeFormat(imageFiles.get(j));        
        if (f != null) imageFilesNative.add(f);
      }
      // then transfer files
      FileTransferW ftw = new FileTransferW(soxclient, false);
    
      ftw.addFileArray(fontFiles, "fonts" );
      ftw.addFileArray(imageFilesNative, "images");
    
      BProgressDialog.open(BOxFileTransfer.this, "Transferring files...", ftw);

      return null;
    }
  }
  
  
  
  /**
   * Sends one local file to a device folder the user names. Cancelling the chooser or the prompt
   * stops the command. Unlike the receive command, an empty folder name is not rejected here.
   */
  private class commandToTransferOneFile extends Command 
  {
    public commandToTransferOneFile(BWidget owner)
    {
      super(owner, "Transfer custom file");
    }
    public CommandArtifact doInvoke() throws Exception
    {
      // browse to a local file & name it
      BFileChooser fc = BFileChooser.makeOpen(BOxFileTransfer.this);
      BOrd ord = fc.show();
      if(ord == null) return null;
      
      String dir = BDialog.prompt(BOxFileTransfer.this,"Destination Directory","",20);
      if(dir == null) return null;
        
      String mess = "Transfer file " + ord.toString() + " to "  + dir + " directory?";
      int i = BDialog.confirm(BOxFileTransfer.this, BString.make(mess));
      // Only answer YES proceeds.
      if(i != BDialog.YES) return null;
      
      // then transfer to device
      FileTransferW ftw = new FileTransferW(soxclient, false);
      ftw.addFile(ord, dir);
          
      BProgressDialog.open(BOxFileTransfer.this, "Transferring file...", ftw);

      return null;
    }
  }
  

  /**
   * Fetches one device file into sedona/ontrol under the local home, keeping its name. An empty or
   * cancelled name or folder stops the command.
   */
  private class commandToReceiveOneFile extends Command {
    public commandToReceiveOneFile(BWidget owner) {super(owner, "Receive custom file");}
    
    public CommandArtifact doInvoke() throws Exception
    {
      String name = BDialog.prompt(BOxFileTransfer.this,"Receive file with name:","",20);
      if(name == null || name.isEmpty()) return null;
      
      String dir = BDialog.prompt(BOxFileTransfer.this,"Receive file from directory:","",20);
      if(dir == null || dir.isEmpty()) return null;
        
      // get one file, saving in default place
      FileTransferW ftw = new FileTransferW(soxclient, true);
      ftw.addFile(new File(Sys.getBajaHome(), "sedona/ontrol/" + name),dir);
      BProgressDialog.open(BOxFileTransfer.this, "Receiving file " + dir + "/" + name, ftw);
      return null;
    }
  }
      
  /**
   * Filled only by the seek methods, without duplicates, and read by the file panes, the backup
   * and both transfer directions.
   */
  Array<File> imageFiles = new Array<File>(File.class);
  Array<File> fontFiles = new Array<File>(File.class);
  SoxClient soxclient;
  Schema schema;
  BSedonaComponent platform;
  /**
   * Editor for the backup target folder, created in doLoadValue.
   */
  BDirectoryOrdFE getDirOrd = null;
  /**
   * Set by initWorker; it stays null until the load worker has run.
   */
  File saxfile;
  final BTextField zipFileName = new BTextField();
  ProvCx pcx;
}
