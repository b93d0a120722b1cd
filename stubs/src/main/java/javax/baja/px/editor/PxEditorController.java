// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor;

import com.tridium.px.editor.commands.EditPropertiesContext;
import com.tridium.px.editor.studio.commands.PreferredSize;
import javax.baja.px.editor.event.PxEvent;
import javax.baja.sys.BComponent;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;

/** What a Px editor does with the person's mouse: here, the popup menu on the selected widgets. */
public class PxEditorController
{
  public PxEditorController(BPxEditor editor) { this.editor = editor; }

  public BPxEditor getPxEditor() { return editor; }

  /** Delete, Preferred Size and Edit Properties of the selected widgets. */
  public BMenu getPopupMenu(BIPxTransferWidget widget, BMouseEvent event)
  {
    BMenu menu = new BMenu();
    menu.add(null, new Command(editor, "Delete")
    {
      public CommandArtifact doInvoke()
      {
        for (BWidget w : editor.getSelection().getWidgets()) ((BComponent)w.getParent()).remove(w);
        editor.getSelection().select();
        editor.setModified();
        editor.firePxEvent(new PxEvent(PxEvent.MODIFIED));
        return null;
      }
    });
    menu.add(null, new PreferredSize(editor));
    menu.add(null, new EditPropertiesContext(editor));
    return menu;
  }

  private final BPxEditor editor;
}
