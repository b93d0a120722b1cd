// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import com.tridium.ui.BOptionDialog;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A dialog window: a title, its content and a button for each of its button flags. Open, the
 * person (Person) works in it (an answer that is a Consumer of the dialog) and answers with a
 * button to press; a press on a disabled or absent button does nothing, and with no answer left
 * the person closes the dialog, which is CANCEL.
 */
public class BDialog extends BWidget
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int YES = 4;
  public static final int NO = 8;
  public static final int OK_CANCEL = OK | CANCEL;
  public static final int YES_NO = YES | NO;

  public BDialog(BWidget owner, String title, BWidget content, int buttons)
  {
    this.owner = owner;
    this.title = title;
    put("content", content);
    String[] names = { "OK", "Cancel", "Yes", "No" };
    for (int i = 0; i < names.length; i++)
      if ((buttons & 1 << i) != 0) this.buttons.put(1 << i, new BButton(names[i]));
    for (BButton b : this.buttons.values()) add(null, b);
  }

  public BWidget getOwner() { return owner; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public BWidget getContent() { return (BWidget)get("content"); }

  /** The button of a flag (OK, CANCEL ...), or null. */
  public BButton getButton(int flag) { return buttons.get(flag); }

  /** Shows the dialog until the person presses a button; returns its flag. */
  @SuppressWarnings("unchecked")
  public int open()
  {
    BWidget c = getContent();
    String text = c instanceof BLabel ? ((BLabel)c).getText() : "";
    Person.saw(title + (text.isEmpty() ? "" : ": " + text));
    for (Object a; (a = Person.next()) != null; )
    {
      if (a instanceof Consumer) { ((Consumer<BDialog>)a).accept(this); continue; }
      if (!(a instanceof Integer)) throw new IllegalStateException("\"" + title + "\" wants a button, the answer is " + a);
      BButton b = buttons.get(a);
      if (b != null && b.isUsable()) return (Integer)a;
    }
    return CANCEL;
  }

  public static int open(BWidget owner, String title, BWidget content, int buttons)
  {
    return new BOptionDialog(owner, title, content, buttons).open();
  }

  public static int confirm(BWidget owner, String title, Object message)
  {
    return new BOptionDialog(owner, title, widget(message), YES_NO).open();
  }

  /** Asks the person: YES, NO, or CANCEL when closed. */
  public static int confirm(BWidget owner, Object message) { return confirm(owner, "Confirm", message); }

  public static int info(BWidget owner, Object message)
  {
    return new BOptionDialog(owner, "Information", widget(message), OK).open();
  }

  /** The text the person types (an answer that is a String), or null when closed. */
  public static String prompt(BWidget owner, String title, String text, int columns)
  {
    Person.saw(title);
    Object a = Person.next();
    if (a != null && !(a instanceof String)) throw new IllegalStateException("\"" + title + "\" wants text, the answer is " + a);
    return (String)a;
  }

  public static int message(BWidget owner, Object message)
  {
    return new BOptionDialog(owner, "Message", widget(message), OK).open();
  }

  public static int message(BWidget owner, String title, Object message)
  {
    return new BOptionDialog(owner, title, widget(message), OK).open();
  }

  public static int warning(BWidget owner, String title, Object message)
  {
    return new BOptionDialog(owner, title, widget(message), OK).open();
  }

  /** A warning telling also of the failure. */
  public static int warning(BWidget owner, String title, Object message, Throwable cause)
  {
    return warning(owner, title, message + (cause == null ? "" : ": " + cause.getMessage()));
  }

  public static int error(BWidget owner, Object message)
  {
    return new BOptionDialog(owner, "Error", widget(message), OK).open();
  }

  private static BWidget widget(Object message)
  {
    return message instanceof BWidget ? (BWidget)message : new BLabel(String.valueOf(message));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialog.class);

  private final BWidget owner;
  private String title;
  private final Map<Integer, BButton> buttons = new LinkedHashMap<Integer, BButton>();
}
