// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.file;

import java.util.Arrays;
import java.util.List;
import javax.baja.file.BIFile;
import javax.baja.file.FileUtil;
import javax.baja.file.IFileFilter;
import javax.baja.sys.Context;

/** Accepts the files whose extension is one of a list. */
public class ExtFileFilter implements IFileFilter
{
  public static final ExtFileFilter images = new ExtFileFilter("Image Files", "png", "gif", "jpg", "jpeg", "bmp");

  public ExtFileFilter(String description, String... extensions)
  {
    this.description = description;
    this.extensions = Arrays.asList(extensions);
  }

  public String getDescription(Context cx) { return description; }
  public boolean accept(BIFile file) { return extensions.contains(FileUtil.getExtension(file.getFileName()).toLowerCase()); }

  private final String description;
  private final List<String> extensions;
}
