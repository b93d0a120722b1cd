// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;
import javax.baja.gx.BSize;
import javax.baja.gx.Graphics;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * A widget: a plain component holding its state in fields and its child widgets as dynamic
 * slots, in order; nothing is drawn. A widget has one parent: adding it elsewhere moves it.
 * linkTo makes each event of a source widget's topic, or each invocation of its action, invoke
 * an action of this widget (or fire a topic of it). What the person at Workbench does goes
 * through the methods that say so (press, typeText ...): a hidden or disabled widget ignores it.
 * Workbench's widgets always run: each gets added, changed ... from its making on, and started
 * when put in a parent. Its layout places it in its parent; paint draws it with a Graphics.
 */
public class BWidget extends BComponent
{
  public static final Property layout = newProperty(0, BLayout.DEFAULT, null);
  public BLayout getLayout() { return (BLayout)get(layout); }
  public void setLayout(BLayout v) { set(layout, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);

  public boolean isRunning() { return true; }

  public Property add(String name, BValue value, Context cx) { return add(name, value, 0, null, cx); }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value instanceof BWidget && ((BWidget)value).getParent() instanceof BComponent)
      ((BComponent)((BWidget)value).getParent()).remove(value);
    return super.add(name, value, flags, facets, cx);
  }

  /** Puts w as the child named name, in place of the one there; null only removes it. */
  protected void put(String name, BWidget w)
  {
    if (getProperty(name) != null) remove(name);
    if (w != null) add(name, w);
  }

  /** Renaming a child to its own name changes nothing. */
  public void rename(Property p, String newName, Context cx)
  {
    if (!newName.equals(p.getName())) super.rename(p, newName, cx);
  }

  public void removeAll()
  {
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BWidget) remove(p);
  }

  /** The child widgets, in order. */
  public BWidget[] getChildWidgets()
  {
    List<BWidget> list = new ArrayList<BWidget>();
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BWidget) list.add((BWidget)get(p));
    return list.toArray(new BWidget[0]);
  }

  public BWidget getParentWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }

  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** True when the person can use the widget: it is visible and enabled. */
  public boolean isUsable() { return visible && enabled; }

  /** Nothing is drawn on a screen, so there is nothing to lay out. */
  public void relayout() {}

  /** The widget this one sits in at the top. */
  public BWidget getShell() { return getParentWidget() == null ? this : getParentWidget().getShell(); }

  /** The size of its layout, or its preferred size where the layout gives none. */
  public double getWidth() { return getLayout().getWidth() > 0 ? getLayout().getWidth() : getPreferredSize().width; }
  public double getHeight() { return getLayout().getHeight() > 0 ? getLayout().getHeight() : getPreferredSize().height; }

  public void computePreferredSize() {}
  public BSize getPreferredSize() { return preferred; }
  public void setPreferredSize(double width, double height) { preferred = BSize.make(width, height); }

  public void paint(Graphics g) {}

  /** Paints each visible child at the place its layout gives, clipped to its size where clip. */
  protected void paintKids(Graphics g, boolean clip)
  {
    for (BWidget w : getChildWidgets())
    {
      if (!w.isVisible()) continue;
      g.push();
      g.translate(w.getLayout().getX(), w.getLayout().getY());
      if (clip) g.clip(0, 0, w.getWidth(), w.getHeight());
      w.paint(g);
      g.pop();
    }
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public void linkTo(BWidget source, Slot sourceSlot, Slot targetSlot) { linkTo(null, source, sourceSlot, targetSlot); }

  public void linkTo(String name, BWidget source, Slot sourceSlot, Slot targetSlot)
  {
    source.links.add(new Link(sourceSlot.getName(), this, targetSlot.getName()));
  }

  public void fire(Topic topic, BValue event, Context cx)
  {
    super.fire(topic, event, cx);
    propagate(topic, event, cx);
  }

  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    BValue result = super.doInvoke(action, arg, cx);
    propagate(action, arg, cx);
    return result;
  }

  private void propagate(Slot slot, BValue value, Context cx)
  {
    for (Link k : links.toArray(new Link[0]))
    {
      if (!k.sourceSlot.equals(slot.getName())) continue;
      Slot t = k.target.getSlot(k.targetSlot);
      if (t.isTopic()) k.target.fire(t.asTopic(), value, cx);
      else
      {
        Type p = t.asAction().getParameterType();
        k.target.invoke(t.asAction(), p != null && value != null && value.getType().is(p) ? value : null, cx);
      }
    }
  }

  private static final class Link
  {
    Link(String sourceSlot, BWidget target, String targetSlot)
    {
      this.sourceSlot = sourceSlot;
      this.target = target;
      this.targetSlot = targetSlot;
    }

    final String sourceSlot;
    final BWidget target;
    final String targetSlot;
  }

  private final List<Link> links = new ArrayList<Link>();
  private boolean visible = true;
  private boolean enabled = true;
  private BSize preferred = BSize.DEFAULT;
}
