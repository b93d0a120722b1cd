// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.util.IFuture;

/**
 * A component: frozen and dynamic slots, a life cycle while mounted under a started station,
 * actions dispatched to their doName methods, and links copying values between slots.
 */
public class BComponent extends BComplex
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponent.class);

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  public void started() throws Exception {}
  public void stopped() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void changed(Property property, Context cx) {}
  public void added(Property property, Context cx) {}
  public void removed(Property property, BValue oldValue, Context cx) {}
  public void renamed(Property property, String oldName, Context cx) {}
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {}
  public void checkRemove(Property property, Context cx) {}
  public void checkRename(Property property, String newName, Context cx) {}
  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }

  public boolean isRunning() { return running; }
  public boolean isMounted() { return getParent() != null || this instanceof BStation; }

  /** Nothing to fetch: the component is local. */
  public void lease() {}
  public void lease(int depth) {}


  public BComponent getParentComponent()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BComponent)) p = p.getParent();
    return (BComponent)p;
  }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }
  public Property add(String name, BValue value, int flags, BFacets facets) { return add(name, value, flags, facets, null); }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (name == null) name = uniqueName(value);
    if (slots.containsKey(name)) throw new BajaRuntimeException("duplicate slot " + name);
    checkAdd(name, value, flags, facets, cx);
    if (value instanceof BComponent)
    {
      BComponent kid = (BComponent)value;
      if (!kid.isParentLegal(this) || !isChildLegal(kid))
        throw new BajaRuntimeException(kid.getType() + " is not a legal child of " + getType());
    }
    // A value that already has a parent is copied here and the copy is added; the Niagara class
    // throws AlreadyParentedException instead.
    if (value instanceof BComplex && ((BComplex)value).parent != null) value = ((BComplex)value).newCopy(true);
    Property p = new Property(flags, value, facets, false);
    p.name = name;
    Entry e = new Entry(p);
    e.value = value;
    slots.put(name, e);
    adopt(value, p);
    if (isRunning()) added(p, cx);
    return p;
  }

  private String uniqueName(BValue value)
  {
    String base = value.getType().getTypeName();
    base = Character.toLowerCase(base.charAt(0)) + base.substring(1);
    String name = base;
    for (int i = 1; slots.containsKey(name); i++) name = base + i;
    return name;
  }

  public void remove(String name)
  {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(name);
    remove(p, null);
  }

  public void remove(Property p) { remove(p, null); }

  /** Removes the dynamic property holding this value. */
  public void remove(BValue value)
  {
    for (Entry e : slots.values())
      if (e.value == value) { remove(e.slot.asProperty(), null); return; }
    throw new NoSuchSlotException(String.valueOf(value));
  }

  public void remove(Property p, Context cx)
  {
    Entry e = entry(p);
    if (e.slot.isFrozen()) throw new BajaRuntimeException("cannot remove frozen slot " + p.getName());
    checkRemove(e.slot.asProperty(), cx);
    slots.remove(p.getName());
    BValue old = e.value;
    if (old instanceof BComplex) released((BComplex)old);
    if (isRunning()) removed(e.slot.asProperty(), old, cx);
  }

  public void rename(Property p, String newName) { rename(p, newName, null); }

  public void rename(Property p, String newName, Context cx)
  {
    Entry e = entry(p);
    if (e.slot.isFrozen()) throw new BajaRuntimeException("cannot rename frozen slot " + p.getName());
    if (slots.containsKey(newName)) throw new BajaRuntimeException("duplicate slot " + newName);
    checkRename(e.slot.asProperty(), newName, cx);
    String oldName = p.getName();
    LinkedHashMap2.rekey(slots, oldName, newName);
    e.slot.name = newName;
    for (BComponent c : allLinked()) c.retarget(this, oldName, newName);
    if (isRunning()) renamed(e.slot.asProperty(), oldName, cx);
  }

  /** Components whose links read from this one, and this one. */
  private List<BComponent> allLinked()
  {
    List<BComponent> list = new ArrayList<BComponent>();
    list.add(this);
    for (BLink k : knobs) if (k.getParent() instanceof BComponent) list.add((BComponent)k.getParent());
    return list;
  }

  private void retarget(BComponent renamedIn, String oldName, String newName)
  {
    for (BLink k : getLinks())
    {
      if (k.source == renamedIn && k.getSourceSlotName().equals(oldName)) k.setSourceSlotName(newName);
      if (renamedIn == this && k.getTargetSlotName().equals(oldName)) k.setTargetSlotName(newName);
    }
  }

  public BComponent[] getChildComponents()
  {
    List<BComponent> list = new ArrayList<BComponent>();
    for (Entry e : slots.values()) if (e.value instanceof BComponent) list.add((BComponent)e.value);
    return list.toArray(new BComponent[0]);
  }

  /** The property values that are instances of cls, as an array of that class. */
  public Object[] getChildren(Class<?> cls)
  {
    List<Object> list = new ArrayList<Object>();
    for (Entry e : slots.values()) if (e.slot.isProperty() && cls.isInstance(e.value)) list.add(e.value);
    return list.toArray((Object[])Array.newInstance(cls, list.size()));
  }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** Runs the action, or posts it when it is flagged ASYNC. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    Action a = getAction(action.getName());
    if (a == null) throw new NoSuchSlotException(action.getName());
    if ((getFlags(a) & Flags.ASYNC) != 0) { post(a, arg, cx); return null; }
    return doInvoke(a, arg, cx);
  }

  /** Posts an ASYNC action; unless overridden it runs at once on the caller's thread. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    doInvoke(action, arg, cx);
    return null;
  }

  /** Calls the public doName method of the action, with the argument where it takes one. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    Action a = getAction(action.getName());
    if (a == null) throw new NoSuchSlotException(action.getName());
    if (arg == null) arg = a.paramDefault;
    String name = "do" + Character.toUpperCase(a.name.charAt(0)) + a.name.substring(1);
    Method m = findActionMethod(name, arg);
    try
    {
      m.setAccessible(true);
      Object[] args = new Object[m.getParameterTypes().length];
      for (int i = 0; i < args.length; i++)
        args[i] = Context.class.isAssignableFrom(m.getParameterTypes()[i]) ? cx : arg;
      Object result = m.invoke(this, args);
      if (running) propagate(a, arg, cx);
      return result instanceof BValue ? (BValue)result : null;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new BajaRuntimeException(name + " failed", t);
    }
    catch (IllegalAccessException e)
    {
      throw new BajaRuntimeException(name + " not accessible", e);
    }
  }

  private Method findActionMethod(String name, BValue arg)
  {
    Method best = null;
    int bestScore = -1;
    for (Method m : getClass().getMethods())
    {
      if (!m.getName().equals(name)) continue;
      int values = 0, score = 0;
      boolean fits = true;
      for (Class<?> p : m.getParameterTypes())
      {
        if (Context.class.isAssignableFrom(p)) { score += 1; continue; }
        values++;
        if (arg != null && !p.isInstance(arg)) fits = false;
      }
      if (!fits || values > 1) continue;
      if ((values == 1) == (arg != null)) score += 2;
      if (score > bestScore) { best = m; bestScore = score; }
    }
    if (best == null) throw new BajaRuntimeException("no method " + name + " on " + getClass().getName());
    return best;
  }

  /** Fires a topic: links from it pass the event on. */
  public void fire(Topic topic, BValue event, Context cx)
  {
    if (running) propagate(topic, event, cx);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    return new BLink(source, sourceSlot.getName(), targetSlot.getName(), true);
  }

  public BLink[] getLinks()
  {
    List<BLink> list = new ArrayList<BLink>();
    for (Entry e : slots.values()) if (e.value instanceof BLink) list.add((BLink)e.value);
    return list.toArray(new BLink[0]);
  }


  /** A copy of the subtree; links between copied components read from the copies. */
  public BValue newCopy(boolean exact)
  {
    BComponent copy = (BComponent)super.newCopy(exact);
    Map<BComponent, BComponent> pairs = new IdentityHashMap<BComponent, BComponent>();
    pair(this, copy, pairs);
    for (BComponent c : pairs.values())
      for (BLink k : c.getLinks()) if (pairs.containsKey(k.source)) k.source = pairs.get(k.source);
    return copy;
  }

  private static void pair(BComplex from, BComplex to, Map<BComponent, BComponent> pairs)
  {
    if (from instanceof BComponent) pairs.put((BComponent)from, (BComponent)to);
    for (Entry e : from.slots.values())
    {
      BValue other = to.get(e.slot.name);
      if (e.value instanceof BComplex && other instanceof BComplex) pair((BComplex)e.value, (BComplex)other, pairs);
    }
  }

  void propagate(Slot slot, BValue value, Context cx)
  {
    for (BLink k : knobs.toArray(new BLink[0]))
      if (k.getEnabled() && k.getSourceSlotName().equals(slot.getName())) k.propagate(value, cx);
  }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  void fireChanged(Property prop, Context cx)
  {
    for (Subscriber s : subscribers) s.event(new BComponentEvent(BComponentEvent.PROPERTY_CHANGED, this, prop, cx));
    if (!isRunning()) return;
    changed(prop, cx);
    propagate(prop, get(prop), cx);
  }

  void adopt(BValue value, Property prop)
  {
    super.adopt(value, prop);
    if (!isRunning()) return;
    if (value instanceof BLink) ((BLink)value).activate();
    if (value instanceof BComponent)
    {
      ((BComponent)value).hostStart();
      if (Sys.atSteadyState()) ((BComponent)value).hostSteady();
    }
  }

  void released(BComplex old)
  {
    if (old instanceof BComponent) ((BComponent)old).hostStop();
    if (old instanceof BLink) ((BLink)old).deactivate();
    super.released(old);
  }

  void hostStart()
  {
    if (running) return;
    running = true;
    for (BLink k : getLinks()) k.activate();
    try { started(); }
    catch (Exception e) { Sys.log("started " + this, e); }
    for (BComponent kid : getChildComponents()) kid.hostStart();
  }

  void hostSteady()
  {
    if (!running) return;
    try { atSteadyState(); }
    catch (Exception e) { Sys.log("atSteadyState " + this, e); }
    for (BComponent kid : getChildComponents()) kid.hostSteady();
  }

  void hostStop()
  {
    if (!running) return;
    for (BComponent kid : getChildComponents()) kid.hostStop();
    for (BLink k : getLinks()) k.deactivate();
    running = false;
    try { stopped(); }
    catch (Exception e) { Sys.log("stopped " + this, e); }
  }

  final List<BLink> knobs = new ArrayList<BLink>();
  final List<Subscriber> subscribers = new java.util.concurrent.CopyOnWriteArrayList<Subscriber>();
  private boolean running;
  private final String handle = Integer.toHexString(nextHandle());
  private static int handles;
  private static synchronized int nextHandle() { return ++handles; }
}
