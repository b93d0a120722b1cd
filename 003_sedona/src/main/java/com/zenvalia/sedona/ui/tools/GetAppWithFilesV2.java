/*
 * Adds a provisioning wizard step that backs up a Sedona device's app and files into one local zip
 * archive. When its UI is created, it reads the device's directory listings recursively into a
 * tree of nodes, counting files as it goes, and shows that tree beside fields for the target
 * folder, file name and image options. On commit it asks the session to save the app, opens the
 * zip, and a progress-dialog worker walks the same tree, fetching each file into a device/ entry.
 * The app.sab is also decoded into a .sax entry, and images become PNG entries, with optional
 * copies in a local image bank. Both stages log to one shared output pane.
 */
package com.zenvalia.sedona.ui.tools;

import com.zenvalia.sedona.OntImageUtil;
import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.nsedona.sox.SoxPlatformSession;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep;
import com.tridium.ui.wizard.step.CannotCommitException;
import com.tridium.ui.wizard.step.ICommitLog;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;
import com.tridium.workbench.fieldeditors.BDirectoryOrdFE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BProgressBar;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.tree.BTree;
import javax.baja.ui.tree.TreeModel;
import javax.baja.ui.tree.TreeNode;

import sedona.Buf;
import sedona.offline.OfflineApp;
import sedona.sox.SoxClient;
import sedona.sox.SoxComponent;
import sedona.sox.SoxFile;

/**
 * Wizard step whose UI handler builds the device file tree and whose commit writes the archive
 * from that tree, so the UI must be created before commit runs.
 */
public class GetAppWithFilesV2 extends ToolWizardStep {
    public GetAppWithFilesV2(BToolWizard wizard) {
        super(wizard);
        // The commit is registered here, so the wizard runs it when this step is committed.
        addCommit(new Commit());
        // Tree nodes and the commit both reach the device through this context; the tree is built
        // only in create, after this assignment.
        provCx = wizard.getProvCx();
    }
    
    /* (non-Javadoc)
     * @see com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep#header()
     */
    @Override
    protected String header() {
        return "Get App with files";
    }
    
    /* (non-Javadoc)
     * @see com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep#description()
     */
    @Override
    protected String description() {
        return "Backup app & files to zip archive";
    }
    
    /* (non-Javadoc)
     * @see com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep#headerIcon()
     */
    @Override
    protected BImage headerIcon() {
        return BOntrolRionTools.ontrolIcon;
    }
    
    /* (non-Javadoc)
     * @see com.tridium.ui.wizard.step.WizardStep#makeUiHandler()
     */
    @Override
    protected WidgetUiHandler makeUiHandler() {
        return new getAppUiHandler();
    }
    
    /**
     * Builds the step's widgets and fills their defaults each time the step UI is created.
     */
    private class getAppUiHandler extends WidgetUiHandler {
        @Override
        public StepArtifact create(WizardStep step, final StepModel model, final IWizardView view, Context context) {
            // Creating the model reads the whole device directory tree at once and adds to
            // fileCount for every file it finds.
            widgetDirTree = new BTree(new dirTreeModel());
            // The text field is read-only, so the folder changes only through the field editor's
            // own chooser.
            widgetDirSelect.getTextField().setEditable(false);
            widgetDirSelect.loadValue(defaultSaveDirOrd());
            widgetAppName.setText(defaultSaveFileName());
            widgetCopyImages.setText("Copy images to local ImageBank folder");
            widgetCopyImages.setSelected(true);
            // Two columns of label and field; the BNullWidget cells leave the label column empty
            // for the three checkbox rows.
            BGridPane gp1 = new BGridPane(2);         
            gp1.add(null, new BLabel("Save in"));
            gp1.add(null, widgetDirSelect);
            gp1.add(null, new BLabel("Save file name"));
            gp1.add(null, widgetAppName);
            gp1.add(null, new BNullWidget());
            gp1.add(null, widgetSaveChecksums);
            gp1.add(null, new BNullWidget());
            gp1.add(null, widgetCopyImages);
            gp1.add(null, new BNullWidget());
            gp1.add(null, widgetOverwriteImages);
           
            BGridPane gp = new BGridPane(1);
            gp.setColumnAlign(BHalign.fill);
            gp.setRowAlign(BValign.fill);
            // Row 1 holds the file tree, so that row takes any extra height.
            gp.setStretchRow(1);
            gp.add(null,new BBorderPane(gp1,""));
            gp.add(null,new BBorderPane(widgetDirTree,"Files in device"));
          
            BEdgePane ep = new BEdgePane(null,null,gp,outPane,null);
            setWidget(new BBorderPane(ep, 5, 10, 5, 10));
            return super.create(step, model, view, context);
        }
        
