/*
 * Adapts the Px editor's controller to the Ox canvas: drops are refused, double-click does
 * nothing, and the right-click menu is rebuilt around the current selection. A right-click on the
 * canvas itself yields a New Widget menu of prototype widgets. Any other selection gets the
 * inherited menu with submenus and Edit Properties removed, Preferred Size enabled only for a
 * single image widget, and a Rename entry for one selected widget. Rename keeps the widget's
 * canvas slot, its Sedona component slot and its _name_ in step.
 */
package com.zenvalia.sedona.ox;

import com.zenvalia.sedona.ox.widgets.BBooleanImage;
import com.zenvalia.sedona.ox.widgets.BBooleanLabel;
import com.zenvalia.sedona.ox.widgets.BDateLabelSet;
import com.zenvalia.sedona.ox.widgets.BGeometry;
import com.zenvalia.sedona.ox.widgets.BNumericLabel;
import com.zenvalia.sedona.ox.widgets.BNumericLabelSet;
import com.zenvalia.sedona.ox.widgets.BNumericSelectImage;
import com.zenvalia.sedona.ox.widgets.BNumericSelectLabel;
import com.zenvalia.sedona.ox.widgets.BPushButtonImage;
import com.zenvalia.sedona.ox.widgets.BPushButtonLabel;
import com.zenvalia.sedona.ox.widgets.BScheduleLabelSet;
import com.zenvalia.sedona.ox.widgets.BTimeLabelSet;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.px.editor.BPxEditorPane;
import com.tridium.px.editor.commands.EditPropertiesContext;
import com.tridium.px.editor.commands.NewWidget;
import com.tridium.px.editor.studio.commands.PreferredSize;

import javax.baja.px.editor.BIPxTransferWidget;
import javax.baja.px.editor.BPxEditor;
import javax.baja.px.editor.PxEditorController;
import javax.baja.px.editor.event.PxSelectionEvent;
import javax.baja.ui.BDialog;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BSubMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;

