// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Properties;
import javax.baja.naming.SlotPath;

/** A module's texts, read from "name.lexicon" (key=value lines) on the class path. */
public final class Lexicon
{
  public static Lexicon make(String module)
  {
    Properties p = new Properties();
    InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + ".lexicon");
    if (in != null)
    {
      try { p.load(new InputStreamReader(in, "UTF-8")); in.close(); }
      catch (Exception e) { throw new IllegalStateException("cannot read " + module + ".lexicon", e); }
    }
    return new Lexicon(module, p);
  }

  private Lexicon(String module, Properties texts) { this.module = module; this.texts = texts; }

  public String getModuleName() { return module; }
  public String get(String key) { return texts.getProperty(key); }
  public String get(String key, String def) { return texts.getProperty(key, def); }

  /** The text, or the key itself when the lexicon lacks it. */
  public String getText(String key) { return texts.getProperty(key, key); }
  public String getText(String key, Object[] args) { return MessageFormat.format(getText(key), args); }
  public String getTextAsName(String key) { return SlotPath.escape(getText(key)); }

  private final String module;
  private final Properties texts;
}