        /**
         * Default target is the apps folder under the provisioning store root, turned into an
         * absolute ord in the store's file space.
         */
        private BOrd defaultSaveDirOrd() {
            ProvCx.ProvStore store = provCx.getProvStore();
            FilePath appsPath = store.getStoreRoot().merge("apps");
            return store.getFileSpace().getAbsoluteOrd(appsPath);
        }
        
        /**
         * Builds "app-<deviceName>-<appName>-" from component 0's properties and adds a
         * yyyyMMdd-HHmmss stamp and ".zip"; with deviceName "boiler" and appName "plant" it starts
         * "app-boiler-plant-".
         */
        private String defaultSaveFileName() {
            String name = "app-";
            try {
                SoxClient sox = ((SoxPlatformSession) provCx.session()).client;
                SoxComponent compService = sox.load(0);
                Object deviceName = sox.readProp(compService, compService.slot("deviceName"));
                name += deviceName.toString() + '-';
                Object appName = sox.readProp(compService, compService.slot("appName"));
                name += appName.toString() + '-';
            } catch (Exception e) {
               e.printStackTrace();
            }
            name += new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".zip";
            return name;
        }
    }
    
    /**
     * Tree model with one root node for the device; the whole tree is built eagerly in the
     * constructor.
     */
    private class dirTreeModel extends TreeModel {
        dirTreeNode rootNode;
        
        public dirTreeModel() {
            super();
            // The empty path asks for the device's top-level listing, and each node's constructor
            // recurses into its subdirectories.
            rootNode = new dirTreeNode(this, "");
            rootNode.setExpanded(true);
            // An empty or unreadable top listing leaves children null, so an empty array is set to
            // let the search and append below work.
            if (rootNode.children == null) {
                rootNode.children = new dirTreeNode[0];
            }
            for (int i=0; i < rootNode.children.length; i++) {
                // add kits.scode to list if its not there
                if (rootNode.children[i].name.equals("kits.scode")) {
                    return;
                }
            }
            // kits.scode was not listed, so the array grows by one and it is added last as a file
            // node.
            dirTreeNode[] newList = new dirTreeNode[rootNode.children.length + 1];
            for (int i=0; i < rootNode.children.length; i++) {
                newList[i] = rootNode.children[i];
            }
            newList[newList.length - 1] = new dirTreeNode(this, "kits.scode");
            rootNode.children = newList;
        }

        /* (non-Javadoc)
         * @see javax.baja.ui.tree.TreeModel#getRootCount()
         */
        @Override
        public int getRootCount() {
            // Only one root exists, the device node.
            return 1;
        }

        /* (non-Javadoc)
         * @see javax.baja.ui.tree.TreeModel#getRoot(int)
         */
        @Override
        public TreeNode getRoot(int index) {
            return index == 0 ? rootNode : null;
        }
    }
    
    /**
     * One device file or directory; directory nodes fetch their listing and build their child
     * nodes in the constructor.
     */
    private class dirTreeNode extends TreeNode {
        String name;
        boolean isDir;
        dirTreeNode[] children;

