/*
 * Two stream helpers: one copies a file byte for byte, and one writes the current entry of an open
 * zip stream to a temporary file that is deleted when the JVM exits.
 */
package com.zenvalia.sedona;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OntFileUtil
{
  /**
   * Copies in 1 KB chunks, creating or overwriting dst; both streams are closed in finally even
   * after a failure.
   */
  public static void copyFile(File src, File dst) throws IOException 
  {
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new FileInputStream(src);
      out = new FileOutputStream(dst);
  
      // Transfer bytes from in to out
      byte[] buf = new byte[1024];
      int len;
      while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
      }
    } finally {
      if (in != null)
        in.close();
      if (out != null)
        out.close();
    }
  }
  
  public static File extractFileFromZip(ZipInputStream zipin, ZipEntry zipEntry) throws IOException
  {
    String name = zipEntry.getName();  
    // The prefix is the text after the last slash up to the last dot, and the suffix runs from the
    // last dot, so "img/logo.png" gives "logo" and ".png". The name needs a dot after its last
    // slash, and createTempFile rejects prefixes shorter than three characters.
    File entryFile = File.createTempFile(
        name.substring(name.lastIndexOf('/')+1, name.lastIndexOf(".")),
        name.substring(name.lastIndexOf(".")));
    entryFile.deleteOnExit();
    
    int read = 0;
    byte data[] = new byte[2048];
    try (FileOutputStream fos = new FileOutputStream(entryFile)) {
      // Reads until the current entry ends; zipin is left open for the next entry.
      while (true) {  
        read = zipin.read(data);
        if (read <= 0)
          break;
        fos.write(data, 0, read);  
      }
    }
    
    return entryFile;
  }
  
  
}
