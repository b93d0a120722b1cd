// Plain stand-in for the Niagara host, not the host.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

/**
 * A point: execute() computes a working copy of out (onExecute), hands it to each point
 * extension, then sets out. A change of an input (in, in1..in16, fallback) executes it.
 */
public abstract class BControlPoint extends BComponent
{
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public BFacets getFacets() { return (BFacets)get("facets"); }
  public void setFacets(BFacets v) { set("facets", v, null); }
  public BStatusValue getOutStatusValue() { return (BStatusValue)get("out"); }
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }

  public BFacets getSlotFacets(Slot slot)
  {
    if (slot.getName().equals("out")) return getFacets();
    return super.getSlotFacets(slot);
  }

  public void started() throws Exception { execute(); }

  public void changed(Property p, Context cx)
  {
    if (isRunning() && isInput(p)) execute();
  }

  static boolean isInput(Property p)
  {
    String n = p.getName();
    return p.isFrozen() && (n.equals("fallback") || n.matches("in[0-9]*"));
  }

  public void execute()
  {
    BStatusValue working = (BStatusValue)getOutStatusValue().newCopy();
    onExecute(working, null);
    for (BComponent kid : getChildComponents())
      if (kid instanceof BPointExtension) ((BPointExtension)kid).onExecute(working, null);
    set("out", working);
  }

  /** Computes the out value; a plain point takes it from its proxy ext. */
  public void onExecute(BStatusValue out, Context cx) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);
}
