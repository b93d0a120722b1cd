// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.workbench.sidebar.BWbSideBar;

/** A side bar of a Px editor, showing its content. */
public class BPxSideBar extends BWbSideBar
{
  public BPxSideBar(BPxEditor editor) { this.editor = editor; }

  public BPxEditor getPxEditor() { return editor; }

  public BWidget getContent() { return (BWidget)get("content"); }
  public void setContent(BWidget content) { put("content", content); }

  /** A tool bar button for the command. */
  public BAbstractButton newButton(Command command) { return new BButton(command); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxSideBar.class);

  private final BPxEditor editor;
}
