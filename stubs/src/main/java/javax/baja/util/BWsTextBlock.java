// Plain stand-in for the Niagara host, not the host.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A note on the wire sheet: its text and how it is shown; nothing is drawn. */
public class BWsTextBlock extends BComponent
{
  public static final Property text = newProperty(0, "", null);
  public static final Property font = newProperty(0, "", null);
  public static final Property background = newProperty(0, "", null);
  public static final Property border = newProperty(0, false, null);
  public static final Property selectable = newProperty(0, true, null);
  public static final Property wsAnnotation = newProperty(0, BWsAnnotation.DEFAULT, null);

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }
  public String getFont() { return getString(font); }
  public void setFont(String v) { setString(font, v, null); }
  public String getBackground() { return getString(background); }
  public void setBackground(String v) { setString(background, v, null); }
  public void setBorder(boolean v) { setBoolean(border, v, null); }
  public void setSelectable(boolean v) { setBoolean(selectable, v, null); }
  public void setWsAnnotation(BWsAnnotation v) { set(wsAnnotation, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsTextBlock.class);
}
