// Plain stand-in for the Niagara host, not the host.
package javax.baja.file;

/** A file name's parts: "logo.png" has the base "logo" and the extension "png". */
public final class FileUtil
{
  public static String getBase(String name)
  {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  public static String getExtension(String name)
  {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  private FileUtil() {}
}
