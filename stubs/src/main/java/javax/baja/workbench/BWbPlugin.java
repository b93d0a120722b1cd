// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/** What Workbench plugs in for a value: a widget with content that the person modifies. */
public class BWbPlugin extends BWidget
{
  /** Marks the plugin modified and fires pluginModified. */
  public static final Action setModified = newAction(0, null);
  public static final Topic pluginModified = newTopic(0);

  public void setModified() { invoke(setModified, null, null); }

  public void doSetModified()
  {
    modified = true;
    fire(pluginModified, null, null);
  }

  public boolean isModified() { return modified; }
  protected void clearModified() { modified = false; }

  public void loadValue(BObject value) { loadValue(value, null); }

  /** Keeps the value and its context, then calls doLoadValue; the plugin is then unmodified. */
  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
    this.cx = cx;
    try { doLoadValue(value, cx); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException("cannot load " + value + ": " + e.getMessage(), e); }
    clearModified();
  }

  public BObject getCurrentValue() { return value; }
  public Context getCurrentContext() { return cx; }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}
  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  public BWidget getContent() { return (BWidget)get("content"); }
  public void setContent(BWidget content) { put("content", content); }

  /** The shell this plugin sits in, through the owners of the dialogs on the way; or null. */
  public BWbShell getWbShell()
  {
    for (BWidget w = this; w != null; w = w instanceof BDialog ? ((BDialog)w).getOwner() : w.getParentWidget())
      if (w instanceof BWbShell) return (BWbShell)w;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPlugin.class);

  private boolean modified;
  private BObject value;
  private Context cx;
}
