// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.Person;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** Edits an ord as text; the browse button lets the person choose one (Person answers it). */
public class BOrdFE extends BWbFieldEditor
{
  public BOrdFE()
  {
    BGridPane grid = new BGridPane(2);
    grid.add(null, field);
    grid.add(null, button);
    setContent(grid);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BOrd ord = (BOrd)value;
    field.setText(ord.isNull() ? "" : ord.encodeToString());
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return BOrd.make(field.getText()); }

  protected void doSetReadonly(boolean readonly)
  {
    field.setEditable(!readonly);
    button.setEnabled(!readonly);
  }

  /** Opens the chooser of info's type: the ord the person chooses goes into the field. */
  public class Browse extends Command
  {
    public Browse(BWidget owner) { super(owner, "..."); }

    public CommandArtifact doInvoke()
    {
      Person.saw("Choose " + (info == null ? "an ord" : info.getTypeName()));
      Object ord = Person.next();
      if (ord == null) return null;
      field.setText(ord.toString());
      setModified();
      return null;
    }

    public TypeInfo info;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdFE.class);

  protected final BTextField field = new BTextField();
  protected final Browse defaultBrowse = new Browse(this);
  protected final BButton button = new BButton(defaultBrowse);
}
