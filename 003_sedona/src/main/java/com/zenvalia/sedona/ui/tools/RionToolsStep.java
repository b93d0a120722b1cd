/*
 * Supplies shared logic for wizard steps that need the image and font files referenced by the app
 * running on a device. A progress-dialog worker saves the device app, downloads app.sab into
 * memory, decodes it into offlineApp and walks its component tree. During the walk it collects
 * unique image and font names into two arrays. getImageFile and getFontFile then download single
 * missing files into the local image or font bank, rejecting names that would resolve outside that
 * bank. makeDefaultGetAppName uses the same decoded app.
 */
package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntFontUtil;
import com.zenvalia.sedona.OntImageUtil;
import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.tooltasks.GetApp;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.baja.gx.BImage;
import javax.baja.ui.BProgressDialog;
import javax.baja.util.Array;

import sedona.Buf;
import sedona.Component;
import sedona.Slot;
import sedona.Type;
import sedona.offline.OfflineApp;
import sedona.sox.SoxFile;

/**
 * Abstract base class for wizard steps that collect and fetch
 * the image and font files used by a device app.
 */

public abstract class RionToolsStep extends ToolWizardStep
{
    public RionToolsStep(BToolWizard wizard)
    {
        super(wizard);
    }

    protected BImage headerIcon()
    {
        return BOntrolRionTools.ontrolIcon;
    }

// Utility methods
    private void addFilesFromComponent(Component c)
    {
        // This is a recursive walk. An OxPage adds its page images; a Widget adds the images named
        // by its slots and, for Label and ScheduleLabelSet, font names. The children of every
        // component are visited whatever its type. Type lookups go through offlineApp.schema, so
        // offlineApp must already be decoded.
        Type t = c.type;
        // add image files on an OxPage to image array
        if (t.is(offlineApp.schema.type("ontrolOx::OxPage")))
        {
            // A missing maxImageId slot counts as 0, which adds just the single name in
            // imageFileName. For example, imageFileName "bg" with maxImageId 2 adds bg0, bg1 and
            // bg2 instead.
            int maxImageId = 0;
            if (c.slot("maxImageId") != null) 
                maxImageId = c.getInt("maxImageId");
            if (maxImageId <= 0) 
                addImageFileToArray(c.getStr("imageFileName"));

            else
                addImageFilesToArray(c.getStr("imageFileName"), maxImageId);
        }
        else if (t.is(offlineApp.schema.type("ontrolOx::Widget"))) // add image files on an OxWidget as well
        { 
            Slot[] slots=c.type.slots;
            for (int i = 0; i < slots.length; i++)
            {
                Slot s = slots[i];
                // Matching the suffix without its first letter catches both "imageFileName" and
                // names such as "bgImageFileName". A slot ending in "mageFileNamePrefix" does not
                // end in "mageFileName", so each slot takes at most one branch. Series use the
                // component's maxIndex slot.
                if (s.name.endsWith("mageFileName"))
                    addImageFileToArray(c.getStr(s));
                else if (s.name.endsWith("mageFileNamePrefix"))
                    addImageFilesToArray(c.getStr(s), c.getInt("maxIndex"));
            }
            if (t.is(offlineApp.schema.type("ontrolOx::Label"))) // add fonts of label widget to array
            {
                // The label's three integer font settings are combined into one font string, which
                // is added only if it is not already listed.
                int fontName = c.getInt("fontName");
                int fontSize = c.getInt("fontSize");
                int fontAttributes = c.getInt("fontAttributes");
                String fontString = OntFontUtil.makeFontString(fontName, fontSize, fontAttributes);
                if (!fontFileNames.contains(fontString))
                    fontFileNames.add(fontString);
            }
            if(t.is(offlineApp.schema.type("ontrolOx::ScheduleLabelSet")))
            {
                // A ScheduleLabelSet always adds these two fixed fonts, each at most once.
                if(!fontFileNames.contains("9pt Tahoma"))
                    fontFileNames.add("9pt Tahoma");
                if(!fontFileNames.contains("12pt Tahoma"))
                    fontFileNames.add("12pt Tahoma");
            }
        }

        Component[] children = c.getChildren();
        for (int i = 0; i < children.length; i++)
            addFilesFromComponent(children[i]);
     }

    private void addImageFileToArray(String s)
    {
        // Empty names and duplicates are skipped, so each name appears once, in the order it was
        // first found.
        if (s.length() > 0 && !imageFileNames.contains(s))
            imageFileNames.add(s);
    }
    
    private void addImageFilesToArray(String prefix, int maxIndex)
    {
        // The bound is inclusive. For example, prefix "btn" with maxIndex 1 adds "btn0" and
        // "btn1". A negative maxIndex adds nothing, and an empty prefix adds nothing.
        if (prefix.length() > 0)
            for (int i=0; i<=maxIndex; i++)
                addImageFileToArray(prefix+i);
    }
    
    protected String filesArrayToString(Array a)
    {
        // trim returns an array holding just the stored elements. The cast holds because both
        // arrays are created with String.class. For example, names a and b give "a\nb\n", and an
        // empty array gives "".
        String names[] = (String[])a.trim();
        String text = "";
        for (int i = 0;  i < names.length; i++)
               text = ( text + names[ i ] + "\n" );
        return text;
    }

