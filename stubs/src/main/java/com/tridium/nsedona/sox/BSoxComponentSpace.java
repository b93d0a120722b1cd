// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sox;

import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.nsedona.sys.BSedonaComponent;
import javax.baja.space.BSpace;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import sedona.Component;
import sedona.Schema;

/** The components of a device's app as a session shows them, from the app root down. */
public class BSoxComponentSpace extends BSpace implements BISedonaSpace
{
  BSoxComponentSpace(BSoxSession session)
  {
    this.session = session;
    this.root = mirror(session.getDevice().app);
  }

  private BSedonaComponent mirror(Component c)
  {
    BSedonaComponent m = new BSedonaComponent(c, this);
    for (Component k : c.getChildren()) m.add(k.name(), mirror(k));
    return m;
  }

  public BSedonaComponent getRootComponent() { return root; }
  public BObject getSession() { return session; }
  public Schema getSchema() { return session.getDevice().app.schema; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSoxComponentSpace.class);

  private final BSoxSession session;
  private final BSedonaComponent root;
}
