package com.zenvalia.sedona.ox;

import com.zenvalia.sedona.FileTransferW;
import com.zenvalia.sedona.OntFontUtil;
import com.zenvalia.sedona.OntImageUtil;
import com.tridium.nsedona.sys.BISedonaSpace;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.px.editor.BPxEditorPane;

import java.io.File;

import javax.baja.px.editor.BPxEditor;
import javax.baja.px.editor.BPxProfile;
import javax.baja.px.editor.event.PxEvent;
import javax.baja.px.editor.event.PxListener;
import javax.baja.px.editor.event.PxSelectionEvent;
import javax.baja.px.editor.event.PxUserDefinedEvent;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.ModuleException;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeException;
import javax.baja.ui.BDialog;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.PxLayer;
import javax.baja.ui.px.PxProperty;

import sedona.Component;
import sedona.Schema;
import sedona.Slot;
import sedona.util.Log;

/** 
 * Editor for Ox pages, showing each Sedona Ox widget component as an editable widget
 */
public class BOxEditor extends BPxEditor
{

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOxEditor.class);

  public boolean requireReload = false; // reload all widgets from their components after loading

  ////////////////////////////////////////////////////////////////
  // Lifecycle
  ////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {
    super.started();
    setMedia(BOxMedia.INSTANCE);
    setController(new OxEditorController(this));
    addPxListener(new OxListener());
    OntImageUtil.makeDirectories();

    availableFonts = OntFontUtil.getSystemFonts(); 
    // Restarted after a stop: the platform of the loaded page is subscribed again.
    if (plat != null) subscriber.subscribe(plat);
  }

  public void stopped() throws Exception
  {
    subscriber.unsubscribeAll();
    super.stopped();
  }

  public void prime() { setActivePage(); }

  ////////////////////////////////////////////////////////////////
  // BPxEditor methods
  ////////////////////////////////////////////////////////////////

  public boolean isEditable() { return true; }

  public boolean isDynamic() { return true; }

  public boolean isFileBased() { return false; }

  public PxProperty[] getPxProperties() { return new PxProperty[0]; }

  @Override
  public PxLayer[] getPxLayers() { return new PxLayer[0]; }

  public BWidget getWidget() { return widget; }

  public boolean isEditor() { return true; }

  @Override
  public BPxProfile getPxProfile() { return new BOxProfile(this); }
  
  /**
   * Load the PX from the view component and return the widget representing the whole screen
   */
  public BWidget loadPx(BObject uiComponent, Context cx)
  {
    oxPageComponent = (BSedonaComponent)uiComponent;

    initializeStuff();

    BOxEditorPane pane = new BOxEditorPane(480, 420);
    BOxCanvasPane cPane = new BOxCanvasPane(this, 320, 240);

    cPane.loadValues(oxPageComponent);

    oxPageComponent.lease(1);

    SlotCursor c = oxPageComponent.getProperties();

    while (c.next(BSedonaComponent.class))
    {
      BSedonaComponent cc = (BSedonaComponent)c.get();

      // Only components derived from ontrolOx::Widget get an editor widget
      if (cc.stype().is(schema.type("ontrolOx::Widget")))
      try
      {
        // The Java widget type has the same name as the Sedona type, in the ontrolSedonaUtil
        // module, so Sedona type X maps to "ontrolSedonaUtil:X".
        BOxWidget widget = (BOxWidget)Sys.getType("ontrolSedonaUtil:" + cc.stype().name).getInstance();

        // The component must be set before add. Otherwise isChildLegal would create a fresh
        // component, and added would read slots from the wrong one.
        widget.setComponent(cc);
        cPane.add(cc.getName(), widget, cx);

        widget.updateFromComponent();
      }
      catch (ModuleException me)
      {
        // A failure skips only this widget; loading continues with the next child.
        BDialog.warning(this, "Error", BString.make("ModuleException: ontrolSedonaUtil"), me);
      }
      catch (TypeException te)
      {
        BDialog.warning(this, "Error", BString.make("TypeException " + cc.stype().name));
      }
    }

    // A second pass, run only after every widget has been added to the canvas.
    if (requireReload)
    {
        for (BWidget w: cPane.getChildWidgets())
	{
	  BOxWidget widget = (BOxWidget)w;
	  widget.updateFromComponent();
	}
    }

    pane.add("oxpage", cPane);
    widget = pane;
    return widget;
  }

  /**
   * Save a Px editor value to the specified component passed in context.
   * The component passed should be the same that was used on load
   * @return the component that was saved to
   */
  public BObject doSaveValue(BObject uiComponent, Context cx)
  {
    oxPageComponent = (BSedonaComponent)uiComponent;

    setActivePage(); // Make this page the active one

    BPxEditorPane pane = (BPxEditorPane)getContent();

    // "oxpage" must match the name used when loadPx adds the canvas.
    BOxCanvasPane canvas = (BOxCanvasPane)pane.getRootContainer().getRoot().get("oxpage");

    canvas.saveValues(oxPageComponent);

    // Check for deleted widgets
    BWidget[] widgets = canvas.getChildWidgets();
    BComponent[] oxComps = oxPageComponent.getChildComponents();

    for (int i = 0; i < oxComps.length; i++)
    {
      BSedonaComponent comp = (BSedonaComponent)oxComps[i];

      // A widget component is removed when the canvas has no child of the same name, i.e. its
      // widget was deleted in the editor.
      if (comp.stype().is(schema.type("ontrolOx::Widget")))
        if (canvas.get(comp.getName()) == null)
          oxPageComponent.remove(comp);
    }

    for (int i = 0; i < widgets.length; i++)
    {
      try
      {
        BOxWidget oxWidget = (BOxWidget)widgets[i];

        // An unmounted component marks a widget added since loading. Its Sedona component is
        // created and added to the page here.
        if (!oxWidget.getComponent().isMounted())
        {
          Component newComp = newSedonaOxComponent(oxWidget);

	  String name = oxWidget.get_name_();
	  // With no recorded name, a unique one is generated against the page, e.g. for a second
	  // widget of the same type.
	  if (name.isEmpty())
	  {
            // Get a unique name (there can be multiple of the same element, i.e. 2 LED's, etc.
            name = OxUtil.generateUniqueName(oxWidget.defaultName(), oxPageComponent);
	  }
          oxPageComponent.add(name, new BSedonaComponent(newComp));
          // Rebinds the widget to the instance now mounted under the page, not the one passed to
          // add.
          oxWidget.setComponent((BSedonaComponent)oxPageComponent.get(name));
	  // Keeps the canvas child name equal to the component name so the deletion check above finds
	  // it on the next save.
	  canvas.rename( canvas.getProperty(oxWidget.getName()), name);
        }
        // An exception is reported per widget, and saving continues with the remaining widgets.
        oxWidget.saveToComponent();
      }
      catch (Exception e)
      {
        BDialog.error(this, "Error while saving.\n" + e.getMessage());
        e.printStackTrace();
      }
    }
    return oxPageComponent;
  }

  /**
   * Create a new sedona Ox component with the name of the Ox type, and intialized to default values
   * @param widget that is to be constructed into a new Sedona Ox component
   * @return newly constructed Sedona component
   */
  protected Component newSedonaOxComponent(BOxWidget widget) throws Exception
  {
    String type = widget.getType().getTypeName();
    // The ontrolOx kit type has the same name as the Java widget type.
    return sedonaSpace.newInstance("ontrolOx::" + type);
  }

  /**
   * Get the Sedona type for a kit and type name
   * @param kitName kit name
   * @param typeName type name within the kit
   * @return the Sedona schema type "kitName::typeName"
   */
  public sedona.Type getSedonaType(String kitName, String typeName)
  {
    return schema.type(kitName + "::" + typeName);
  }

  /**
   * Get the Sedona slot for a particular Ox component
   */
  protected Slot getSedonaSlot(String widgetType, String slotName)
  {
    return getSedonaType("ontrolOx", widgetType).slot(slotName);
  }

  /**
   * Get an integer facet from a Sedona slot
   */
  protected int readIntFacet(Slot slot, String facetName, int dfault)
  {
    // A null slot yields dfault.
    if (slot == null) return dfault;

    return slot.facets.geti(facetName, dfault);
  }

  ////////////////////////////////////////////////////////////////
  //
  ////////////////////////////////////////////////////////////////

  /** Get some messily used local variables */
  private void initializeStuff()
  {
    sedonaSpace = (BISedonaSpace)oxPageComponent.getSpace();

    try
    {
      schema = sedonaSpace.getSchema();
    }
    catch (Exception e)
    {
      logger.error("OxEditor load error while getting schema", e);
      throw new BajaRuntimeException("OxEditor load error while getting schema", e);
    }

    BSedonaComponent spaceRoot = (BSedonaComponent)((BComponentSpace)sedonaSpace).getRootComponent();

    // Both are the first match in a depth-first search and stay null when the space has none.
    plat = findComponentOfType(spaceRoot, schema.type("sys::PlatformService"));
    oxBase = findComponentOfType(spaceRoot, schema.type("ontrolOx::OxBase"));

    // The subscription delivers freeFlashSpace changes to OxEditorSubscriber.
    subscriber.subscribe(plat);
  }

  /** set the "activePageId" property on the Ox::Base to be the current page */
  private void setActivePage()
  {
    if (oxBase == null) return; // Nothing to do without an OxBase

    oxBase.set("activePageId", BInteger.make(oxPageComponent.s().id()));
    Action a = oxBase.action("trigBacklight");

    // trigBacklight is optional. It is invoked bare or with true depending on whether it takes a
    // parameter.
    if (a != null)
      if (a.getParameterType() == null)
        oxBase.invoke(a, null);
      else
        oxBase.invoke(a, BSedonaBoolean.make(true));
  }

  /**
   * Recurse and find the first component of the passed type.
   * @param soxComp starting component, recurse over children
   * @param sType type to find
   * @return null or the component that has the type
   */
  private BSedonaComponent findComponentOfType(BSedonaComponent soxComp, sedona.Type sType)
  {
    // Slots are loaded first so that kids() returns the children.
    soxComp.loadSlots();

    BSedonaComponent[] children = soxComp.kids();

    for (int i=0; i<children.length; i++)
    {
      if (children[i].stype().is(sType)) return children[i];

      BSedonaComponent res = findComponentOfType(children[i], sType);

      if (res != null && res.stype().is(sType)) return res;
    }
        
    return null;
  }

  public void receiveFile(File target, String path)
  {
    BProgressDialog.open(this, "Receiving files...", 
                            new FileTransferW(sedonaSpace, true, target, path));
  }


  ////////////////////////////////////////////////////////////////
  // PxListener
  ////////////////////////////////////////////////////////////////

  private class OxListener implements PxListener
  {

    public void pxEvent(PxEvent event)
    {
      if (event.getEventType() == PxEvent.SELECTED) // selection event
      {
        BWidget[] widgets = ((PxSelectionEvent)event).getWidgets();

        for (int i=0; i<widgets.length; i++)
          if (widgets[i].getType().equals(BOxEditorPane.TYPE))
          {
            getSelection().deselect(widgets[i]);
            return;
          }
      }
    }

  }

  ////////////////////////////////////////////////////////////////
  // Subscriber
  ////////////////////////////////////////////////////////////////

  private class OxEditorSubscriber extends Subscriber
  {
    @Override
    public void event(BComponentEvent event)
    {
      if (event.getSlotName().equals("freeFlashSpace"))
      {
        // The value arrives either as a BInteger or as a "free/total" BString
        try
        {
          freeFlashSpace = ((BInteger)event.getValue()).getInt();
        }
        catch (Exception except)
        {
	  String val = ((BString)event.getValue()).getString();
	  // Keeps the part before the slash: "1200/4096" gives 1200.
	  val = val.substring(0, val.indexOf("/"));
	  freeFlashSpace = Integer.parseInt(val);
        }
        // Notifies Px listeners after each new freeFlashSpace value.
        firePxEvent(new PxUserDefinedEvent(null));
      }

    }
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  BWidget widget                                    = null;
  BISedonaSpace sedonaSpace;
  public static final Log logger                    = new Log("OntrolOx");
  public BEnumRange availableFonts;

  BSedonaComponent plat, oxBase, oxPageComponent;
  Schema schema = null;
  OxEditorSubscriber subscriber = new OxEditorSubscriber();

  int freeFlashSpace;
}
