// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.ord;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** The chooser of a component or slot ord. */
public class BComponentChooser extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentChooser.class);
}