        public dirTreeNode(TreeModel model, String path) {
            super(model);
            // path is the node's full path on the device, and name its last part.
            this.name = path.substring(path.lastIndexOf('/') + 1);
            // names without a three-letter extension (and the root) are directories; kits.scode is a file
            isDir = !name.equals("kits.scode") && (name.lastIndexOf(".") != name.length()-4 || isRoot());
            // A directory's listing is fetched like a file; its content is the child names
            // separated by ';'.
            if (isDir) {
                Buf buf = new Buf();
                try {
                    provCx.fileTransfer().getFile(path, SoxFile.make(buf));
                } catch (Exception e) {
                    // After a failed read the buffer may hold nothing, which leaves the node
                    // without children.
                    outPane.append("Error reading file/directory structure from device\n");
                    e.printStackTrace();
                }
                // Bytes are decoded with the platform default charset.
                String str = new String(buf.bytes);
                str = str.trim();
                // An empty listing leaves children null, so hasChildren reports false.
                if (!str.isEmpty()) {
                   String[] strs = str.split(";");
                   children = new dirTreeNode[strs.length];
                   for(int i=0; i<strs.length; i++) {
                       // Root children keep the bare name, deeper ones get the parent path: child
                       // "a.png" of "images" gets path "images/a.png".
                       children[i] = new dirTreeNode(this.getModel(), isRoot() ? strs[i] : path + '/' + strs[i]);
                   }
                }
            }
            else {
                // its a file, count it up
                fileCount++;
            }
        }
        
        /**
         * Only the root has an empty name, since every other path ends in a listed name.
         */
        private boolean isRoot() {
            return name.isEmpty();
        }

        /* (non-Javadoc)
         * @see javax.baja.ui.tree.TreeNode#getText()
         */
        @Override
        public String getText() {
            return isRoot() ? "Device" : name;
        }

        /* (non-Javadoc)
         * @see javax.baja.ui.tree.TreeNode#getIcon()
         */
        @Override
        public BImage getIcon() {
            return isDir ? dirImage : fileImage;
        }

        /* (non-Javadoc)
         * @see javax.baja.ui.tree.TreeNode#hasChildren()
         */
        @Override
        public boolean hasChildren() {
            // The root always has an array from the model, so it reports children even when the
            // array is empty.
            return children != null;
        }

        /* (non-Javadoc)
         * @see javax.baja.ui.tree.TreeNode#getChildCount()
         */
        @Override
        public int getChildCount() {
            return children == null ? 0 : children.length;
        }

        /* (non-Javadoc)
         * @see javax.baja.ui.tree.TreeNode#getChild(int)
         */
        @Override
        public TreeNode getChild(int index) {
            return(children[index]);
        }        
    }
    
    /**
     * Saves the app, then writes the zip from the tree built by the UI handler.
     */
    private class Commit implements ICommit {
        /**
         * Null messages are dropped, as getLocalizedMessage can return null.
         */
        public void log(String message) {
            if (message != null) {
                outPane.append(message + '\n');
            }
        }

        /* (non-Javadoc)
         * @see com.tridium.ui.wizard.step.WizardStep.ICommit#commit(com.tridium.ui.wizard.step.StepArtifact, com.tridium.ui.wizard.step.StepModel, com.tridium.ui.wizard.step.IWizardView, com.tridium.ui.wizard.step.ICommitLog, javax.baja.sys.Context)
         */
        public void commit(StepArtifact artifact, StepModel model, IWizardView view, ICommitLog commitLog, Context cx) throws CannotCommitException {
            try { 
                // Save app
                log("saving App");
                // The save is requested before any file is read, so the app.sab fetched later
                // follows it.
                provCx.session().saveApp();
                BOrd widgetDirOrd = (BOrd) widgetDirSelect.saveValue();
                OrdQuery[] queries = widgetDirOrd.parse();
                // The chosen ord's last query is taken as the folder path; the cast throws if that
                // query is not a FilePath.
                FilePath widgetDirFilePath = (FilePath) queries[queries.length-1];
                String fName  = widgetAppName.getText();
                // "backup" becomes "backup.zip", while "backup.zip" is kept as is.
                if (!fName.endsWith(".zip")) {
                    fName = fName + ".zip";
                }
                FilePath filePath = widgetDirFilePath.merge(fName);
                // The Niagara file path is mapped to a java.io.File so a plain stream can write
                // it.
                File f = BFileSystem.INSTANCE.pathToLocalFile(filePath);
                // open zipfile and transfer it
                log("writing zip file " + f.getPath());
                try (FileOutputStream fos = new FileOutputStream(f); ZipOutputStream out = new ZipOutputStream(fos)) {
                    // The worker writes every zip entry into out, and the streams are closed after
                    // this call returns, also when it throws.
                    BProgressDialog.open(wizard, "Transferring from device", new fileTransferWorker(out));
                }
                // Reached only when the dialog returned without throwing.
                log("Done!");
            } 
            catch (Exception e) {
                log(e.getLocalizedMessage());
                // Any failure is logged and rethrown so the wizard sees the commit fail.
                throw new CannotCommitException(e);
            }
        }

