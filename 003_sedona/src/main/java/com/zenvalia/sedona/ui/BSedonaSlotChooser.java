/*
 * Field editor for one end of a Sedona link, editing a BSedonaSlotOrdText as an ord chosen with
 * the component chooser. On save, the chosen ord is resolved against the shell's active target and
 * the slot it names is checked. The slot types must be compatible, and for the output direction
 * the target slot must not already have an incoming link. If every check passes, a new value is
 * returned with the same direction and slot type. Otherwise an error dialog appears and the edited
 * value is returned unchanged.
 */
package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.types.BSedonaSlotOrdText;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.workbench.fieldeditors.BOrdFE;
import com.tridium.workbench.ord.BComponentChooser;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.workbench.BWbShell;

import sedona.Component;
import sedona.Link;

public class BSedonaSlotChooser extends BOrdFE
{

  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BSedonaSlotChooser.class);
  
  
  /**
   * Limits browsing to the component chooser type.
   */
  public TypeInfo[] loadTypes()
  {
    return new TypeInfo[] { BComponentChooser.TYPE.getTypeInfo() };
  }
  
  /** 
   * Load edit value into field editor widgets. 
   */
  protected void doLoadValue(BObject value, Context cx)
  {
    BOrd ord =BOrd.make(((BSedonaSlotOrdText)value).getString());
    
    BWbShell wbshell = getWbShell();
    if (wbshell != null) 
    {
        // The active target is kept as the base for resolving the chosen ord in doSaveValue; with
        // no shell it stays null.
        base = wbshell.getActiveOrdTarget().get();
    }

    super.doLoadValue(ord, cx);
    defaultBrowse.info = BComponentChooser.TYPE.getTypeInfo();
    button.setMenuController(null);
  }
  
  protected BObject doSaveValue(BObject edited, Context cx) throws Exception
  {
    final BSedonaSlotOrdText ordval = (BSedonaSlotOrdText) edited;
    
    try
    {
      BOrd ord = (BOrd)super.doSaveValue(edited,cx);
      // A cleared ord is saved as an empty string that keeps the original direction and slot type.
      if(ord.isNull()) return BSedonaSlotOrdText.make("",ordval.getDirection(), ordval.getSlottype());
      
      // check if the selected slot is compatible with source slot (type)
      String s = ord.encodeToString();
      // For an ord starting with the soxapp scheme, the encoding of sub-ord 1 is used and stored
      // instead.
      if(s.startsWith("soxapp:")) s =ord.getSubOrd(1).encodeToString();
      ord = BOrd.make(s); 
      OrdTarget target = ord.resolve(base);
      BSedonaComponent comp = (BSedonaComponent)target.getComponent();
      Slot chosenSlot = target.getSlotInComponent();
      if (chosenSlot == null) throw new Exception("Target not a slot.");
      comp.lease();
      sedona.Slot slot = comp.sslot(chosenSlot);
      
      // Direction true means input, so the chosen slot is the source. Otherwise this slot's type
      // is the source and the chosen slot is the target.
      boolean isCompatible;
      int chosenSlotType = slot.type.id;
      if(ordval.getDirection()) // input
        isCompatible = isCompatible(chosenSlotType, ordval.getSlottype()); // input slot from other slot
      else
        isCompatible = isCompatible(ordval.getSlottype(), chosenSlotType); // output slot to other slot
      if(!isCompatible)
        throw new Exception("Slot types incompatible. " +chosenSlotType  + "!=" + ordval.getSlottype());
      
      // make sure target input slot is not full      
      if(!ordval.getDirection()) // output
      {
        Component sedonaComp = comp.s();
        Link[] links = sedonaComp.links();
        // Any link in the component whose target is this component and this slot rejects the
        // choice.
        for(int i = 0; i< links.length ; i++)
        {
          // check for input slot
          if(links[i].toCompId == sedonaComp.id() && links[i].toSlotId == slot.id)
            throw new Exception("Target slot already has link.");
        }
      }
	  return BSedonaSlotOrdText.make(s, ordval.getDirection(), ordval.getSlottype());
    }
    catch (Exception e)
    {
        BDialog.error(getWbShell(), "An error prevents linking : " + e.getMessage());
    }
	return edited;

  }

  
  /**
   * Bool and float must match exactly, while byte, short and int can link to one another. For
   * example, a byte source to an int target is accepted, but int to float is refused, and every
   * other type id returns false.
   */
  private boolean isCompatible(int sourceSlotType, int targetSlotType)
  {
    switch(sourceSlotType)
    {
    case sedona.Type.boolId: // bool
    case sedona.Type.floatId: // float
      return targetSlotType == sourceSlotType;
    case sedona.Type.byteId: // byte
    case sedona.Type.shortId: // short
    case sedona.Type.intId: // int
      return targetSlotType == sedona.Type.byteId || targetSlotType == sedona.Type.shortId  || targetSlotType == sedona.Type.intId;
    default:
      return false;
    }
  }
  
  
  /**
   * Set in doLoadValue from the shell's active ord target.
   */
  BObject        base =null;
}
