package com.zenvalia.sedona.ox;

import com.zenvalia.sedona.OntLinkUtil;
import com.zenvalia.sedona.types.BImageFileOx;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;
import com.tridium.nsedona.sys.BSedonaComponent;

import java.io.File;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScaleMode;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.units.UnitDatabase;

import sedona.Component;
import sedona.Slot;

/**
 *  Canvas pane for use in the Ontrol Ox editor
 */
public class BOxCanvasPane extends BCanvasPane
{
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////

  /**
   * Size of the canvas
   */
  public static final Property viewSize = newProperty(Flags.READONLY, BSize.make(300,240), null);

  /**
   * Kept hidden and read-only. paint draws its own background from backgroundColor and image and
   * never uses these.
   */
  public static final Property scale = newProperty(Flags.HIDDEN | Flags.READONLY, BScaleMode.none, null);

  public static final Property halign = newProperty(Flags.HIDDEN | Flags.READONLY, BHalign.center, null);

  public static final Property valign = newProperty(Flags.HIDDEN | Flags.READONLY, BValign.center, null);

  public static final Property background = newProperty(Flags.HIDDEN | Flags.READONLY, BBrush.NULL, null);

  /**
   * Canvas background color
   * If an image is set it overrides this color unless the image is smaller than the viewSize
   */
  public static final Property backgroundColor = newProperty(0, BColor.white, null);
  public BColor getBackgroundColor() { return (BColor)get(backgroundColor); }
  public void setBackgroundColor(BColor v) { set(backgroundColor, v, null); }

  /**
   * Optional background image
   */
  public static final Property image = newProperty(0, BImageFileOx.NULL, BFacets.make("width", BInteger.make(320), "height", BInteger.make(240)));
  public BImageFileOx getImage() { return (BImageFileOx)get(image); }
  public void setImage(BImageFileOx v) { set(image, v, null); }

  /**
   * Touch timeout in seconds (0 to 255)
   */
  public static final Property touchTimeout = newProperty(0, 0, BFacets.makeInt(UnitDatabase.getUnit("second"), 0, 0xFF));
  public int getTouchTimeout() { return getInt(touchTimeout); }
  public void setTouchTimeout(int v) { setInt(touchTimeout, v, null); }

  /**
   * Touch event for the screen if no widgets are handling it specifically
   */
  public static final Property touch = newProperty(0, BSedonaSlotOrdText.DEFAULT_BOOL_OUT, null);
  public BSedonaSlotOrdText getTouch() { return (BSedonaSlotOrdText)get(touch); }
  public void setTouch(BSedonaSlotOrdText v) { set(touch, v, null); }

  /**
   * Optional link to set an integer id
   */
  public static final Property imageId = newProperty(0, BSedonaSlotOrdText.DEFAULT_INT_IN, null);
  public BSedonaSlotOrdText getImageId() { return (BSedonaSlotOrdText)get(imageId); }
  public void setImageId(BSedonaSlotOrdText v) { set(imageId, v, null); }

  /**
   * Maximum of image id, must be 0 if no slideshow
   */
  public static final Property maxImageId = newProperty(0, 0, null);
  public int getMaxImageId() { return getInt(maxImageId); }
  public void setMaxImageId(int v) { setInt(maxImageId, v, null); }

