// Plain stand-in for the Niagara host, not the host.
package com.tridium.px.editor.commands;

import com.tridium.px.editor.BPxEditorPane;
import javax.baja.px.editor.BPxEditor;
import javax.baja.px.editor.event.PxEvent;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.BTransferWidget;

/**
 * Puts a new widget like the prototype into the selected widget (the one the person
 * right-clicked), or the page's root; a container that refuses it gets none. The new widget is
 * then the selection.
 */
public class NewWidget extends Command
{
  public NewWidget(BPxEditorPane pane, BTransferWidget dest, BWidget prototype, String label)
  {
    super(pane, label);
    this.pane = pane;
    this.prototype = prototype;
  }

  public CommandArtifact doInvoke()
  {
    BPxEditor editor = pane.getPxEditor();
    BWidget[] sel = editor.getSelection().getWidgets();
    BWidget into = sel.length == 1 ? sel[0] : pane.getRoot();
    BWidget w = (BWidget)prototype.newCopy(true);
    if (!into.isChildLegal(w)) return null;
    into.add(null, w);
    editor.getSelection().select(w);
    editor.setModified();
    editor.firePxEvent(new PxEvent(PxEvent.MODIFIED));
    return null;
  }

  private final BPxEditorPane pane;
  private final BWidget prototype;
}
