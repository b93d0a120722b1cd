// Plain stand-in for the Niagara host, not the host.
package javax.baja.naming;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

/** What an ord resolved to: a file, a component, or a slot of a component. */
public class OrdTarget
{
  public OrdTarget(BOrd ord, FilePath path) { this.ord = ord; this.path = path; this.component = null; this.slot = null; }
  public OrdTarget(BOrd ord, BComponent component, Slot slot) { this.ord = ord; this.path = null; this.component = component; this.slot = slot; }

  public BOrd getOrd() { return ord; }
  public FilePath getFilePath() { return path; }
  public BComponent getComponent() { return component; }
  public Slot getSlotInComponent() { return slot; }
  /** For a property: the component holding it, and the property. */
  public BComponent getParent() { return slot != null && slot.isProperty() ? component : null; }
  public Property getPropertyInParent() { return slot != null && slot.isProperty() ? slot.asProperty() : null; }

  /** The file, the value of the property, or the component. */
  public BObject get()
  {
    if (path != null) return BFileSystem.INSTANCE.makeFile(path);
    return slot != null && slot.isProperty() ? component.get(slot.asProperty()) : component;
  }

  private final BOrd ord;
  private final FilePath path;
  private final BComponent component;
  private final Slot slot;
}
