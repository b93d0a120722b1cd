// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A box the person ticks or clears: a press toggles it, then fires actionPerformed. */
public class BCheckBox extends BAbstractButton
{
  public BCheckBox() {}
  public BCheckBox(String text) { setText(text); }

  public boolean getSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }

  protected void doPress()
  {
    selected = !selected;
    super.doPress();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckBox.class);

  private boolean selected;
}
