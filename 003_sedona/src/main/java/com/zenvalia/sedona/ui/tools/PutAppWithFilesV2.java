/*
 * Builds a wizard step where the user picks a backup archive and sees the files it contains as a
 * sorted tree before an app restore. When the UI is created, saved settings are read from a
 * properties file to preselect the archive path and the font checkbox, and then the archive is
 * scanned. Picking another file through the chooser command rescans it. Scanning lists each
 * non-directory entry as a ZipItem, keeps the extracted sax file, sorts the items and hands them
 * to the tree model. The UI handler and its command share the output pane, the item list and the
 * selected files as fields of the step.
 */
package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntFileUtil;
import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.baja.file.BFileSystem;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.treetable.BTreeTable;

public class PutAppWithFilesV2 extends ToolWizardStep
{
    public PutAppWithFilesV2(BToolWizard wizard)
    {
        super(wizard);
        provCx   = wizard.getProvCx();
    }

// wizard step UI setup
    protected String header() 
    {
        return "Restore App with files"; 
    }

    protected String description()
    {
        return "Restore app from a backup zip or sax file to device, together with associated image and font files";
    }

    protected BImage headerIcon()
    {
        return BOntrolRionTools.ontrolIcon;
    }
    
    protected WidgetUiHandler makeUiHandler()
    {
        return new putAppUiHandler();
    }
    
// output pane
    protected void log(String s)
    {
        if (s != null) 
            outPane.append(s + '\n');
    }

    class putAppUiHandler extends WidgetUiHandler
    {
        public StepArtifact create(
            WizardStep step, StepModel model, IWizardView view, Context cx)
        {
            BButton btnSelectFile = new BButton(new commandToSelectFile(), false, true);
            btnSelectFile.setButtonStyle(BButtonStyle.toolBar);

            // The renderer and the controller come from the same model instance that later
            // receives the sorted items, so what the tree draws and how it reacts always match
            // those rows.
            widgetDirTree = new BTreeTable(new ZipTreeTableModel());
            widgetDirTree.setCellRenderer(
                    (( ZipTreeTableModel ) widgetDirTree.getModel()).getRenderer()
                    );
              widgetDirTree.setController(
                    (( ZipTreeTableModel ) widgetDirTree.getModel()).getTableController()
                    );

            // Must run before analyzeZip, because it is what sets backupFile from the saved
            // default path.
            loadParams(); // takes the default archive file from the ontrol properties

            // A missing or unreadable archive is reported in the output pane, and the step is
            // still built. In that case populate is not reached, so the tree shows no entries.
            try {analyzeZip();}
            catch (IOException e)
            {
                outPane.append("ERROR: Can't read archive file!");
                e.printStackTrace();
            }

            // The three-column grid gives the rows label, field, button and then an empty cell
            // followed by the checkbox, so the checkbox lines up under the file name field.
            BGridPane paramPane = new BGridPane(3);
            paramPane.add(null, new BLabel("Zip or sax file to restore"));
            paramPane.add(null, widgetBackupFileName);
            paramPane.add(null,btnSelectFile);
            paramPane.add(null, new BNullWidget());
            paramPane.add(null, widgetUseLocalFonts);
            BEdgePane centerPane = new BEdgePane(
                    new BBorderPane(paramPane, ""),
                    null,
                    null,
                    null,
                    new BBorderPane(widgetDirTree , "Files in backup")
                    );

            BEdgePane basePane = new BEdgePane(
                    null,
                    null,
                    centerPane,
                    outPane, 
                    null);

            setWidget( new BBorderPane(basePane, 5.0,10.0,5.0,10.0)); 
            return super.create(step,model,view,cx);
        }

