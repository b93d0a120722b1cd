/*
 * Decides which sidebars the Px editor shows for Ox pages: the files pane first, followed by the
 * tree and cell sheet sidebars from the default set.
 */
package com.zenvalia.sedona.ox;

import com.tridium.px.editor.sidebars.cellsheet.BPxCellSheet;
import com.tridium.px.editor.sidebars.tree.BPxTreePane;

import javax.baja.px.editor.BPxEditor;
import javax.baja.px.editor.BPxProfile;
import javax.baja.px.editor.BPxSideBar;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BOxProfile
    extends BPxProfile
{
  ////////////////////////////////////////////////////////////////
  // Baja
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOxProfile.class);

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   */
  public BOxProfile(BPxEditor editorArg)
  {
    super(editorArg);
  }

  /**
   * Puts the files pane first and keeps only the tree and cell sheet sidebars.
   */
  public BPxSideBar[] getSideBars(BPxSideBar[] impl)
  {
    // The files pane is added first and gets the editor cast to BOxEditor, so this profile only
    // works with that editor. Each other default sidebar is then dropped, and the tree and cell
    // sheet keep their original order.
    Array array = new Array(BPxSideBar.class);
    array.add(new BOxFilesPane((BOxEditor)getPxEditor()));
    for (int i = 0; i < impl.length; i++)
    {
      BPxSideBar bar = impl[i];
      if (bar instanceof BPxTreePane || bar instanceof BPxCellSheet)
      {
        array.add(bar);
      }
    }
    // trim returns an array sized to the items added; the cast holds because the Array was built
    // with BPxSideBar as its element class.
    return (BPxSideBar[])array.trim();
  }  
}
