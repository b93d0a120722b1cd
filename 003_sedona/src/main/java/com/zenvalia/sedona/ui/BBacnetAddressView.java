/*
 * Lists the whole Sedona component space as a BACnet-style point table, giving each slot row an
 * object type and an instance number worked out from its component and slot ids. The model's root
 * is the root component of the loaded component's space, not the loaded component, so the table
 * covers the same tree whichever component the view is opened on. Child nodes come from the
 * newNode factories, so they share the three-column rules in getValueAt.
 */
package com.zenvalia.sedona.ui;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.treetable.TreeTableNode;
import javax.baja.workbench.view.BWbView;

public class BBacnetAddressView extends BWbView
{
    @Override
    public Type getType()
    {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BBacnetAddressView.class);

    @Override
    protected void doLoadValue(BObject comp, Context context) throws Exception
    {
        // The cast throws for any value that is not a BSedonaComponent, and each load builds a new
        // table.
        BSedonaComponent sedComp = (BSedonaComponent) comp;
        treetable = new BTreeTable( new model(sedComp) );
        setContent(treetable);
    }

    BTreeTable treetable;
    
    /*************************************************************
     * Tree Table node/model classes
     *************************************************************/
    
    class model extends TreeTableModel 
    {
        public model(BSedonaComponent sedComp) throws Exception
        {
            // Climbing to the space's root makes the table show every component in the space.
            root = new bacnetAddressNode(this, sedComp.getComponentSpace().getRootComponent());
        }
        
        public String getColumnName(int j) { return colNames[j]; }
        public int getColumnCount()        { return 3; }
        public TreeTableNode getRoot(int j){ return (j==0 ? root : null); }
        public int getRootCount()          { return 1; }
        
        TreeTableNode root;
        final String[] colNames = {
                "Component/Slot",
                "Object Type",
                "Object Instance"
        };
    }
        
    class bacnetAddressNode extends SedonaAddressNode{
        /**
         * The root passes true to the base node, as the Modbus view does.
         */
        bacnetAddressNode(TreeTableModel m, BComponent c) {super(m, c, true);}
        bacnetAddressNode(TreeTableNode p, BComponent c, BIcon ic) {super(p, c, ic);}
        bacnetAddressNode(TreeTableNode p, String t, int fs, BIcon ic) {super(p, t, fs, ic);}
        /**
         * These factories make nodes built by the base class instances of this subclass, so they
         * answer the type and instance columns.
         */
        TreeTableNode newNode(TreeTableNode p, BComponent c, BIcon ic) {return new bacnetAddressNode(p, c, ic);}
        TreeTableNode newNode(TreeTableNode p, String t, int fs, BIcon ic) {return new bacnetAddressNode(p, t, fs, ic);}
                
        public Object getValueAt(int col) 
        {
            switch(col)
            {
            case 0: return getText();
            case 1: return getObjectType();
            case 2: return getObjectInstance();
            }
            return null;
        }
        
        public Object getObjectInstance()
        {
            if(obj instanceof BSedonaComponent) return "";
            // Each component gets a block of 1024 instance numbers starting at (compId + 1) *
            // 1024, and the slot id is added inside that block. Component 0, slot 5 gives 1029,
            // and component 2, slot 7 gives 3079.
            return String.valueOf( (compId + 1) * 1024 + slotId);
        }

        public Object getObjectType()
        {
            // Component rows are blank. For slot rows the choice between AV and BV rests only on
            // isNumeric.
            if(obj instanceof BSedonaComponent) return "";
            if(isNumeric()) 
                return "Analog Value (AV)";
            else
                return "Binary Value (BV)";
        }
    }

}
