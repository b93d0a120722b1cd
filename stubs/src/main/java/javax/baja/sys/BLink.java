// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

/**
 * A link held by its target component: on every change of the source slot the source value is
 * copied to the target property, or the target action is invoked with it.
 */
public class BLink extends BStruct
{
  public static final Property sourceSlotName = newProperty(0, "");
  public static final Property targetSlotName = newProperty(0, "");
  public static final Property enabled = newProperty(0, true);

  public String getSourceSlotName() { return getString(sourceSlotName); }
  public void setSourceSlotName(String v) { setString(sourceSlotName, v); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public void setTargetSlotName(String v) { setString(targetSlotName, v); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLink.class);

  public BLink() {}

  public BLink(BComponent source, String sourceSlot, String targetSlot, boolean enabled)
  {
    this.source = source;
    setSourceSlotName(sourceSlot);
    setTargetSlotName(targetSlot);
    setEnabled(enabled);
  }

  public BComponent getSourceComponent() { return source; }
  public BComponent getTargetComponent() { return (BComponent)getParent(); }
  public Slot getSourceSlot() { return source == null ? null : source.getSlot(getSourceSlotName()); }
  public Slot getTargetSlot() { return getTargetComponent() == null ? null : getTargetComponent().getSlot(getTargetSlotName()); }

  public BValue newCopy(boolean exact)
  {
    BLink copy = (BLink)super.newCopy(exact);
    copy.source = source;
    return copy;
  }

  void activate()
  {
    if (source == null || active) return;
    active = true;
    source.knobs.add(this);
    Slot s = getSourceSlot();
    if (s != null && s.isProperty() && getTargetSlot() != null && getTargetSlot().isProperty())
      propagate(source.get(s.asProperty()), null);
  }

  void deactivate()
  {
    if (!active) return;
    active = false;
    source.knobs.remove(this);
  }

  /** Hands the source value to the target slot, found by name. */
  void propagate(BValue value, Context cx)
  {
    BComponent target = getTargetComponent();
    Slot t = getTargetSlot();
    if (target == null || t == null) return;
    if (t.isProperty())
    {
      if (value == null) return;
      target.set(t.asProperty(), value instanceof BComplex ? ((BComplex)value).newCopy(true) : value, cx);
    }
    else if (t.isAction())
    {
      Type p = t.asAction().getParameterType();
      target.invoke(t.asAction(), p != null && value != null && value.getType().is(p) ? value : null, cx);
    }
  }

  BComponent source;
  private boolean active;
}
