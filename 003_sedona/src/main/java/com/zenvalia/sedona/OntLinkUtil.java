/*
 * Keeps Sedona links in step with widget properties that name a slot by ord text.
 * getLinkToFromSlot finds the link at one end of a widget slot. makeLinkFromWidgetProp resolves
 * the ord text to a target slot, builds the link it needs and puts it in place of the old one
 * through removeLink and addLink. makeSsotFromSedonaComp works the other way, turning an existing
 * link into ord text. The direction flag on the ord text decides whether the widget slot is the
 * link's target (true) or source (false).
 */
package com.zenvalia.sedona;

import com.zenvalia.sedona.types.BSedonaSlotOrdText;
import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BValue;

import sedona.Component;
import sedona.Link;
import sedona.Slot;

public class OntLinkUtil
{
  /**
   * Returns the first of the component's links whose to end (when isDestination) or from end
   * matches this component id and slot id, or null if none matches.
   */
  public static Link getLinkToFromSlot(boolean isDestination, BSedonaComponent sc, int sedonaSlotId)
  {
    Link[] links = sc.s().links(); // all links associated with this comp
    int sedonaId = sc.s().id();
    for (int i = 0; i < links.length; ++i)
    {
      Link l = links[i];
      int checkId = (isDestination ? l.toCompId : l.fromCompId);
      int checkSlotId = (isDestination ? l.toSlotId : l.fromSlotId);
      if (checkId == sedonaId && checkSlotId == sedonaSlotId)
        return l;
    }
    return null;
    
  }
  
  /**
   * A null link counts as success with nothing added, which lets makeLinkFromWidgetProp clear a
   * link by passing null; an exception from the space is printed and reported as false.
   */
  public static boolean addLink(BISedonaSpace space, Link link)
  {
    if (link != null)
    {
      Component fromComp = space.loadSedonaComponent(link.fromCompId);
      Component toComp = space.loadSedonaComponent(link.toCompId);
      Slot fromSlot = fromComp.type.slot(link.fromSlotId);
      Slot toSlot = toComp.type.slot(link.toSlotId);
      try
      {
        space.addLink(fromComp, fromSlot, toComp, toSlot);
      } catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
    }
    return true;
  }
  
  /**
   * Same null rule as addLink, so removing a missing link succeeds.
   */
  public static boolean removeLink(BISedonaSpace space, Link link)
  {
    if (link != null)
    {
      Component fromComp = space.loadSedonaComponent(link.fromCompId);
      Component toComp = space.loadSedonaComponent(link.toCompId);
      Slot fromSlot = fromComp.type.slot(link.fromSlotId);
      Slot toSlot = toComp.type.slot(link.toSlotId);
      try
      {
        space.removeLink(fromComp, fromSlot, toComp, toSlot);
      } catch (Exception e)
      {
        e.printStackTrace();
        return false;
      }
    }
    return true;
  }
  
  public static boolean makeLinkFromWidgetProp(BSedonaComponent sc, String widgetSlotName,
      BSedonaSlotOrdText ssot)
  {
    BISedonaSpace space = (BISedonaSpace)sc.getSpace();
    boolean toDirection = ssot.getDirection();

    Link link = null;
    // The link currently attached at the widget slot for this direction; it may be null.
    Link toLink = OntLinkUtil.getLinkToFromSlot(toDirection, sc, sc.s().slot(widgetSlotName).id);
    
    // Empty text means no link is wanted, so link stays null and any existing link is removed
    // below.
    if (!ssot.getString().equals("")) // sedona slot is specified
    {
      BOrd sedonaOrd = BOrd.make(ssot.getString());
      OrdTarget sedonaTarget = null;
      try
      {
        // An ord that cannot be resolved leaves the target null and is handled like empty text.
        sedonaTarget = sedonaOrd.resolve(((BComponentSpace)space).getRootComponent(), null);
      } catch (UnresolvedException e)
      {
      }
      if (sedonaTarget != null)
      {
        // The ord must name a property of a Sedona component: its parent gives the component and
        // the property name gives the slot.
        BSedonaComponent sedonaSc = (BSedonaComponent)sedonaTarget.getParent();
        Component sedonaComp = sedonaSc.s();
        Slot sedonaSlot = sedonaComp.slot(sedonaTarget.getPropertyInParent().getName());
        Component widgetComp = sc.s();
        Slot widgetSlot = widgetComp.slot(widgetSlotName);
        // With direction true the Sedona slot feeds the widget slot; otherwise the widget slot
        // feeds the Sedona slot.
        if (toDirection)
          link = new Link(sedonaComp, sedonaSlot, widgetComp, widgetSlot);
        else
          link = new Link(widgetComp, widgetSlot, sedonaComp, sedonaSlot);
      }
    }
    // If both links are null, removeLink and addLink each return true, so the result is true with
    // nothing changed. Otherwise the old link is removed first, and the new one is added only when
    // that removal succeeds.
    if (link == null || !link.equals(toLink))
    {
      if (removeLink(space, toLink) && addLink(space, link))
      {
        return true;
      }
    }
    else
    {
      return true; // the link is the same
    }
    return false;
  }
  
  /**
   * Returns ssot unchanged when the widget slot has no link. Otherwise it builds "slot:" + path +
   * "/" + slot name from the other end of the link, keeping the direction and slot type; for
   * example, path "/app/sensor" and slot "out" give "slot:/app/sensor/out".
   */
  public static BValue makeSsotFromSedonaComp(BSedonaSlotOrdText ssot, BSedonaComponent sc, String widgetSlot)
  {
    BISedonaSpace space = (BISedonaSpace)sc.getSpace();
    boolean isDestination = ssot.getDirection();
    Link l = getLinkToFromSlot(isDestination, sc, sc.s().slot(widgetSlot).id);
    if (l != null)
    {
      int destcompId = (isDestination ? l.fromCompId : l.toCompId);
      int destSlotId = (isDestination ? l.fromSlotId : l.toSlotId);
      Component sedonaComp = space.loadSedonaComponent(destcompId);
      Slot sedonaSlot = sedonaComp.type.slot(destSlotId);
      ssot = BSedonaSlotOrdText.make("slot:"+sedonaComp.path()+"/"+sedonaSlot.name, isDestination, ssot.getSlottype());
    }
    return ssot;
  }
}