public class OxEditorController
    extends PxEditorController
{
  public OxEditorController(BPxEditor editor)
  {
    super(editor);
  }
  
  /**
   * Every drop is refused, so dragging onto the canvas or a widget adds nothing through this
   * controller.
   */
  public boolean allowDrop(BIPxTransferWidget widget, TransferContext ctx) 
  { 
    return false;
  }

  /**
   * No command is returned, so double-clicking a widget has no action.
   */
  public Command getDoubleClickCommand(BIPxTransferWidget widget, BMouseEvent event)
  {
    return null;
  }
  
  @Override
  public BMenu getPopupMenu(BIPxTransferWidget widget, BMouseEvent event)
  {
    BWidget[] selected = getPxEditor().getSelection().getWidgets();
    // Zero selected widgets also counts as multiple, so none of the selected[0] reads below run on
    // an empty array.
    boolean multipleSelected = selected.length != 1;
    boolean selectedItemIsValid = !multipleSelected && selected[0] instanceof BWidget;
    boolean selectedItemIsCanvas = !multipleSelected && selected[0] instanceof BOxCanvasPane;
    boolean selectedItemIsImage = selectedItemIsValid && selected[0] instanceof OxImageInterface;
    
    // A right-click on the canvas replaces the whole inherited menu.
    if (selectedItemIsCanvas)
      return newWidgetMenu(widget);

    BMenu menu = super.getPopupMenu(widget, event);
    BMenuItem[] menuItems = menu.getMenuItems();
        
    for (int i=0; i < menuItems.length; i++)
    {
      BMenuItem menuItem = menuItems[i];
      // Submenus and Edit Properties entries are removed, so the editor's own property and arrange
      // submenus never appear on Ox widgets.
      if (menuItem instanceof BSubMenuItem || menuItem.getCommand() instanceof EditPropertiesContext)
      {
        menu.remove(menuItem);
        continue;
      }
      else if (menuItem.getCommand() instanceof PreferredSize)
        menuItem.setEnabled(selectedItemIsImage);
    }
        
    // Rename needs exactly one selection, and the command casts it to BOxWidget as the menu is
    // built, so another widget type throws ClassCastException here.
    if (selectedItemIsValid)
      menu.add(null, new renameCommand(getPxEditor(), "Rename", selected[0]));
        
    return menu;
  }
  
  /**
   * Renames one widget and its bound Sedona component together, then fires a selection event for
   * the renamed widget.
   */
  private class renameCommand
      extends Command
  {    
    public renameCommand(BWidget editor, String name, BWidget wdg)
    {
      super(editor, name);
      this.widg = (BOxWidget)wdg;
    }
    
    public CommandArtifact doInvoke()
    {
      BOxEditor ed = (BOxEditor)getPxEditor();
      String newName = BDialog.prompt( ed, "Rename", widg.get_name_(), 16 );
      // Cancel or close gives no name, and nothing is renamed.
      if ( newName == null ) return null;
      // Only a mounted component also has its slot renamed in the parent Sedona component.
      if ( widg.sedComp.isMounted() )
      {
        // This runs before the canvas rename because both lookups use widg.getName(); once the
        // canvas slot is renamed, that name no longer matches the Sedona slot.
        BSedonaComponent pcmp = (BSedonaComponent)widg.sedComp.getParent();
        pcmp.rename( pcmp.getProperty(widg.getName()), newName );
      }
      BOxCanvasPane pn = (BOxCanvasPane)widg.getParent();
      pn.rename( pn.getProperty(widg.getName()), newName );
      widg.set_name_( newName );
      // Refiring the selection lets editor listeners pick up the new name.
      ed.firePxEvent( new PxSelectionEvent( new BWidget[] { widg } ) );
      return null;
    }
    
    private BOxWidget widg;
  }

  /**
   * Each NewWidget command holds its own fresh prototype widget and adds a widget of that type to
   * dest on the editor content.
   */
  private BMenu newWidgetMenu(BIPxTransferWidget dest)
  {
    BPxEditorPane canvas = (BPxEditorPane)((BOxEditor)getPxEditor()).getContent();
    BTransferWidget bdest = (BTransferWidget)dest;
        
    BMenu basics = new BMenu("Basics");
    basics.add(null, new NewWidget(canvas, bdest, new BGeometry(), "Shape"));
    basics.add(null, new NewWidget(canvas, bdest, new BPushButtonLabel(), "Text"));
    basics.add(null, new NewWidget(canvas, bdest, new BPushButtonImage(), "Image"));
        
    BMenu bool = new BMenu("Boolean");
    bool.add(null, new NewWidget(canvas, bdest, new BBooleanLabel(), "Label"));
    bool.add(null, new NewWidget(canvas, bdest, new BBooleanImage(), "Image"));
        
    BMenu integer = new BMenu("Integer");
    integer.add(null, new NewWidget(canvas, bdest, new BNumericLabelSet(), "Value Display & Set"));
    integer.add(null, new NewWidget(canvas, bdest, new BNumericSelectLabel(), "Text Select"));
    integer.add(null, new NewWidget(canvas, bdest, new BNumericSelectImage(), "Image Select"));

    BMenu flt = new BMenu("Float");
    flt.add(null, new NewWidget(canvas, bdest, new BNumericLabel(), "Value Display"));
    // BNumericLabelSet appears under both Integer and Float, each with a separate prototype
    // instance.
    flt.add(null, new NewWidget(canvas, bdest, new BNumericLabelSet(), "Value Display & Set"));
        
    BMenu timeDate = new BMenu("Time & Date");
    timeDate.add(null, new NewWidget(canvas, bdest, new BTimeLabelSet(), "Time"));
    timeDate.add(null, new NewWidget(canvas, bdest, new BDateLabelSet(), "Date"));
    timeDate.add(null, new NewWidget(canvas, bdest, new BScheduleLabelSet(), "Schedule"));
        
    BMenu widget = new BMenu("New Widget");
    widget.add(null, new BSubMenuItem(basics));
    widget.add(null, new BSubMenuItem(bool));
    widget.add(null, new BSubMenuItem(integer));
    widget.add(null, new BSubMenuItem(flt));
    widget.add(null, new BSubMenuItem(timeDate));
    return widget;
  }
}
