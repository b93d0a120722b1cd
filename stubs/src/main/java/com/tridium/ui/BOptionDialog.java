// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/** The dialog BDialog's open, confirm, message and error show. */
public class BOptionDialog extends BDialog
{
  public BOptionDialog(BWidget owner, String title, BWidget content, int buttons) { super(owner, title, content, buttons); }

  public BButton getOkButton() { return getButton(OK); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionDialog.class);
}
