/*
 * Edits the four group flags of a BSedonaMetadata with check boxes and carries its x and y
 * position through unchanged. The constructor builds the grid once and links each check box to
 * setModified. Loading sets the boxes and records x and y, and saving combines those recorded
 * coordinates with the current box states.
 */
package com.zenvalia.sedona.fieldeditors;

import com.zenvalia.sedona.types.BSedonaMetadata;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BSedonaMetadataFE is the FE for BSedonaMetadata.
 */
public class BSedonaMetadataFE extends BWbFieldEditor {
    
    /**
     * @return the type.
     */
    public Type getType() {
        return TYPE; }

    /**
     * BSedonaMetadataFE type.
     */
    public static final Type TYPE = Sys.loadType(BSedonaMetadataFE.class);


    /*
    **************************************************************************
    ** Constructors
    **************************************************************************
    */
       
    public BSedonaMetadataFE() {
        // The layout is built once here rather than in doLoadValue, so a reload only updates the
        // check box states.
        BGridPane pane = new BGridPane(2);
        
        pane.add(null, new BLabel("Group 1"));
        pane.add(null, group1);
        pane.add(null, new BLabel("Group 2"));
        pane.add(null, group2);

        pane.add(null, new BLabel("Group 3"));
        pane.add(null, group3);

        pane.add(null, new BLabel("Group 4"));
        pane.add(null, group4);

        setContent(pane);

        // Toggling any of the four boxes marks the editor modified so the change can be saved.
        linkTo(group1, BCheckBox.actionPerformed, setModified);
        linkTo(group2, BCheckBox.actionPerformed, setModified);
        linkTo(group3, BCheckBox.actionPerformed, setModified);
        linkTo(group4, BCheckBox.actionPerformed, setModified);
    }       


    protected void doLoadValue(BObject arg, Context cx)  {
        BSedonaMetadata tmp = (BSedonaMetadata) arg;

        group1.setSelected(tmp.getGroup1());
        group2.setSelected(tmp.getGroup2());
        group3.setSelected(tmp.getGroup3());
        group4.setSelected(tmp.getGroup4());
        // x and y cannot be edited here; they are kept only so that saving returns the same
        // position.
        x = tmp.getX();
        y = tmp.getY();

    }
      
    protected BObject doSaveValue(BObject arg, Context cx)
        throws CannotSaveException, Exception {
        // The position is the loaded x and y. The four group flags are taken from the check
        // boxes in order 1 to 4.
        return BSedonaMetadata.make(x,y,
                                   group1.getSelected(),
                                   group2.getSelected(),
                                   group3.getSelected(),
                                   group4.getSelected());
    }



    /*
    **************************************************************************
    ** Fields
    **************************************************************************
    */

    BCheckBox group1 = new BCheckBox();
    BCheckBox group2 = new BCheckBox();
    BCheckBox group3 = new BCheckBox();
    BCheckBox group4 = new BCheckBox();

    /**
     * Both are 0 until a value is loaded, so saving before a load gives position 0, 0.
     */
    int x, y;

}
