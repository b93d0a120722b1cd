// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor;

import java.util.ArrayList;
import java.util.List;
import javax.baja.px.editor.event.PxSelectionEvent;
import javax.baja.ui.BWidget;

/** The widgets selected in a Px editor; each change is told to the editor's listeners. */
public class PxSelection
{
  PxSelection(BPxEditor editor) { this.editor = editor; }

  public BWidget[] getWidgets() { return widgets.toArray(new BWidget[0]); }
  public boolean isSelected(BWidget w) { return widgets.contains(w); }

  /** The person selects these widgets, and only them. */
  public void select(BWidget... w)
  {
    widgets.clear();
    for (BWidget x : w) widgets.add(x);
    editor.firePxEvent(new PxSelectionEvent(getWidgets()));
  }

  public void deselect(BWidget w)
  {
    if (widgets.remove(w)) editor.firePxEvent(new PxSelectionEvent(getWidgets()));
  }

  private final BPxEditor editor;
  private final List<BWidget> widgets = new ArrayList<BWidget>();
}
