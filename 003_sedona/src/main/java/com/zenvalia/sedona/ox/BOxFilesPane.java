/*
 * A Px editor sidebar that lists the image files and fonts an Ox page uses and sends the selected
 * ones to the device, or links the current page in as the device's home page. The editor
 * constructor registers the pane as a Px listener. Loaded, user-defined and modified events then
 * rebuild both lists from the "oxpage" canvas and its child widgets, and the first two also
 * refresh the free flash label. The two toolbar commands read the list selections and the editor's
 * oxBase, oxPageComponent, sedonaSpace and freeFlashSpace fields, which the pane shares with the
 * editor rather than copying.
 */
package com.zenvalia.sedona.ox;

import com.zenvalia.sedona.FileTransferW;
import com.zenvalia.sedona.OntLinkUtil;
import com.tridium.px.editor.BPxEditorPane;

import java.io.File;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.px.editor.BPxSideBar;
import javax.baja.px.editor.event.PxEvent;
import javax.baja.px.editor.event.PxListener;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BSplitPane;

import sedona.Component;
import sedona.Link;
import sedona.Slot;

public class BOxFilesPane
    extends BPxSideBar
    implements PxListener
{
  ////////////////////////////////////////////////////////////////
  // Baja
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOxFilesPane.class);

  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////
  
  public BOxFilesPane()
  {
    // Builds no layout and leaves the editor field null; only the other constructor wires the pane
    // to an editor and its events.
    super(null);
  }

  public BOxFilesPane(BOxEditor editor)
  {
    super(editor);
    
    this.editor = editor;
    
    // Field initializers have already run after super(), so the lists, label and buttons exist
    // before any event can reach pxEvent.
    editor.addPxListener(this);

    
    // set layout 
    BToolBar bar = new BToolBar();
    
    // Each button wraps one of the inner commands, so clicking it runs that command's doInvoke.
    bar.add(null, sendFilesButton);
    bar.add(null, setHomePageButton);

    BEdgePane toolPane = new BEdgePane();
    toolPane.setLeft(freeFlashSpaceLabel);
    toolPane.setRight(bar);
    
    BEdgePane rootPane = new BEdgePane();
    rootPane.setTop(toolPane);
    
    // Fonts go in the first half of the split and images in the second; formListWidget fills both.
    BSplitPane splitPane = new BSplitPane(fontslist, imageslist);
    splitPane.setContinuousLayout(false);
    splitPane.setDividerWidth(1.0);
    rootPane.setCenter(splitPane);
    
    setContent(rootPane);
  }

  private class commandToSetHomePage extends Command
  {
    public commandToSetHomePage()
    {
      super(BOxFilesPane.this, "set as home page",
          BImage.make("module://icons/x16/home.png"), null,"Set as home page");
    }

    public CommandArtifact doInvoke() throws Exception
    {
      // The confirm dialog is modal, so nothing is relinked until the user answers.
      int buttonResult = BDialog.confirm(editor,"Are you sure you want to set this as the device's home page?");
      // Only YES continues; any other answer leaves the links unchanged.
      if (BDialog.YES == buttonResult)
      {
        Component oxBase = editor.oxBase.s();
        Component oxPage = editor.oxPageComponent.s();
        Slot homePageIdSlot = oxBase.slot("homePageId");
        
        // The link currently feeding oxBase's homePageId slot is looked up and removed first, so
        // the page's pageId link replaces it instead of being added beside it.
        Link oldLink = OntLinkUtil.getLinkToFromSlot(true, editor.oxBase, homePageIdSlot.id);
        OntLinkUtil.removeLink(editor.sedonaSpace,oldLink);
        // The link runs from the page component's pageId slot into homePageId on oxBase.
        editor.sedonaSpace.addLink(oxPage, oxPage.slot("pageId"), oxBase, homePageIdSlot);
      }
      return null;
    }
  }
  
  private class commandToTransferFiles extends Command
  {
    public commandToTransferFiles()
    {
      super(BOxFilesPane.this, "send files to device",
          BImage.make("module://ontrolSedonaUtil/com/zenvalia/sedona/icons/x16/sendFiles.png"), null,"Transfer files to device");
    }

    public CommandArtifact doInvoke() throws Exception
    {
      // Image items are file-name Strings and font items are BFont objects, as added by
      // formListWidget; the casts below depend on that.
      Object[] images = imageslist.getSelectedItems();
      Object[] fonts = fontslist.getSelectedItems();
      FileTransferW fileTrans = new FileTransferW(editor.sedonaSpace, false);
      for (int i=0; i<images.length; i++)
      {
        fileTrans.addImageFile((String)images[i]);
      }
      for (int i=0; i<fonts.length; i++)
      {
        fileTrans.addFontFile((BFont)fonts[i]);
      }
      // With nothing selected only a message is shown; otherwise the progress dialog runs the
      // transfer object.
      if (fileTrans.getFileCount() == 0)
      {
        BDialog.message(editor, "File Transfer", "No files selected. Please select one or more files to transfer.");
      }
      else
      {
        BProgressDialog.open(editor, "Transferring files...", fileTrans);
      }
      // Runs in both branches, so the label shows whatever editor.freeFlashSpace holds once the
      // dialog returns.
      setFreeFlashSpaceLabel();
      return null;
    }
  }
  
  private void setFreeFlashSpaceLabel()
  {
    // For example, a freeFlashSpace of 512 gives " Free flash space = 512 KB".
    freeFlashSpaceLabel.setText(" Free flash space = "+editor.freeFlashSpace+" KB");
  }
  
  public void pxEvent(PxEvent event) 
  {
    // LOADED and USER_DEFINED refresh the label and the lists, MODIFIED only the lists, and all
    // other types are ignored.
    switch (event.getEventType())
    {
    case PxEvent.LOADED:
    case PxEvent.USER_DEFINED:
      setFreeFlashSpaceLabel();
      // fall through: the file lists are rebuilt as well
    case PxEvent.MODIFIED:
      formListWidget();
      break;
    default :
      break;
    }
  }
  
  private void formListWidget()
  {
    // Both lists are cleared first, so each rebuild starts empty instead of adding to the previous
    // contents.
    fontslist.removeAllItems();
    imageslist.removeAllItems();
    // The page canvas is the root container's child named "oxpage"; the cast requires it to be a
    // BOxCanvasPane.
    BOxCanvasPane pageWidget = (BOxCanvasPane)((BPxEditorPane)editor.getContent()).getRootContainer().getRoot().get("oxpage");
// the images on this page =============================
    File[] imageFiles = pageWidget.getImageFiles();  // import the files specified at the page level
    // Page-level image files may be null; duplicates are matched by file name alone, so two files
    // with the same name in different folders show as one entry.
    if (imageFiles != null)
    {
      for (int i = 0; i < imageFiles.length; i++)
      {
        File file = imageFiles[i];
        if (file != null && imageslist.indexOfItem(file.getName())<0)
        {
          imageslist.addItem(imageicon,file.getName());
        }
      }
    }
    BWidget[] childWidgets = pageWidget.getChildWidgets();
    for (int i = 0; i < childWidgets.length; i++)
    {
      // Each child of the page canvas is cast to BOxWidget; a widget may add both images and
      // fonts.
      BOxWidget widget = (BOxWidget)childWidgets[i];
      
      if (widget instanceof OxImageInterface)
      {
        OxImageInterface imageInterface = (OxImageInterface)widget;
        File[] widgetImageFiles = imageInterface.getImageFiles();
        for (int j = 0; j < widgetImageFiles.length; j++)
        {
          File file = widgetImageFiles[j];
          if (file != null && imageslist.indexOfItem(file.getName())<0)
          {
            imageslist.addItem(imageicon,file.getName());
          }
        }
      }
      // the fonts on this page =============================
      
      if (widget instanceof OxTextInterface)
      {
        OxTextInterface textInterface = (OxTextInterface)widget;
        BFont[] widgetFonts = textInterface.getRequiredFonts();
        for (int j = 0; j < widgetFonts.length; j++)
        {
          // Fonts are deduplicated by the BFont item itself, so a font several widgets need is
          // listed once.
          if (fontslist.indexOfItem(widgetFonts[j])<0)
          {
            fontslist.addItem(fonticon,widgetFonts[j]);
          }
          
        }
      }
    }
    // The models are refreshed once, after all items are added, so the views redraw a single time
    // per rebuild.
    imageslist.getModel().updateList();
    fontslist.getModel().updateList();
  }
  
/**
 * Gets a label for this sidebar.
 */
public String getSideBarDescription() { return "Files"; }
public BImage getSideBarIcon()        { return BImage.make("module://icons/x16/folder.png"); }

  /**
   * These fields are initialized before the constructor body runs, which lays them out.
   */
  private BAbstractButton sendFilesButton = newButton(new commandToTransferFiles());
  private BAbstractButton setHomePageButton = newButton(new commandToSetHomePage());
  private BList fontslist = new BList();
  private BList imageslist = new BList();
  private BLabel freeFlashSpaceLabel = new BLabel();
  
  BOxEditor editor;

  /**
   * Static, so every pane instance shares the same two list icons.
   */
  static BImage imageicon = BImage.make("module://icons/x16/widgets/image.png");
  static BImage fonticon = BImage.make("module://icons/x16/widgets/label.png");
}
