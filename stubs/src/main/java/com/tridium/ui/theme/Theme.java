// Plain stand-in for the Niagara host, not the host.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;

/** The look of Workbench: the fonts and colours widgets are drawn with. */
public final class Theme
{
  public static WidgetTheme widget() { return WIDGET; }

  public static final class WidgetTheme
  {
    public BFont getBoldText() { return BFont.make("bold 12pt Tahoma"); }
    public BBrush getControlBackground() { return BBrush.makeSolid(BColor.make(236, 236, 236)); }
  }

  private static final WidgetTheme WIDGET = new WidgetTheme();

  private Theme() {}
}
