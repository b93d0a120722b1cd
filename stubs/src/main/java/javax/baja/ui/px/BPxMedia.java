// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.px;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** What a Px page is shown on: the widgets and bindings it supports. */
public abstract class BPxMedia extends BObject
{
  public abstract boolean isWidgetSupported(TypeInfo widget);
  public abstract boolean isBindingSupported(TypeInfo binding);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxMedia.class);
}
