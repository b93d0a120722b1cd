// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.file;

import java.util.ArrayList;
import java.util.List;
import javax.baja.file.BDataFile;
import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.Person;

/**
 * A dialog to pick a file. The person answers with a file name in the current directory, or with
 * the ord of a file. It offers only files that exist and that a filter (if any) accepts.
 */
public class BFileChooser extends BWidget
{
  public static BFileChooser makeOpen(BWidget owner) { return new BFileChooser(owner); }
  private BFileChooser(BWidget owner) { this.owner = owner; }

  public BWidget getOwner() { return owner; }
  public void addFilter(IFileFilter filter) { filters.add(filter); }
  public void setCurrentDirectory(BOrd dir) { this.dir = dir; }

  /** The ord of the file picked, or null when the person closes the chooser. */
  public BOrd show()
  {
    Person.saw("Open");
    Object a = Person.next();
    if (a == null) return null;
    String d = dir.encodeToString();
    BOrd ord = a instanceof BOrd ? (BOrd)a : BOrd.make(d + (d.endsWith("!") || d.endsWith("/") ? "" : "/") + a);
    BDataFile file = (BDataFile)ord.get();
    if (!file.getLocalFile().isFile()) return null;
    boolean offered = filters.isEmpty();
    for (IFileFilter f : filters) offered |= f.accept(file);
    return offered ? ord : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileChooser.class);

  private final BWidget owner;
  private final List<IFileFilter> filters = new ArrayList<IFileFilter>();
  private BOrd dir = BOrd.make("local:|file:!");
}
