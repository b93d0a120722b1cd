/*
 * Shows a Sedona component and its contents as a two-column tree table in a Workbench view. Each
 * row pairs its text with a component-dot-slot address. Each load builds a fresh model whose
 * single root node wraps the loaded component itself. The node class overrides the newNode
 * factories so that nodes built through them are of the same class and follow the same column
 * rules.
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

public class BAppAddressView extends BWbView
{

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BAppAddressView.class);
    
    @Override
    protected void doLoadValue(BObject comp, Context context) throws Exception
    {
        // The cast throws if the view is loaded on anything other than a BSedonaComponent, and
        // each load replaces the previous table.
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
            root = new appAddressNode(this, sedComp);
        }
        
        public String getColumnName(int j) { return colNames[j]; }
        public int getColumnCount()        { return 2; }
        /**
         * Only index 0 has a root, matching the single root reported by getRootCount.
         */
        public TreeTableNode getRoot(int j){ return (j==0 ? root : null); }
        public int getRootCount()          { return 1; }
        
        TreeTableNode root;
        /**
         * Header text is indexed by column number, so its length must stay equal to
         * getColumnCount.
         */
        final String[] colNames = {
                "Component/Slot",
                "Address"
        };
    }

    class appAddressNode extends SedonaAddressNode{
        /**
         * The root constructor passes false where the BACnet and Modbus views pass true. The other
         * two constructors forward their arguments unchanged.
         */
        appAddressNode(TreeTableModel m, BComponent c) {super(m, c, false);}
        appAddressNode(TreeTableNode p, BComponent c, BIcon ic) {super(p, c, ic);}
        appAddressNode(TreeTableNode p, String t, int fs, BIcon ic) {super(p, t, fs, ic);}
        /**
         * These factories make nodes built by the base class instances of this subclass, so they
         * use this getValueAt.
         */
        TreeTableNode newNode(TreeTableNode p, BComponent c, BIcon ic) {return new appAddressNode(p, c, ic);}
        TreeTableNode newNode(TreeTableNode p, String t, int fs, BIcon ic) {return new appAddressNode(p, t, fs, ic);}
                
        public Object getValueAt(int col) 
        {
            switch(col)
            {
            case 0: return getText();
            case 1: 
                // Component rows leave the address blank. Other rows show the two ids joined by a
                // dot, so component 5, slot 3 reads "5.3".
                if(obj instanceof BSedonaComponent) return "";
                return "" + compId + "." + slotId;
            }
            // Any column other than 0 or 1 has no value.
            return null;
        }

    }

}
