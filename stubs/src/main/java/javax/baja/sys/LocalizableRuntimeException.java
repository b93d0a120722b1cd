// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import javax.baja.util.Lexicon;

/** A failure told in the words of a module's lexicon: the text of the key. */
public class LocalizableRuntimeException extends BajaRuntimeException
{
  public LocalizableRuntimeException(String module, String key) { super(Lexicon.make(module).getText(key)); }
}
