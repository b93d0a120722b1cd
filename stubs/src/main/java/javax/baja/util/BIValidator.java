// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;

/** A value that checks itself before it is saved. */
public interface BIValidator
{
  void validate(BObject base, Context cx) throws CannotValidateException;
}
