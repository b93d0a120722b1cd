// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor.event;

import javax.baja.ui.BWidget;

/** The widgets selected now. */
public class PxSelectionEvent extends PxEvent
{
  public PxSelectionEvent(BWidget[] widgets)
  {
    super(SELECTED);
    this.widgets = widgets.clone();
  }

  public BWidget[] getWidgets() { return widgets.clone(); }

  private final BWidget[] widgets;
}
