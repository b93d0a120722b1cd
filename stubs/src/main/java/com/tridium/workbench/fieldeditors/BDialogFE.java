// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** An editor whose edit button invokes editPressed, where the subclass opens its dialog; a read-only one's button is disabled. */
public abstract class BDialogFE extends BWbFieldEditor
{
  public static final Action editPressed = newAction(0, null);

  public BDialogFE() { linkTo(editButton, BButton.actionPerformed, editPressed); }

  public BButton getEditButton() { return editButton; }

  public abstract void doEditPressed();

  protected void doSetReadonly(boolean readonly) { editButton.setEnabled(!readonly); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialogFE.class);

  private final BButton editButton = new BButton("...");
}
