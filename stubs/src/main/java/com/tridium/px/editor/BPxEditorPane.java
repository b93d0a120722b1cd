// Plain stand-in for the Niagara host, not the host.
package com.tridium.px.editor;

import javax.baja.px.editor.BIPxTransferWidget;
import javax.baja.px.editor.BPxEditor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.transfer.BTransferWidget;

/**
 * The surface of a Px editor showing the page's root widget. It is its own root container. The
 * person right-clicks a widget on it: that widget is selected (unless it is already) and the
 * editor's controller gives the popup menu.
 */
public class BPxEditorPane extends BTransferWidget implements BIPxTransferWidget
{
  public BPxEditorPane(BPxEditor editor, BWidget root)
  {
    this.editor = editor;
    add("root", root);
  }

  public BPxEditor getPxEditor() { return editor; }
  public BPxEditorPane getRootContainer() { return this; }
  public BWidget getRoot() { return (BWidget)get("root"); }

  public BMenu popup(BWidget at)
  {
    if (!editor.getSelection().isSelected(at)) editor.getSelection().select(at);
    return editor.getController().getPopupMenu(this, new BMouseEvent(at.getLayout().getX(), at.getLayout().getY()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxEditorPane.class);

  private final BPxEditor editor;
}
