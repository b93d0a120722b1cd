// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;

/** Edits the ord of a folder; the browse button lets the person choose one (Person answers it). */
public class BDirectoryOrdFE extends BOrdFE
{
  public BTextField getTextField() { return field; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectoryOrdFE.class);
}
