// Plain stand-in for the Niagara host, not the host.
package javax.baja.control;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A child of a point that sees every execution of it. */
public abstract class BPointExtension extends BComponent
{
  public BControlPoint getParentPoint() { return (BControlPoint)getParent(); }
  public boolean isParentLegal(BComponent parent) { return parent instanceof BControlPoint; }

  public abstract void onExecute(BStatusValue out, Context cx);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointExtension.class);
}