  /**
   * Index of the slide show image to paint.
   * Negative values show the first image, values above the maximum are clamped.
   */
  int inValue = 0;


  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOxCanvasPane.class);

  ////////////////////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////////////////////

  /**
   *  Default constructor required for persistence
   */
  public BOxCanvasPane() {}

  /**
   * Binds the pane to its editor. isChildLegal and added both call into the editor, and the
   * no-argument constructor leaves it null.
   */
  public BOxCanvasPane(BOxEditor editor, int viewWidth, int viewHeight)
  {
    this.editor = editor;
    setViewSize(BSize.make(viewWidth, viewHeight));
  }
  
  ////////////////////////////////////////////////////////////////
  // Property Observers
  ////////////////////////////////////////////////////////////////

  @Override
  public boolean isChildLegal(BComponent node)
  {
    // Only BOxWidget children are accepted; any other node is rejected without a message.
    if (!(node instanceof BOxWidget)) return false;

    BOxWidget widget = (BOxWidget)node;

    try
    {
      // A widget dropped without a Sedona component gets one from the kit here. If the kit has no
      // matching type, the exception turns into a warning and the child is refused.
      if (widget.getComponent() == null)
        widget.setComponent(new BSedonaComponent(editor.newSedonaOxComponent(widget)));

      return true;
    }
    catch (Exception e)
    {
      BDialog.warning(editor, "Sorry",
        "Installed ontrolOx kit does not define type: " +
        node.getTypeDisplayName(null));

      return false;
    }

  }

  @Override
  public void added(Property property, Context context)
  {
    super.added(property, context);

    BOxWidget widget = (BOxWidget)get(property);
    widget.setEditor(editor);

    SlotCursor cursor = widget.getProperties();

    // Restrict properties based on the corresponding slot
    while (cursor.next())
    {
      Property  prop = cursor.property();
      Slot slot      = widget.getComponent().s().slot(prop.getName());
      String slotName  = prop.getFacets().gets("sedonaSlotName", prop.getName());

      // A widget property with no slot of the same name on its component is hidden. The exceptions
      // are "layout" and properties whose facets set customHandling.
      if (slot == null && !prop.getName().equals("layout") &&
          !prop.getFacets().getb("customHandling", false))
        widget.hideProperty(prop);

      // The lookup is repeated against the schema type, using the sedonaSlotName facet when
      // present and the property name otherwise.
      slot = editor.getSedonaSlot(widget.getType().getTypeName(), slotName);

      if (slot != null)
        if (slot.type.id == sedona.Type.bufId) // buffer slot: limit the field width to its max facet
        {
          BFacets f = prop.getFacets();
          int max   = editor.readIntFacet(slot, "max", 1);

          // fieldWidth is one less than the slot's max facet, e.g. max 16 gives 15. A slot without
          // max gives 0.
          f = BFacets.make(f, BFacets.make("fieldWidth", max-1));
          widget.setFacets(prop, f);
        }

      // Properties flagged default-on-clone are reset to their default whenever a widget is added,
      // e.g. after a copy.
      if (Flags.isDefaultOnClone(widget, prop))
        widget.set(prop, prop.getDefaultValue());
    }

    // An unmounted component means the widget is new rather than loaded from the page. Only new
    // widgets are renamed, so loaded ones keep their component's name.
    if (!widget.getComponent().isMounted())
    {
      // Give the new widget a unique name based on its default name
      String genName = OxUtil.generateUniqueName(widget.defaultName(), this);
      rename(property, genName);
    }

    // Records the pane name on the widget. doSaveValue uses it as the name of the Sedona component
    // it creates.
    widget.set_name_(widget.getName());
  }

  /**
   * Load all values from the corresponding Ox component to this pane's layout and property values
   */
  public void loadValues(BSedonaComponent oxComp)
  {
    Component sComp = oxComp.s();

    setBackgroundColor(OxUtil.rgb565toBColor(sComp.getInt("backgroundColor")));
    setTouchTimeout(sComp.getInt("touchTimeout"));
    setTouch((BSedonaSlotOrdText)OntLinkUtil.makeSsotFromSedonaComp(getTouch(), oxComp, "touch"));

    if (sComp.slot("imageId") == null)
    {
      // Pages without an imageId slot show a single image, so the slide show properties are hidden
      // and locked.
      setFlags(imageId, getFlags(imageId) | Flags.HIDDEN | Flags.READONLY );
      setFlags(maxImageId, getFlags(maxImageId) | Flags.HIDDEN | Flags.READONLY );
      setImage(OxUtil.makeImageFileOx(editor, sComp.getStr("imageFileName")));
    }
    else
    {
      // The painted slide index is read from the component only here.
      inValue = sComp.getInt("imageId");
      setImageId((BSedonaSlotOrdText)OntLinkUtil.makeSsotFromSedonaComp(getImageId(), oxComp, "imageId"));

      setMaxImageId(sComp.getInt("maxImageId"));

      // For a slide show, create every numbered image of the series
      String imgName      = sComp.getStr("imageFileName");
      // For a slide show the first file is the base name plus "0". With base "pic" and maxImageId
      // 2 the files are "pic0", "pic1" and "pic2". saveValues strips that last character again.
      String name = imgName + (getMaxImageId() <=0?"":"0");
      setImage(OxUtil.makeImageFileOx(editor, name));
      for (int i=1; i<= getMaxImageId(); i++)
      {
	name = imgName + i;
	OxUtil.makeImageFileOx(editor, name); // Don't need to return, just need to construct to copy the file
      }

    }
  }

  /**
   * Save all values from this pane's layout and property values to the corresponding Ox component
   */
  public void saveValues(BSedonaComponent oxComp)
  {
    // Reverse of the RGB565 conversion in loadValues.
    oxComp.set("backgroundColor", BInteger.make(OxUtil.BColorToRgb565(getBackgroundColor())));
    oxComp.set("touchTimeout", BInteger.make(getTouchTimeout()));
    OntLinkUtil.makeLinkFromWidgetProp(oxComp, "touch", getTouch());

    // Must write here the current name and update the slide show max and the file name
    // This is done before we check and remove unused widgets
    BString imgName = getImage().imageCommit();
    if (oxComp.slot("imageId") != null)
    { 
      OntLinkUtil.makeLinkFromWidgetProp(oxComp, "imageId", getImageId());
      oxComp.set("maxImageId", BInteger.make(getMaxImageId()));
      if (getMaxImageId() <=0) oxComp.set("imageFileName", imgName);
      else
      {
        String v = imgName.getString();
	// Drops the single trailing "0" added on load, so "pic0" is stored back as "pic". An empty
	// name is left as is.
	if (v.length() > 0) v = v.substring(0, v.length()-1);
	oxComp.set("imageFileName", BString.make(v));
      }
    }
    else
      oxComp.set("imageFileName", imgName);
  }

  /**
   * Get all image files from the slide show (1 if not enabled)
   */
  File[] getImageFiles()
  {
    // Returns null when no image is set, so callers must check before indexing.
    if (getImage().isNull()) return null;
    int maxN = getMaxImageId();

    if (maxN <= 0) return new File[] {getImage().getFile()};

    // Holds maxN+1 entries indexed 0..maxN; maxN 3 gives four files.
    File[] fa = new File[maxN+1];

    for (int i=0; i<=maxN; i++)
      fa[i] = getImage().getFile(i);
    return fa;
  }

  /**
   * Paint method of this pane
   * Places the optional image/color in the background
   */
  public void paint(Graphics g)
  {
    BSize vSize = getViewSize();

    double width = vSize.width();
    double height = vSize.height();

    double viewWidth = getWidth();
    double viewHeight = getHeight();

    // Centres the view inside the pane. A 480x420 pane with a 320x240 view gives offsets 80 and
    // 90. The casts truncate, and offsets go negative when the pane is smaller than the view.
    int xOffset = (int)((viewWidth - width) / 2);
    int yOffset = (int)((viewHeight - height) / 2);

    g.setBrush(BBrush.makeSolid(getBackgroundColor()));
    g.fillRect(xOffset, yOffset, width, height);

    if (getMaxImageId() <=0)
      g.drawImage(getImage().getImage(), xOffset, yOffset);
    else
    {
      // Clamps the index to 0..maxImageId: with a maximum of 9, -3 paints slide 0 and 12 paints
      // slide 9.
      int i = Math.min(getMaxImageId(), Math.max(inValue, 0));
      g.drawImage(getImage().getImage(i), xOffset, yOffset);
    }

    // Called last so child widgets draw over the background colour and image.
    super.paint(g);
  }

  /**
   * Get the editor to which this widget is bound
   * @return the parent editor
   */
  public BOxEditor getEditor() { return editor; }


  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  /** The editor that this Ox widget resides in */
  private BOxEditor editor;
}
