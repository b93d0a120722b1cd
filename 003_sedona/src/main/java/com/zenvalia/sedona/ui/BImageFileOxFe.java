/*
 * Edits a BImageFileOx value through a text field holding an image file name, with a toolbar
 * browse button beside it. Loading copies the value's string into the field and reads optional
 * width and height facets. Browsing opens a chooser in OntImageUtil.oxImageBank, checks the picked
 * image against those sizes and writes its name into the field. Saving writes the field text back
 * as a base name and an extension on the same value object. The two links pass typing and Enter
 * presses in the field on to the editor's own setModified and actionPerformed.
 */
package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.OntImageUtil;
import com.zenvalia.sedona.types.BImageFileOx;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FileUtil;
import javax.baja.file.IFileFilter;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.imageio.ImageIO;

public class BImageFileOxFe extends BWbFieldEditor
{
    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BImageFileOxFe.class);
    
    public BImageFileOxFe()
    {
        // The grid has two columns, the field and the button, and column 0 stretches so the field
        // takes any extra width.
        button.setButtonStyle(BButtonStyle.toolBar);
        BGridPane grid = new BGridPane(2);
        grid.setStretchColumn(0);
        grid.add(null, field);
        grid.add(null, button);
        setContent(grid);
        
        // Typing marks the editor modified, and pressing Enter fires the editor's action.
        this.linkTo("lk0", field, BTextField.textModified, setModified);
        this.linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
    }
    
    public void setEnabled(boolean b)
    {
        // Enabling or disabling is also passed on to both child widgets.
        super.setEnabled(b);
        field.setEnabled(b);
        button.setEnabled(b);
    }
    
    protected void doSetReadonly(boolean b)
    {
        // Read-only also disables browsing, so no new file can be picked through the button.
        field.setEditable(!b);
        button.setEnabled(!b);
    }
    
    protected void doLoadValue(BObject obj, Context cx)
    {
        BImageFileOx imageFileOx = (BImageFileOx) obj;
        field.setText(imageFileOx.toString());
        BFacets facets = cx.getFacets();
        // A missing width or height facet gives 0, which turns off that size check during
        // browsing.
        width = facets.geti("width",0);
        height = facets.geti("height",0);
    }
    
    protected BObject doSaveValue(BObject obj, Context cx)
    {
        BImageFileOx imageFileOx = (BImageFileOx) obj;
        String text = field.getText();
        // Empty text clears both the name and the extension.
        if (text.isEmpty())
        {
            imageFileOx.setImageFileName("");
            imageFileOx.setFileExtension("");
        }
        else
        {
            // The text is stored as FileUtil's base name and extension. The object passed in is
            // changed and returned.
            imageFileOx.setImageFileName(FileUtil.getBase(text));
            imageFileOx.setFileExtension(FileUtil.getExtension(text));
        }
        return imageFileOx;
    }
    
    class Browse extends Command
    {
        public Browse(BWidget parent) {super(parent, "");}      
        public BImage getIcon() { return browseIcon; }
        
        public CommandArtifact doInvoke() throws IOException
        {
            BFileChooser chooser = BFileChooser.makeOpen(BImageFileOxFe.this);
            // The chooser lists only files accepted by FileLengthFilter: images whose base name is
            // 3 to 12 characters long.
            chooser.addFilter(new FileLengthFilter(MAX_FILENAME_LENGTH));
            chooser.setCurrentDirectory(BFileSystem.INSTANCE.localFileToOrd(OntImageUtil.oxImageBank));
            BOrd ord = chooser.show();
            if (ord != null){
                // Only the chosen file's name is kept, and it is looked up again inside the image
                // bank folder. A name with no matching file there falls through to clearing the
                // field.
                String text = ord.resolve().getFilePath().getName();
                File f = new File(OntImageUtil.oxImageBank, text);
                if(f.exists()){
                    BufferedImage bufImg = ImageIO.read(f);
                    // A size mismatch throws out of doInvoke before the field is touched, so the
                    // previous text stays.
                    if( width>0 && bufImg.getWidth() != width) throw new IOException("Image must be " + width + " pixels wide.");
                    if( height>0 && bufImg.getHeight() != height) throw new IOException("Image must be " + height + " pixels high.");
                    
                    field.setText(text);
                    return null;
                }
             }
            
            // Reached when the chooser is cancelled or the name is not found in the image bank.
            field.setText("");
            return null;
        }
    }

    protected class FileLengthFilter implements IFileFilter
    {
        int maxLength;
        public FileLengthFilter(int maxLength){ this.maxLength = maxLength;}

        public String getDescription(Context cx)
        {
            return "image files with names 3 to " + maxLength + " characters long";
        }
        public boolean accept(BIFile f)
        {
            // Only the base name is measured, without the extension. "ab.png" has length 2 and is
            // rejected, while "logo.png" has length 4 and is accepted.
            int len = FileUtil.getBase(f.getFileName()).length();
            return ExtFileFilter.images.accept(f) && (len > 2) && (len <= maxLength);
        }        
    }

    BTextField field = new BTextField("", 60);
    BButton button = new BButton(new Browse(this));
    /**
     * Both are reset from the facets on every load.
     */
    int width, height;
    
    static final int MAX_FILENAME_LENGTH = 12;
    static BImage browseIcon = BImage.make("module://icons/x16/open.png");

}
