/*
 * A point extension, legal only under a writable point, that republishes the active priority level
 * of the value passing through it. On each execute it reads the "activeLevel" entry from the
 * status and stores it as an enum ordinal in the read-only, transient out slot. The facets
 * property pairs ordinals 1 to 17 with lexicon tags. getSlotFacets returns those facets for the
 * out slot, so the ordinal is shown with its tag.
 */
package com.zenvalia.ext;

import javax.baja.control.BIWritablePoint;
import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BActiveLevelTextExt publishes the active priority level of its
 * parent writable point as an enum.
 */
public class BActiveLevelTextExt
        extends BPointExtension
{

  /**
   * Matched by index with the tags array below, so both arrays must keep the same length and order
   * for BEnumRange.make.
   */
  private static int[] ords = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17};
  
  /**
   * Must stay declared before tags: static fields initialize in textual order, and tags calls this
   * lexicon while it is being built.
   */
  static Lexicon lexicon = Lexicon.make("kitOntrol");

  
  /**
   * Each entry is looked up by key L1 to L17 and returned in name form; entry n labels ordinal n.
   */
  private static String[] tags  = {
    lexicon.getTextAsName("ActiveLevelTextExt.L1"),
    lexicon.getTextAsName("ActiveLevelTextExt.L2"),
    lexicon.getTextAsName("ActiveLevelTextExt.L3"),
    lexicon.getTextAsName("ActiveLevelTextExt.L4"),
    lexicon.getTextAsName("ActiveLevelTextExt.L5"),
    lexicon.getTextAsName("ActiveLevelTextExt.L6"),
    lexicon.getTextAsName("ActiveLevelTextExt.L7"),
    lexicon.getTextAsName("ActiveLevelTextExt.L8"),
    lexicon.getTextAsName("ActiveLevelTextExt.L9"),
    lexicon.getTextAsName("ActiveLevelTextExt.L10"),
    lexicon.getTextAsName("ActiveLevelTextExt.L11"),
    lexicon.getTextAsName("ActiveLevelTextExt.L12"),
    lexicon.getTextAsName("ActiveLevelTextExt.L13"),
    lexicon.getTextAsName("ActiveLevelTextExt.L14"),
    lexicon.getTextAsName("ActiveLevelTextExt.L15"),
    lexicon.getTextAsName("ActiveLevelTextExt.L16"),
    lexicon.getTextAsName("ActiveLevelTextExt.L17")
  };

  /**
   * The default range is built once from the static ords and tags; replacing these facets changes
   * how out is displayed.
   */
  public BFacets getFacets(){return (BFacets)get(facets);}
  public void setFacets(BFacets v){set(facets, v, null);}

  /**
   * Slot for the facets property.
   */
  public static final Property facets=newProperty(0,BFacets.makeEnum(BEnumRange.make(ords, tags)),null);

  //Out
  
  
  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  /**
   * onExecute does not call this; it changes the value of the existing out object in place.
   */
  public void setOut(BStatusEnum v) { set(out, v, null); }

  /**
   * Slot for the out property.
   */
  public static final Property out = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(),  null);
  
  
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Get the Type which are using to run this code
   */
  public Type getType()
  {
        return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BActiveLevelTextExt.class);
  private static final BIcon icon = BIcon.std("control/enumPoint.png");
  
  public BIcon getIcon() { return icon; }
  
  /**
   * Return facets for slot.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    // Compared by identity against the static slot constant, so only out gets the level range.
    if (slot == out)
    {
      return getFacets();
    }
    return super.getSlotFacets(slot);
  }
  
  /**
   * Only legal parent
   * @param parent the parent to check
   * @return only writable points are valid parents
   */
  public boolean isParentLegal(BComponent parent)
  {
    // Restricting parents to writable points is why the incoming status can carry a priority
    // level.
    return parent instanceof BIWritablePoint;
  }

  public void onExecute(BStatusValue cur, Context cx)
  {
    // Returns 0 when the status has no activeLevel entry, and 0 has no tag in the 1 to 17 range;
    // an entry of 8 gives ordinal 8, labelled by L8.
    int activeLevel = cur.getStatus().geti("activeLevel", 0);
    getOut().setValue(BDynamicEnum.make(activeLevel));
  }
}