        /**
         * Runs inside the progress dialog and streams every file of the tree into the open zip.
         */
        private class fileTransferWorker extends BProgressDialog.Worker {
            private ZipOutputStream out;
            private BProgressBar progressBar;
            
            fileTransferWorker(ZipOutputStream out) {
                this.out = out;
            }

            @Override
            public final void doCancel() throws Exception { }

            @Override
            public final void doRun() throws Exception {
                progressBar = getDialog().getProgressBar();
                progressBar.setMin(0);
                // The maximum is the file count from tree construction, including the added
                // kits.scode node, so the bar reaches it once every file is done.
                progressBar.setMax(fileCount);
                // The root's children sit at the top of the device, hence the empty parent prefix.
                transferTree((dirTreeNode) widgetDirTree.getModel().getRoot(0), ""); 
            }
            
            /**
             * Writes one complete entry; an IOException here goes to the caller.
             */
            private void addToZipFile(byte[] data, String path,ZipOutputStream out) throws IOException
            {
                log("adding " + path);
                out.putNextEntry(new ZipEntry(path));
                out.write(data);
                out.closeEntry();
            }
            
            // transfer files in a tree recursively
            private void transferTree(dirTreeNode sourceNode, String parentDir) throws Exception {
                int childCount = sourceNode.getChildCount();
                for (int i=0; i < childCount; i++) {
                    dirTreeNode nextDirTreeNode = (dirTreeNode) sourceNode.getChild(i);
                    // Under "images/", the node "logo.abc" gives fullPath "images/logo.abc" and
                    // zip entry "device/images/logo.abc".
                    String fullPath = parentDir + nextDirTreeNode.name;
                    if (nextDirTreeNode.isDir) {
                        transferTree(nextDirTreeNode, fullPath + '/');
                    }
                    else {
                        // grab file & add to zipfile
                        updateProgress("getting " + fullPath);
                        Buf buf = new Buf();
                        provCx.fileTransfer().getFile(fullPath, SoxFile.make(buf));
                        // buf.trim() yields the bytes actually received, which go into the zip
                        // unchanged.
                        addToZipFile(buf.trim(), "device/" + fullPath, out);
                        // if its the app.sab, write the sax to the zip
                        if (fullPath.endsWith("app.sab")) {
                            doSax(buf);
                        }
                        // if its an image, write the png to the zip
                        else if (fullPath.startsWith("images/")) {
                            doImage(buf, nextDirTreeNode.name);
                        }
                        // The bar advances by one per file, whether or not a conversion step
                        // succeeded.
                        updateProgress((int)progressBar.getValue() + 1);
                    }
                }
            }
            
