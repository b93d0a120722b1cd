// Plain stand-in for the Niagara host, not the host.
package com.tridium.px.editor.sidebars.cellsheet;

import javax.baja.px.editor.BPxEditor;
import javax.baja.px.editor.BPxSideBar;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The side bar with the properties of the selected widgets. */
public class BPxCellSheet extends BPxSideBar
{
  public BPxCellSheet(BPxEditor editor) { super(editor); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxCellSheet.class);
}