    protected final String makeDefaultGetAppName()
    {
        // The result has the form app-<deviceName>-<appName>-yyyyMMdd-HHmmss.zip. The device or
        // app part is left out when its slot is missing or empty, or when no app has been decoded.
        String fname = "app-";
        if (offlineApp != null)
        {
            Slot slot = offlineApp.slot("deviceName");
            if (slot != null)
            {
                String opt = offlineApp.getStr(slot);
                if (opt.length() > 0) fname += opt + '-';
            }
            slot = offlineApp.slot("appName");
            if (slot != null)
            {
                String opt = offlineApp.getStr(slot);
                if (opt.length() > 0) fname += opt + '-';
            }
        }
        fname += new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        fname += ".zip";

        return fname;
    }

//////////////////////////////////////////////////////////////////////
// Calculate Files to retrieve - the long process class
//////////////////////////////////////////////////////////////////////
    class getDecodeAnalyzeApp extends BProgressDialog.Worker
    {
        /**
         * Because the steps have no measurable fraction, the bar is set to indeterminate. Each
         * stage only updates the progress text, and any exception is rethrown to the progress
         * dialog.
         */
        public final void doRun() throws Exception
        {   
            getDialog().getProgressBar().setIndeterminate(true);
            Buf fileBuf = new Buf();
            try
            {
                updateProgress("Save App");
                // Saving first makes app.sab on the device match the app's current state before it
                // is downloaded.
                provCx.session().saveApp();
                updateProgress("Get App");
                provCx.fileTransfer().getFile( "app.sab", SoxFile.make( fileBuf ) );
                updateProgress("Decode App");
                // After the download the buffer position has to be reset to 0 so that decoding
                // reads from the first byte.
                fileBuf.seek(0);
                offlineApp = GetApp.decodeApp(fileBuf, provCx);
                updateProgress("Seek files");
                addFilesFromComponent(offlineApp);
            }
            catch (Exception e) {throw e;}
        }
            
        /**
         * Cancelling takes no action here, so the stages already under way keep running.
         */
        public final void doCancel() throws Exception { return; } 
    }

// Get a missing image file from device
    void getImageFile(String s, boolean force) throws Exception
    {
        // check if file exists on host already
        File localfile = new File(OntImageUtil.oxImageBank, s+".png");
        // An existing local PNG is reused unless force is set.
        if (localfile.exists() && !force)
            ;
        else
        {
            outPane.append("..getting image: "+ s + '\n');
            // go thru .bin as temporary place
            localfile = new File(OntImageUtil.oxImageBank, "natives/"+s+".bin");
            // Names that resolve outside the natives folder, for example through ".." segments,
            // are refused before anything is downloaded.
            if (!isInsideFolder(new File(OntImageUtil.oxImageBank, "natives"), localfile))
            {
                outPane.append("..WARNING: invalid image name " + s + '\n');
                return;
            }
            // get image from device
            try { provCx.fileTransfer().getFile("images/" + s + ".bin", SoxFile.make( localfile ));}
            catch (Exception e) 
            {
                outPane.append("..WARNING: can't get image " + s + " from device" + '\n');
                e.printStackTrace();
                // After a failed download the method returns without converting, and the warning
                // goes to the output pane.
                return;
            }
            OntImageUtil.convertNativeToPng( localfile );
        }
    }
 
 // Get a missing font file from device
    void getFontFile(String s, boolean force) throws Exception
    {
        // check if file exists on host already
        File localfile = new File(OntFontUtil.fontBank, s+".bin");
        if (localfile.exists() && !force)
            ;
        else
            {
            // The "." folder canonicalizes to the font bank itself, so a font name must resolve to
            // a file inside it. Fonts are stored as downloaded, with no conversion.
            if (!isInsideFolder(new File(OntFontUtil.fontBank, "."), localfile))
            {
                outPane.append("..WARNING: invalid font name " + s + '\n');
                return;
            }
            outPane.append("..getting font: "+ s + '\n');
            try { provCx.fileTransfer().getFile("fonts/" + s + ".bin", SoxFile.make(localfile)); }
            catch (Exception e) 
            {
                outPane.append("..WARNING: can't get font " + s + " from device" + '\n');
                e.printStackTrace();
                return;
            }
        }
    }

 // Check that a local file lies within the given folder
    private static boolean isInsideFolder(File folder, File f) throws IOException
    {
        // Canonical paths resolve ".." segments and links. The trailing separator stops a sibling
        // such as "natives2/x" from matching the prefix "natives".
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return f.getCanonicalPath().startsWith(base);
    }

  // class attributes declarations
    Array imageFileNames = new Array(String.class);
    Array fontFileNames = new Array(String.class);
    
    /**
     * Field initializers run after super(wizard) returns, so this.wizard is already set when this
     * line executes.
     */
    ProvCx provCx = this.wizard.getProvCx();
    OfflineApp offlineApp;
    /**
     * Subclasses must assign this before getImageFile or getFontFile run, because both write their
     * messages to it.
     */
    BTextOutputPane outPane;

}
