// Plain stand-in for the Niagara host, not the host.
package com.tridium.px.editor.commands;

import javax.baja.px.editor.BPxEditor;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Shows the person a dialog with the properties of the selected widgets. */
public class EditPropertiesContext extends Command
{
  public EditPropertiesContext(BPxEditor editor)
  {
    super(editor, "Edit Properties");
    this.editor = editor;
  }

  public CommandArtifact doInvoke()
  {
    String names = "";
    for (BWidget w : editor.getSelection().getWidgets()) names += (names.isEmpty() ? "" : ", ") + w.getName();
    BDialog.open(editor, "Edit Properties", new BLabel(names), BDialog.OK_CANCEL);
    return null;
  }

  private final BPxEditor editor;
}
