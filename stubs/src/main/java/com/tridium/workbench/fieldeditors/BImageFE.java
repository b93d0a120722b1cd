// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** Edits an image as the ord of its file; the browse button opens a chooser of image files. */
public class BImageFE extends BWbFieldEditor
{
  public BImageFE()
  {
    BGridPane grid = new BGridPane(2);
    grid.add(null, field);
    grid.add(null, new BButton(new Browse(this)));
    setContent(grid);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx) { field.setText(((BImage)value).encodeToString()); }

  protected BObject doSaveValue(BObject value, Context cx) { return BImage.make(BOrd.make(field.getText())); }

  class Browse extends Command
  {
    Browse(BWidget owner) { super(owner, "..."); }

    public CommandArtifact doInvoke()
    {
      BFileChooser chooser = BFileChooser.makeOpen(getOwner());
      chooser.addFilter(ExtFileFilter.images);
      BOrd ord = chooser.show();
      if (ord == null) return null;
      field.setText(ord.encodeToString());
      setModified();
      return null;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImageFE.class);

  private final BTextField field = new BTextField();
}
