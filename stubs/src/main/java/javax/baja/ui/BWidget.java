// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A widget: a plain component holding its state and child widgets; nothing is drawn. */
public class BWidget extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);
}
