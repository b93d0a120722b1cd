// Plain stand-in for the Niagara host, not the host.
package javax.baja.workbench.view;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A view of a component that it subscribes to while loaded: each change of the component is
 * handed to handleComponentEvent, as Workbench's thread would, after the view's load or save in
 * progress has ended.
 */
public class BWbComponentView extends BWbView
{
  public void handleComponentEvent(BComponentEvent event) {}

  public void loadValue(BObject value, Context cx)
  {
    subscriber.unsubscribeAll();
    busy(true);
    try { super.loadValue(value, cx); }
    finally { busy(false); }
    if (value instanceof BComponent) subscriber.subscribe((BComponent)value);
  }

  public void saveValue() throws Exception
  {
    busy(true);
    try { super.saveValue(); }
    finally { busy(false); }
  }

  private void busy(boolean b)
  {
    busy = b;
    while (!busy && !pending.isEmpty()) handleComponentEvent(pending.remove(0));
  }

  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event)
    {
      if (busy) pending.add(event);
      else handleComponentEvent(event);
    }
  };

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  private boolean busy;
  private final List<BComponentEvent> pending = new ArrayList<BComponentEvent>();
}
