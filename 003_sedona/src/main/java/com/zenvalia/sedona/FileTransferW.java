/*
 * Transfers a queued list of local files to or from a Sedona device through a SOX client,
 * reporting progress through a progress-dialog worker. Callers fill two parallel arrays of files
 * and remote folders with the add methods, and then the dialog runs doRun, which walks the pairs
 * in order and calls getFile or putFile. The client calls progress back while each file is moving.
 * Uploads measure progress in bytes and downloads in whole files, and both counters are reset at
 * the start of each run. doCancel only sets a flag that is checked between files.
 */
package com.zenvalia.sedona;

import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sys.BISedonaSpace;

import java.io.File;

import javax.baja.file.BFileSystem;
import javax.baja.gx.BFont;
import javax.baja.naming.BOrd;
import javax.baja.space.BSpace;
import javax.baja.ui.BProgressDialog;
import javax.baja.util.Array;

import sedona.sox.ISoxComm;
import sedona.sox.SoxClient;
import sedona.sox.SoxException;

public class FileTransferW extends BProgressDialog.Worker implements ISoxComm.TransferListener
{
  /**
   * When isGet is true, remote files are fetched into the queued local File objects; when it is
   * false, the local files are sent.
   */
  public FileTransferW(SoxClient soxclient, boolean isGet)
  {
    this.soxclient = soxclient;
    this.isGet = isGet;
  }

  /**
   * The space must be a BSpace whose session is a BSoxSession, or the casts throw
   * ClassCastException.
   */
  public FileTransferW(BISedonaSpace spc, boolean isGet)
  {
    soxclient = ((BSoxSession)((BSpace)spc).getSession()).getClient();
    this.isGet = isGet;
  }
  
  public FileTransferW(BISedonaSpace spc, boolean isGet, File f, String fName)
  {
    soxclient = ((BSoxSession)((BSpace)spc).getSession()).getClient();
    this.isGet = isGet;
    addFile(f, fName);
  }
  
  /**
   * The file is queued even if it does not exist, because existence is checked only when
   * uploading.
   */
  public void addFile(BOrd ord, String folder)
  {
    File file = BFileSystem.INSTANCE.pathToLocalFile(ord.resolve().getFilePath());
    filesArray.add(file);
    foldersArray.add(folder);
  }

  /**
   * Each file gets exactly one folder entry, so index i means the same transfer in both arrays;
   * doRun relies on this pairing.
   */
  public void addFile(File f, String folder)
  {
    filesArray.add(f);
    foldersArray.add(folder);
  }
  
  /**
   * Every element gets the same folder, one entry per element, so the two arrays stay equal in
   * length.
   */
  public void addFileArray(Array fArray, String folder)
  {
    filesArray.addAll(fArray);
    for (int i = 0; i < fArray.size(); i++)
    {
      foldersArray.add(folder);
    }
  }  
  
  /**
   * Fonts that have no prebuilt file in the font bank are skipped without notice.
   */
  public void addFontFile(BFont f)
  {
    File fontFile = OntFontUtil.nativeFileForFont(f);
    if (fontFile != null)
    {
      addFile(fontFile, "fonts");
    }
  }
  
  /**
   * The image is converted into its natives folder first; if conversion fails it returns null and
   * nothing is queued.
   */
  public void addImageFile(String imageFileName)
  {
    File imageFile = OntImageUtil.convertImageToNativeFormat(new File(OntImageUtil.oxImageBank,imageFileName)); 
    if (imageFile != null)
    {
      addFile(imageFile, "images");
    }
  }
  
  /**
   * Uploads sum the file lengths, so files of 1000, 2000 and 500 bytes give 3500; missing files
   * add 0. Downloads count files instead, matching the one-per-file increment in doRun.
   */
  private int calculateTotalSize()
  {
    if (isGet)
      return getFileCount();  // work by total # of files instead of bytes    
    File[] files = (File[])filesArray.trim();
    int size = 0;
    for (int i = 0; i < files.length; ++i)
    {
      File f = files[i];
      size += (int)f.length();
    }
    return size;
  }

  public int getFileCount()
  {
    return filesArray.size();
  }
  
  /**
   * Uploads add the current file's bytes to the bytes of finished files; downloads ignore the
   * callback count, so the bar steps once per file. Example: a total of 3500, a finished first
   * file of 1000 and 500 bytes sent of the second give 100*1500/3500 = 42.
   */
  public void progress(int numTransferred, int totalTransfer)
  {
    int transferred = transferredSize;
    if (!isGet) transferred += numTransferred;
    updateProgress(100*transferred/totalSize);
  }

  public void doRun()
    throws Exception
  {
    String[] folders = (String[])foldersArray.trim();
    File[] files = (File[])filesArray.trim();
    // Resetting here means each run starts from zero.
    cancel = false;
    transferredSize = 0;
    totalSize = calculateTotalSize();
    // Cancel is checked only between files, so the file in progress completes first.
    for (int i = 0; i < files.length && !cancel; ++i)
    {
      File f = files[i];
      if (isGet)
      {
        updateProgress("Getting " + f.getName());
        try
        {
          // The remote path is folder + "/" + name even when the folder is empty, unlike the
          // upload branch.
          soxclient.getFile(folders[i]+"/"+f.getName(), sedona.sox.SoxFile.make(f), null, this);
        } catch (SoxException e)
        {
          // On failure the partly written local file is removed and the loop moves on; the count
          // below still advances, so progress can still reach 100.
          f.delete();
          e.printStackTrace();
        }
        ++transferredSize; // counts files, not bytes
      } else
      {
        if (!f.exists())
          continue;
        updateProgress("Transferring " + f.getName());
        String targetFolder = folders[i];
        // An empty folder gives a remote path that is just the file name.
        if (targetFolder.length() > 0)
          targetFolder = targetFolder + "/";
        soxclient.putFile(targetFolder + f.getName(),
            sedona.sox.SoxFile.make(f), null, this);
        // Added only after putFile returns, so during the next file progress adds that file's
        // running count to completed bytes.
        transferredSize += (int)f.length();
      }
    }
  }

  public void doCancel()
    throws Exception
  {
    cancel = true;
    updateProgress("Aborting transfers...");
  }

  SoxClient soxclient;
  boolean cancel;
  /**
   * totalSize and transferredSize share one unit: bytes for uploads, files for downloads.
   */
  int totalSize, transferredSize;
  
  boolean isGet = false;
  Array filesArray = new Array(File.class);
  Array foldersArray = new Array(String.class);
}
