/*
 * Frames the Ox canvas in the editor. The pane fills its full area with a vertical blue gradient,
 * shows a read-only icon label, hides and locks all its slots, refuses removal, and paints its
 * children clipped to the view size under the scale transform.
 */
package com.zenvalia.sedona.ox;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.gx.Graphics;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.pane.BCanvasPane;

public class BOxEditorPane extends BCanvasPane
{

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOxEditorPane.class);

  ////////////////////////////////////////////////////////////////
  // Widget
  ////////////////////////////////////////////////////////////////

  public BOxEditorPane()
  {
  }

  public BOxEditorPane(int w, int h)
  {
    setViewSize(BSize.make(w, h));

    setBackground(BBrush.makeLinearGradient(
         new BBrush.Stop[]{
             BBrush.stop(0,   BColor.make(58, 129, 199)),
             BBrush.stop(100, BColor.make(57, 84, 112)),
         },
        1,90));

    BLabel little = new BLabel(BImage.make("module://ontrolSedonaUtil/com/zenvalia/sedona/icons/rion1.png"));
    little.setLayout(BLayout.make(-19, BLayout.ABS, 17.0, BLayout.ABS, 100, BLayout.PERCENT, 100, BLayout.PERCENT));
    add(null, little, Flags.READONLY);

    // Runs after the label is added, so the label's slot is hidden and locked too.
    SlotCursor c = getSlots();
    while (c.next())
    {
      setFlags(c.slot(), getFlags(c.slot()) | Flags.HIDDEN | Flags.READONLY);
    }
  }

  @Override
  public void checkRemove(Property prop, Context cx)
  {
    super.checkRemove(prop, cx);
    // Throws even when the super check passes, so this pane can never be removed.
    throw new LocalizableRuntimeException("ontrolSedonaUtil", "oxEditor.noDeleteCanvasPane");
  }

  public void paint(Graphics g)
  {
    // Fills the whole widget area, unscaled, behind the scaled view.
    BBrush fill = getBackground();
    if (!fill.isNull())
    {
      g.setBrush(fill);
      g.fillRect(0, 0, getWidth(), getHeight());
    }

    // Pop in finally restores the transform and clip even if a child paint throws.
    g.push();
    try
    {
      g.transform(getScaleTransform());
      // A 480x420 view clips at 481x421 in scaled coordinates.
      g.clip(0, 0, getViewSize().width + 1, getViewSize().height + 1);
      paintKids(g, false);
    }
    finally
    {
      g.pop();
    }
  }

}