        /**
         * If the properties file is missing or fails to load, the exception is only printed, and
         * the getProperty defaults then apply. Only the exact text "true" ticks the font checkbox;
         * "TRUE" or "yes" clears it.
         */
        private void loadParams()
        {
            try (FileInputStream in = new FileInputStream(propertiesFile))
            {
                props.load(in);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String _default = props.getProperty("rionTools.defaultPutArchiveFile", "");
            backupFile = new File (_default);
            widgetBackupFileName.setText(_default);
            if (props.getProperty("rionTools.useLocalFontsForPut", "true").equals("true"))
                widgetUseLocalFonts.setSelected(true);
            else
                widgetUseLocalFonts.setSelected(false);
        }

    // command to select the archive file
        private class commandToSelectFile extends Command 
        {
            public commandToSelectFile()
            {
                super(wizard, "Select zip file", 
                        BImage.make("module://icons/x16/open.png"), 
                        null, "Select zip file to restore");
            }

            public CommandArtifact doInvoke()  throws Exception
            {
                BFileChooser bfc = BFileChooser.makeOpen(wizard);
                // The chooser opens in sedona/store/apps of the local file space.
                bfc.setCurrentDirectory(BOrd.make("local:|file:!sedona/store/apps"));
                BOrd result = bfc.show();  

                // Cancelling the chooser returns at once, so the field and the tree keep the
                // previous selection.
                if (result == null)
                    return null;

                backupFile = BFileSystem.INSTANCE.pathToLocalFile(result.resolve().getFilePath());

                // For a path that does not exist, the text field and the tree are left as they
                // were.
                if (!backupFile.exists())
                    return null;

                widgetBackupFileName.setText(backupFile.getPath());

                // Any IOException from the rescan propagates out of doInvoke instead of being
                // shown in the output pane.
                analyzeZip();
                
                return null;
            }
    
        }
        
        protected void analyzeZip() throws IOException
        {
            // Clearing first keeps a rescan from adding the entries of an earlier archive to the
            // list.
            zippedFileNodes.clear();
            try (ZipInputStream zi = new ZipInputStream(new FileInputStream(backupFile)))
            {
                for (ZipEntry entry; (entry=zi.getNextEntry())!=null; )
                {
                    // Directory entries are skipped, so only files appear, each under its own
                    // directory prefix.
                    if (!entry.isDirectory())
                    {
                        String fileName = entry.getName();
                        zippedFileNodes.add(new ZipItem(fileName));
                        if (fileName.endsWith(".sax")) 
                        {
                            // Extraction reads the current entry from the open stream before
                            // getNextEntry moves on, so it has to happen inside the loop. If the
                            // archive holds several .sax entries, the last one replaces the
                            // earlier ones.
                            saxFile = OntFileUtil.extractFileFromZip(zi, entry);
                        }
                    }
                }
            }
            
            // Sorting uses ZipItem.compareTo, so files inside folders are listed before files at
            // the archive root.
            Collections.sort(zippedFileNodes);

            ((ZipTreeTableModel) widgetDirTree.getModel()).populate(zippedFileNodes);
        }
        
    }


//////////////////////////////////////////////////////////////////////
// insides
//////////////////////////////////////////////////////////////////////
    class ZipItem implements Comparable<ZipItem>
    {
        private String directory="";
        private String fileName;
        private boolean required;
        private boolean restore;

        public String getDirectory() { return directory; }
        public String getFileName() { return fileName; }
        public boolean getRequired() { return required; }
        public boolean getRestore() { return restore; }

        /**
         * Splits at the last slash. For example, "images/icons/a.png" gives directory
         * "images/icons/" and fileName "a.png". A name with no slash, or whose only slash is the
         * first character, stays whole in fileName with an empty directory.
         */
        public ZipItem(String name)
        {
            int k = name.lastIndexOf('/');
            if (k > 0)
            {
                fileName = name.substring(k+1);
                directory = name.substring(0, k+1);
            }
            else
                fileName = name;
                
        }

        /**
         * Items with a directory sort before root-level items; otherwise the full paths are
         * compared as strings. For example, "fonts/x.bin" comes before "app.sax", and
         * "fonts/x.bin" comes before "images/a.png".
         */
        public int compareTo(ZipItem zi)
        {
            String tos = toString();
            String s = zi.toString();
            if (tos.contains("/") & !s.contains("/")) return -1;
            if (s.contains("/") & !tos.contains("/")) return 1;
            
            return (tos.compareTo(s));
        }

        public boolean equals(Object o)
        {
            return false;
        }
        
        public String toString()
        {
            return directory+fileName;
        }
    }        

    private BTreeTable widgetDirTree;
    /**
     * Filled by analyzeZip and passed to the tree model's populate after sorting.
     */
    ArrayList<ZipItem> zippedFileNodes = new ArrayList<ZipItem>();
    
    private Properties props = new Properties();
    /**
     * The settings file is resolved under the Baja home directory and holds the default archive
     * path and the font option.
     */
    private File propertiesFile = new File(Sys.getBajaHome(), "sedona/ontrol/ontrol.properties");
   
    private BTextField widgetBackupFileName = new BTextField("", 60, false);
    /**
     * The initial ticked state is overwritten by loadParams each time the UI is created.
     */
    private BCheckBox widgetUseLocalFonts = new BCheckBox("Use local copies of font files", true);

    private BTextOutputPane outPane
        = new BTextOutputPane("");

    private ProvCx          provCx;
    /**
     * Set by loadParams and by the chooser command, and read by analyzeZip as the archive to scan.
     */
    File backupFile;
    /**
     * Holds the file extracted from the last .sax entry found in the most recent scan.
     */
    File saxFile;
}
