// Plain stand-in for the Niagara host, not the host.
package com.tridium.px.editor.studio.commands;

import javax.baja.gx.BSize;
import javax.baja.px.editor.BPxEditor;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Gives each selected widget the size it prefers, where it is. */
public class PreferredSize extends Command
{
  public PreferredSize(BPxEditor editor)
  {
    super(editor, "Preferred Size");
    this.editor = editor;
  }

  public CommandArtifact doInvoke()
  {
    for (BWidget w : editor.getSelection().getWidgets())
    {
      w.computePreferredSize();
      BSize p = w.getPreferredSize();
      w.setLayout(BLayout.makeAbs(w.getLayout().getX(), w.getLayout().getY(), p.width, p.height));
    }
    editor.setModified();
    return null;
  }

  private final BPxEditor editor;
}
