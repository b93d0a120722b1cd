// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * One line of text. setText changes it quietly; the person's typing fires textModified, and
 * Enter fires actionPerformed.
 */
public class BTextField extends BWidget
{
  public static final Topic textModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BTextField() { this("", 20, true); }
  public BTextField(String text) { this(text, 20, true); }
  public BTextField(String text, int columns) { this(text, columns, true); }
  public BTextField(String text, int columns, boolean editable)
  {
    this.text = text;
    this.columns = columns;
    this.editable = editable;
  }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }

  /** The person replaces the text with this; a field they cannot edit keeps its text. */
  public void typeText(String typed)
  {
    if (!isUsable() || !editable) return;
    text = typed;
    fire(textModified, null, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);

  private String text;
  private final int columns;
  private boolean editable;
}