            /**
             * Converts a device image to PNG, adds it under pc/imageBank/, then may copy it to the
             * local image bank.
             */
            private void doImage(Buf buf, String nativeFileName) {
                ByteArrayOutputStream pngbuf = (ByteArrayOutputStream) OntImageUtil.convertNativeToPng(new ByteArrayInputStream(buf.trim()), buf.size, nativeFileName);
                // The last four characters are taken as the extension, matching the tree's file
                // rule: "logo.abc" becomes "logo.png".
                String pngFileName = nativeFileName.substring(0, nativeFileName.length()-4) + ".png";
                try {
                    addToZipFile(pngbuf.toByteArray() , "pc/imageBank/" + pngFileName, out);
                }
                catch (IOException e) {
                    // If the zip entry cannot be written, the local copy is skipped too.
                    log("WARNING: Can't convert " + nativeFileName + " to PNG!");
                    e.printStackTrace();
                    return;
                }
                if (widgetCopyImages.getSelected()) {
                    // Save converted file to ox imageBank
                    File f = new File(OntImageUtil.oxImageBank, pngFileName);
                    // An existing local file is replaced only when overwriting is selected.
                    if (!f.exists() || widgetOverwriteImages.getSelected()) {
                        try {
                            // A name that resolves outside the image bank folder is not written.
                            if (!isInsideFolder(new File(OntImageUtil.oxImageBank, ""), f)) {
                                log("WARNING: Can't copy " + pngFileName + " to imageBank!");
                                return;
                            }
                            log("copying " + pngFileName + " to imageBank");
                            try (FileOutputStream fos = new FileOutputStream(f)) {
                                fos.write(pngbuf.toByteArray());
                            }
                        } catch (IOException e) {
                            log("WARNING: Can't copy " + pngFileName + " to imageBank!");
                            e.printStackTrace();
                        }
                    }
                }
            }
            
            /**
             * Compares canonical paths and adds a trailing separator, so "/bank2/x.png" does not
             * count as inside "/bank".
             */
            private boolean isInsideFolder(File folder, File file) throws IOException {
                String base = folder.getCanonicalPath();
                String path = file.getCanonicalPath();
                return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            }
            
            /**
             * Decodes the binary app and adds it as XML named after the zip: "app-x.zip" gives
             * entry "pc/app-x.sax".
             */
            private void doSax(Buf buf) throws IOException {
                String saxName  = widgetAppName.getText();
                if (saxName.endsWith(".zip")) {
                    saxName = saxName.substring(0, saxName.length()-4);
                }
                ByteArrayOutputStream out2 = new ByteArrayOutputStream();
                try {
                    // Rewinds the buffer so decoding starts at its first byte.
                    buf.seek(0);
                    OfflineApp app = OfflineApp.decodeAppBinary(buf);
                    // The inverted checksum checkbox is passed as the second argument.
                    app.encodeAppXml(out2, !widgetSaveChecksums.getSelected());
                } 
                catch (Exception e) {
                    e.printStackTrace();
                    log("WARNING: Can't generate sax file!");
                    // A decode or encode failure skips only the sax entry; the rest of the
                    // transfer goes on.
                    return;
                }
                addToZipFile(out2.toByteArray(), "pc/" + saxName + ".sax", out);
            }

        }
    }
    
    /**
     * Checkbox command that ties the overwrite option to the copy option.
     */
    private class CopyImagesToggle extends ToggleCommand {
        public CopyImagesToggle(BWidget owner, String label) {
            super(owner, label);
         }

        public CommandArtifact doInvoke() throws Exception {
            // Overwriting can be chosen only while copying images is selected.
            widgetOverwriteImages.setEnabled(widgetCopyImages.getSelected());
            return super.doInvoke();
        }
    }
    
    private ProvCx provCx;
    private BTree widgetDirTree;
    /**
     * Shared log target for tree-read errors and commit messages.
     */
    private BTextOutputPane outPane = new BTextOutputPane("");
    private BDirectoryOrdFE widgetDirSelect = new BDirectoryOrdFE();
    private BCheckBox widgetSaveChecksums = new BCheckBox("Save kit checksums in sax file", false);
    private BCheckBox widgetCopyImages = new BCheckBox(new CopyImagesToggle(wizard, ""));
    private BCheckBox widgetOverwriteImages = new BCheckBox("Overwrite local copies in ImageBank folder", false);
    private BTextField widgetAppName = new BTextField("", 60);
    private static BImage dirImage = BImage.make(BIcon.std("folder.png"));
    private static BImage fileImage = BImage.make(BIcon.std("file.png"));
    /**
     * Incremented by each file node built and read as the progress bar's maximum.
     */
    int fileCount;
}
