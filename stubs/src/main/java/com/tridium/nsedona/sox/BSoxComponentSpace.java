// Plain stand-in for the Niagara host, not the host.
package com.tridium.nsedona.sox;

import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.nsedona.sys.BSedonaComponent;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import sedona.Component;
import sedona.Link;
import sedona.Schema;
import sedona.Slot;
import sedona.offline.OfflineApp;

/** The components of a device's app as a session shows them, from the app root down. */
public class BSoxComponentSpace extends BComponentSpace implements BISedonaSpace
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

  public Component loadSedonaComponent(int id) { return app().lookup(id); }

  public Component newInstance(String qname) throws Exception
  {
    sedona.Type t = getSchema().type(qname);
    if (t == null) throw new Exception("no type " + qname + " in the schema of the device");
    return new Component(t);
  }

  public void addLink(Component from, Slot fromSlot, Component to, Slot toSlot) { app().addLink(from, fromSlot.name, to, toSlot.name); }

  public void removeLink(Component from, Slot fromSlot, Component to, Slot toSlot) { app().removeLink(new Link(from, fromSlot, to, toSlot)); }

  private OfflineApp app() { return session.getDevice().app; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSoxComponentSpace.class);

  private final BSoxSession session;
  private final BSedonaComponent root;
}
