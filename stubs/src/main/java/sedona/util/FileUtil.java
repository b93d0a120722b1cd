// Plain stand-in for the Sedona framework, not the framework.
package sedona.util;

/** A file name's parts, as the host's javax.baja.file.FileUtil gives them. */
public class FileUtil
{
  public static String getBase(String name) { return javax.baja.file.FileUtil.getBase(name); }
  public static String getExtension(String name) { return javax.baja.file.FileUtil.getExtension(name); }
}
