// Plain stand-in for the Niagara host, not the host.
package javax.baja.file;

import javax.baja.sys.Context;

/** Which files a chooser offers. */
public interface IFileFilter
{
  String getDescription(Context cx);
  boolean accept(BIFile file);
}
