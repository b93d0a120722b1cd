// Plain stand-in for the Niagara host, not the host.
package com.tridium.px.editor.sidebars.tree;

import javax.baja.px.editor.BPxEditor;
import javax.baja.px.editor.BPxSideBar;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The side bar with the tree of the page's widgets. */
public class BPxTreePane extends BPxSideBar
{
  public BPxTreePane(BPxEditor editor) { super(editor); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxTreePane.class);
}
