// Plain stand-in for the Niagara host, not the host.
package com.tridium.util;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

/** Walks the components below a root, depth first. */
public class ComponentTreeCursor
{
  public ComponentTreeCursor(BComponent root, Context cx) { collect(root); }

  private void collect(BComponent c)
  {
    for (BComponent kid : c.getChildComponents()) { list.add(kid); collect(kid); }
  }

  /** Moves to the next component that is an instance of cls; false at the end. */
  public boolean next(Class<?> cls)
  {
    while (++index < list.size()) if (cls.isInstance(list.get(index))) return true;
    return false;
  }

  public BComponent get() { return list.get(index); }

  private final List<BComponent> list = new ArrayList<BComponent>();
  private int index = -1;
}
