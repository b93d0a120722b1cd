// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench.view;

import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;

/**
 * A view of an object: loadValue keeps the object and its context, then calls doLoadValue;
 * saveValue hands the object to doSaveValue. A view always has a shell: the one it sits in, or
 * one of its own, whose refresh and save commands work on it.
 */
public class BWbView extends BWbPlugin
{
  public void loadValue(BObject value) { loadValue(value, null); }

  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
    this.cx = cx;
    try { doLoadValue(value, cx); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException("cannot load " + value + ": " + e.getMessage(), e); }
    clearModified();
  }

  public void saveValue() throws Exception
  {
    doSaveValue(value, cx);
    clearModified();
  }

  public BObject getCurrentValue() { return value; }
  public Context getCurrentContext() { return cx; }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}
  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public BWbShell getWbShell()
  {
    BWbShell shell = super.getWbShell();
    if (shell != null) return shell;
    if (own == null)
    {
      own = new BWbShell();
      own.setActiveView(this);
    }
    return own;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);

  private BObject value;
  private Context cx;
  private BWbShell own;
}
