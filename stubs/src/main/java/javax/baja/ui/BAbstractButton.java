// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/** A button: the person's press fires actionPerformed. */
public abstract class BAbstractButton extends BWidget
{
  public static final Topic actionPerformed = newTopic(0);

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }

  /** The person presses the button; a hidden or disabled one does nothing. */
  public void press()
  {
    if (isUsable()) doPress();
  }

  protected void doPress() { fire(actionPerformed, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractButton.class);

  private String text = "";
}
