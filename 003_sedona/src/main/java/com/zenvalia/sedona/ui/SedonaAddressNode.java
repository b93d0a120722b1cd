/*
 * Models a Sedona component and its slots as tree-table nodes, for choosing addresses. A component
 * node's children are its slot properties, followed by its child components. With filtering on,
 * the properties are limited to numeric or enum ones. Property nodes are leaves that keep the
 * property name, the slot id and the owning component's id, taken from the parent node. Subclasses
 * build each child through the two newNode factories. The root builds its children at
 * construction, while other component nodes build theirs on the first getChildCount call, using
 * the root's filter flag.
 */
package com.zenvalia.sedona.ui;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.BNumber;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.treetable.TreeTableNode;

import sedona.Slot;

/**
 * SedonaAddressNode represents a "BSedonaComponent"
 * object in the Address Table
 */
public abstract class SedonaAddressNode extends TreeTableNode
{
  /**
   * Root constructor: obj must be a BSedonaComponent, and its children are built at once with the
   * given filter flag.
   */
  public SedonaAddressNode(TreeTableModel model, BComponent obj,boolean filterSlots)
  {
    super(model);
    this.obj = obj;
    this.icon = BIcon.make("module://icons/x16/sox.png");
    this.filterSlots = filterSlots;
    this.compId = ((BSedonaComponent)obj).s().id();
    this.children = getChildren(filterSlots);
  }
  
  SedonaAddressNode(TreeTableNode parent, BComponent obj, BIcon icon)
  {
    super(parent);
    this.obj = obj;
    this.icon = icon;
    this.compId = ((BSedonaComponent)obj).s().id();
  }

  SedonaAddressNode(TreeTableNode parent, String obj, int slotId, BIcon icon)
  {
    super(parent);
    this.obj  = obj;
    this.icon = icon;    
    // The parent must be a SedonaAddressNode, whose component id this property leaf shares.
    this.compId = ((SedonaAddressNode)getParent()).compId;
    this.slotId = slotId;
  }

  abstract TreeTableNode newNode(TreeTableNode parent, BComponent obj, BIcon icon);

  abstract TreeTableNode newNode(TreeTableNode parent, String  obj, int slotId, BIcon icon);
  
  public Object getSubject() { return obj; }

  public BImage getIcon() { return BImage.make(icon); }
  
  /**
   * Only component nodes can expand; property-name leaves never have children.
   */
  public boolean hasChildren() { return obj instanceof BSedonaComponent; }

  public TreeTableNode getChild(int i)
  {
    return children[i];
  }
 
  public int getChildCount()
  {
    // Non-root nodes never set filterSlots, so the flag is read from the model's root node when
    // children are first needed.
    if(this.children==null){
      this.children=getChildren(((SedonaAddressNode)(getModel().getRoot(0))).filterSlots);
    }
    return children.length;
  }

  protected String getText()
  {
    if (obj instanceof BSedonaComponent)
      return ((BSedonaComponent)obj).getDisplayName(null);
    else
      return (String)obj;
  }
    
  private SedonaAddressNode[] getChildren(boolean filter)
  {
    BSedonaComponent obj = (BSedonaComponent)this.obj;
    obj.lease();
    Property[] props = obj.getPropertiesArray();
    BComponent[] kids = obj.getChildComponents();
    
    // slots and components
    SedonaAddressNode[] a = new SedonaAddressNode[props.length + kids.length];
    int n = 0;
    
    for (int i=0; i<props.length; ++i)
    {
      Property prop = props[i];
      Slot slot = obj.sslot(prop);
      Type propType = prop.getType();
      // A property is kept only if it maps to a Sedona slot with a positive id and, when
      // filtering, its type is a number or an enum. With filter true, a boolean property with slot
      // id 3 is skipped; with filter false it is kept. A slot id of 0 is always skipped.
      if (slot != null && (propType.is(BNumber.TYPE) || propType.is(BEnum.TYPE) || !filter ) && (slot.id > 0))
      {
        a[n++] = (SedonaAddressNode)newNode(this, prop.getName(), slot.id,
                             obj.get(prop).getIcon());
      }
    }
    
    for (int i=0; i<kids.length; ++i)
      a[n++] = (SedonaAddressNode)newNode(this, kids[i], kids[i].getIcon());

    SedonaAddressNode[] b = new SedonaAddressNode[n];
    System.arraycopy(a, 0, b, 0, n);
    return b;
  }

  public BSedonaComponent getComponent()
  {
    return (obj instanceof BSedonaComponent) ? (BSedonaComponent)obj : null;
  }

  public BSedonaComponent getParentComponent() { 
    return ((SedonaAddressNode)getParent()).getComponent(); 
  }
  
  /**
   * Components are never numeric; for a property leaf, the property is looked up by name on the
   * parent node's component.
   */
  public boolean isNumeric() { 
    if (obj instanceof BSedonaComponent)
      return false;
    else {
    String propName = (String)obj;
   return getParentComponent().get(propName).getType().is(BNumber.TYPE); 
    }
  }
  
  Object obj;                  // subject
  SedonaAddressNode[] children;// child nodes
  BIcon icon;                 // image for this node
  final String na = "na";
  int compId; 
  int slotId;
  boolean filterSlots;
}
