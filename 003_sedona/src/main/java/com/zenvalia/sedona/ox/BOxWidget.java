/*
 * Abstract base for widgets placed on a 320 x 240 Ox page, each mirroring a Sedona component held
 * in sedComp. updateFromComponent copies the component's x, y, width and height and each slot
 * whose name matches a widget property into the widget, converting by property type, and caches
 * the "in" slot for the getInValue helpers. saveToComponent writes the same data back the other
 * way, then leases the component. Any change to the layout is clamped to the display and made
 * absolute. Painting draws the background shape, then the image, then the text; the image and text
 * steps only act when a subclass implements OxImageInterface or OxTextInterface.
 */
package com.zenvalia.sedona.ox;

import com.zenvalia.sedona.OntLinkUtil;
import com.zenvalia.sedona.enums.BShapeEnum;
import com.zenvalia.sedona.types.BImageFileOx;
import com.zenvalia.sedona.types.BOxInteger;
import com.zenvalia.sedona.types.BOxText;
import com.zenvalia.sedona.types.BSedonaMetadata;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;
import com.tridium.nsedona.sys.BSedonaComponent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BEllipseGeom;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

import sedona.Component;

/**
 * BOxWidget is the base class for all Ox widgets
 */
public abstract class BOxWidget extends BWidget
{
////////////////////////////////////////////////////////////////
// Property Constants
////////////////////////////////////////////////////////////////
  public static final String SEDONA_SLOT_NAME = "sedonaSlotName";
  public static final String CUSTOM_HANDLING = "customHandling";
  public static final String ITEM_LABELS = "itemLabels";
  /**
   * Shared facet that marks a property for custom handling; _name_ builds an equal facet inline.
   */
  public static final BFacets FACET_CUSTOM_HANDLING = BFacets.make(CUSTOM_HANDLING,BBoolean.make(true));

////////////////////////////////////////////////////////////////
// Property: _name_
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>_name_</code> property.
   */
  public static final Property _name_ = newProperty(Flags.DEFAULT_ON_CLONE | Flags.READONLY, BString.DEFAULT.getString(), BFacets.make(CUSTOM_HANDLING,BBoolean.make(true)));

  /**
   * Get the <code>_name_</code> property.
   */
  public String get_name_() { return getString(_name_); }

  /**
   * Set the <code>_name_</code> property.
   */
  public void set_name_(String v) { setString(_name_, v, null); }

  /**
   * Stored on the component as an int: on load it goes through BSedonaMetadata.make, and on save
   * through getPositionedMeta with the current layout.
   */
  public static final Property meta = newProperty(0, BSedonaMetadata.DEFAULT, null);

  public BSedonaMetadata getMeta() { return (BSedonaMetadata)get(meta); }

  public void setMeta(BSedonaMetadata v) { set(meta, v, null); }

////////////////////////////////////////////////////////////////
// Property: shape
////////////////////////////////////////////////////////////////
  public static final Property shape = newProperty(0, BDynamicEnum.make(BDynamicEnum.make(BShapeEnum.make(BShapeEnum.RECTANGLE))), null);
  /**
   * Only the ordinal is saved to the component, and paintBackground compares it with
   * BShapeEnum.ELLIPSE.
   */
  public BDynamicEnum getShape() { return (BDynamicEnum)get(shape); }
  public void setShape(BDynamicEnum v) { set(shape, v, null); }

////////////////////////////////////////////////////////////////
// Property: blink
////////////////////////////////////////////////////////////////
  public static final Property blink = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BOOL_IN, null);
  /**
   * blink, visibility and touch are BSedonaSlotOrdText properties, so they are saved as links
   * through OntLinkUtil and never as slot values.
   */
  public BSedonaSlotOrdText getBlink() { return (BSedonaSlotOrdText)get(blink); }
  public void setBlink(BSedonaSlotOrdText v) { set(blink, v, null); }

////////////////////////////////////////////////////////////////
// Property: visibility
////////////////////////////////////////////////////////////////
  public static final Property visibility = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BOOL_IN, null);
  public BSedonaSlotOrdText getVisibility() { return (BSedonaSlotOrdText)get(visibility); }
  public void setVisibility(BSedonaSlotOrdText v) { set(visibility, v, null); }

////////////////////////////////////////////////////////////////
// Property: touch
////////////////////////////////////////////////////////////////
  public static final Property touch = newProperty(Flags.DEFAULT_ON_CLONE, BSedonaSlotOrdText.DEFAULT_BOOL_OUT, null);
  public BSedonaSlotOrdText getTouch() { return (BSedonaSlotOrdText)get(touch); }
  public void setTouch(BSedonaSlotOrdText v) { set(touch, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOxWidget.class);


  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  public BOxWidget() 
  { 
    // Keeps the default layout's x and y but gives every new widget an absolute 100 x 20 size.
    setLayout(BLayout.makeAbs(getLayout().getX(), getLayout().getY(), 100, 20));
  }

  public void changed(Property property, Context context)
  {
      super.changed(property, context);
      // auto adjust old values that are too wide that are now out of range.
      if (property == layout)
      {
        // The clamp calls setLayout, which re-enters this method; the corrected layout is in range
        // and absolute, so the second pass changes nothing and the recursion stops.
        BLayout layout = getLayout();
        double x      = layout.getX();
        double y      = layout.getY();
        double width  = layout.getWidth();
        double height = layout.getHeight();

        // the display is 320 x 240
        if (x < 0 || y < 0 || x + width > 320.0 || y + height > 240.0)
        {
          // For example, x = 300 with width = 50 reaches 350, which is past 320, so the layout is
          // clamped.
          correctLayout();
        }
        else if (layout.getXUnit() != BLayout.ABS
              || layout.getYUnit() != BLayout.ABS
              || layout.getWidthUnit() != BLayout.ABS 
              || layout.getHeightUnit() != BLayout.ABS)
        {
          // A layout that fits but uses any non-absolute unit is rebuilt as absolute numbers by
          // the same call.
          correctLayout();
        }
      }
      return;
  }

  /**
   * Widgets may implement this method to provide specialized init() behavior
   * when creating a new instance.
   */
  public void init(BOxEditor editor) {}

  public void computePreferredSize()
  {
    // Only image widgets set a preferred size here; other widgets leave it as it is.
    if (this instanceof OxImageInterface)
    {
      OxImageInterface oii = (OxImageInterface)this;
      double width = 0;
      double height = 0;
      BImage[] images = oii.getImages();
      for (int i = 0; i < images.length; i++) 
      {
        BImage image = images[i];
        // The preferred size is the largest width and the largest height across all images. For
        // example, images of 32 x 16 and 24 x 40 give 32 x 40.
        width = Math.max(width, image.getWidth());
        height = Math.max(height, image.getHeight());
      }
      if (width > 0 && height > 0)
      {
        setPreferredSize(width, height);
      }
      else
      {
        // With no images, or a zero-sized result, the current layout size is used.
        setPreferredSize(getLayout().getWidth(), getLayout().getHeight());
      }
    }
  }

  /**
   * Paint
   */
  public void paint(Graphics graphics)
  {
    // Drawing order puts the text above the image, and both above the background.
    super.paint(graphics);
    paintBackground(graphics);
    paintImage(graphics);
    paintText(graphics);
  }

  protected boolean getInValue(boolean defaultValue)
  {
    // Returns the default while inVal is null, for example before updateFromComponent has run.
    // Otherwise the cast must match the "in" slot's type, so callers must pick the overload that
    // fits.
    if (inVal == null) return defaultValue;
    return ((BSedonaBoolean)inVal).getBoolean();
  }
  
  protected int getInValue(int defaultValue)
  {
    if (inVal == null) return defaultValue;
    return ((BInteger)inVal).getInt();
  }

  protected float getInValue(float defaultValue)
  {
    if (inVal == null) return defaultValue;
    return ((BFloat)inVal).getFloat();
  }

  protected void hideProperty(Property prop)
  {
    // Adds the hidden and readonly flags and keeps all other flags the property already has.
    setFlags(prop, getFlags(prop) | Flags.HIDDEN | Flags.READONLY);
  }

  ////////////////////////////////////////////////////////////////
  // Loading/Saving
  ////////////////////////////////////////////////////////////////

  public abstract String defaultName();

  public void updateFromComponent()
  {
    // Requires sedComp to have been set through setComponent.
    Component oxWidget = sedComp.s();
    setLayout(BLayout.makeAbs(oxWidget.getInt("x"),oxWidget.getInt("y"),oxWidget.getInt("width"),oxWidget.getInt("height")));

    SlotCursor cursor = getProperties();
    while (cursor.next())
    {
      Property property = cursor.property();
      // Only properties whose name matches a component slot are loaded; the rest keep their
      // current values.
      if (sedComp.sslot(property.getName()) != null)
      {
        set(property, fromOxSedonaProp(property));
      }
    }
    // Cached after the properties are loaded; the getInValue overloads read it.
    inVal = sedComp.get("in");
  }

  protected void saveToComponent() throws Exception
  {
    // Without a component, nothing is written.
    if (sedComp == null) return;
    BLayout layout = getLayout();
    // Layout values are truncated to ints, so an x of 10.7 is saved as 10.
    sedComp.set("x",BInteger.make((int)layout.getX()));
    sedComp.set("y",BInteger.make((int)layout.getY()));
    sedComp.set("width",BInteger.make((int)layout.getWidth()));
    sedComp.set("height",BInteger.make((int)layout.getHeight()));
    
    SlotCursor cursor = getProperties();
    while (cursor.next())
    {
      Property property = cursor.property();
      if (sedComp.slot(property.getName()) != null)
      {
        setOxSedonaProp(property);
      }
    }
    // Called once, after every slot has been written.
    sedComp.lease();
  }
/**
 * Read a Sedona property and convert it to a bajaType
 */
  private BValue fromOxSedonaProp(Property property)
  {
    // Checks the type branches in order and uses the first match; a property of any other type
    // yields null.
    Type type = property.getType();
    String propName = property.getName();
    Component oxWidget = sedComp.s();
    if (type.is(BSedonaSlotOrdText.TYPE))
    {
      // Link-style properties are rebuilt from the component's links, not from a slot value.
      return OntLinkUtil.makeSsotFromSedonaComp((BSedonaSlotOrdText)get(property), sedComp, propName );
    }
    else if (type.is(BSedonaMetadata.TYPE))
    {
      return BSedonaMetadata.make(oxWidget.getInt(propName));         
    }
    else if (type.is(BColor.TYPE))
    {
      // Colors are stored on the component as RGB565 ints.
      return OxUtil.rgb565toBColor(oxWidget.getInt(propName));
    }
    else if (type.is(BImageFileOx.TYPE))
    {
       return OxUtil.makeImageFileOx(editor, oxWidget.getStr(propName));
    }
    else if (type.is(BDynamicEnum.TYPE))
    {
      // Only the ordinal comes from the component; the range is taken from the property's current
      // value.
      return BDynamicEnum.make(oxWidget.getInt(propName), ((BDynamicEnum)get(propName)).getRange());
    }
    else if (type.is(BFrozenEnum.TYPE))
    {
      // A frozen enum is loaded back as a BDynamicEnum that carries the frozen enum's range.
      return BDynamicEnum.make(oxWidget.getInt(propName), ((BEnum)get(propName)).getRange());
    }    
    else if (type.is(BString.TYPE))
    {
      return convertSedonaPropertyToString(oxWidget, propName);
    }
    else if (type.is(BOxText.TYPE))
    {
      return BOxText.make(convertSedonaPropertyToString(oxWidget, propName).getString());
    }
    else if (type.is(BInteger.TYPE))
    {
      return BInteger.make(oxWidget.getInt(propName));
    }    
    else if (type.is(BOxInteger.TYPE))
    {
      return BOxInteger.make(oxWidget.getInt(propName));
    }    
    else if (type.is(BBoolean.TYPE))
    {
      return BBoolean.make(oxWidget.getBool(propName));
    }    
    else if (type.is(BFloat.TYPE))
    {
      return BFloat.make(oxWidget.getFloat(propName));
    }
    return null;
  }

/**
 * Write a bajaType to a Sedona property
 */
  private void setOxSedonaProp(Property property) throws IOException
  {
    String propName = property.getName();
    Type type = property.getType();
    BValue value = get(propName);
    BValue sedonaValue = null;
    if (type.is(BSedonaSlotOrdText.TYPE))
    {
      // Link properties are saved by making a link. On failure the user gets a message, and the
      // method returns either way without setting a slot.
      if (!OntLinkUtil.makeLinkFromWidgetProp(sedComp, propName, (BSedonaSlotOrdText)get(property)))
        BDialog.message(getShell(),"Can't make link with "+propName+" slot");
      return;
    }
    else if (type.is(BSedonaMetadata.TYPE))
    {
      // The stored int combines the metadata with the widget's current layout.
      sedonaValue = BInteger.make(((BSedonaMetadata)value).getPositionedMeta(getLayout()));
    }
    else if(type.is(BDynamicEnum.TYPE))
    {
      sedonaValue = BInteger.make(((BDynamicEnum)value).getOrdinal());
    }
    else if (type.is(BColor.TYPE))
    {
      sedonaValue = BInteger.make(OxUtil.BColorToRgb565((BColor)value));
    }
    else if (type.is(BImageFileOx.TYPE))
    {
      // The image file's commit supplies the value stored in the slot.
      sedonaValue = ((BImageFileOx)value).imageCommit();
    }
    else if (type.is(BString.TYPE))
    {
        sedonaValue = convertStringToSedonaProperty(sedComp.s(), propName, (BString)value);
    }
    else if (type.is(BOxText.TYPE))
    {
      sedonaValue = convertStringToSedonaProperty(sedComp.s(), propName, BString.make(((BOxText)value).toString()));
    }
    else if (type.is(BInteger.TYPE))
    {
      sedonaValue = (BInteger)value;
    }
    else if (type.is(BOxInteger.TYPE))
    {
      sedonaValue = (BInteger.make(((BOxInteger)value).getInt()));
    }
    else if (type.is(BBoolean.TYPE))
    {
      // Niagara booleans are stored as the Sedona boolean constants.
      sedonaValue = ((BBoolean)value).getBoolean() ? BSedonaBoolean.True : BSedonaBoolean.False;
    }
    else if (type.is(BFloat.TYPE))
    {
      sedonaValue = (BFloat)value;
    }


    // A type that matches no branch leaves the slot untouched and only shows a message naming the
    // property.
    if (sedonaValue == null) {
      BDialog.message(getShell(),"Can't set property "+propName);
      }
    else
      sedComp.set(propName, sedonaValue);
  }

  /**
   * Clamps the layout to the 320 x 240 display.
   */
  private void correctLayout()
  {
    BLayout layout = getLayout();

    double x      = layout.getX();
    double y      = layout.getY();
    double width  = layout.getWidth();
    double height = layout.getHeight();

    // Width and height are first limited to 0..320 and 0..240, and the position is then pulled
    // back so that the box fits. For example, x = -5, y = 230, w = 50, h = 20 gives x = 0, y =
    // min(230, 220) = 220, and the size stays 50 x 20.
    double newWidth  = Math.max(0, Math.min(width, 320.0));
    double newHeight = Math.max(0, Math.min(height, 240.0));

    double correctedX = Math.max(x, 0);
    double correctedY = Math.max(y, 0);

    setLayout(BLayout.makeAbs(Math.min(correctedX, 320.0 - newWidth),
                                        Math.min(correctedY, 240.0 - newHeight),
                                        newWidth, newHeight));
  }

  /**
   * Paint the background color for this widget (if appropriate).
   */
  protected BColor getBackgroundColor() { return BColor.yellow; }

  /**
   * Each subclass decides whether a background is drawn at all.
   */
  public abstract boolean paintBackground();

  protected void paintBackground(Graphics g)
  {
    // fill the widget's shape (ellipse for ordinal 1, else rectangle) with the background color
    if (!paintBackground()) return;
    g.setBrush(BBrush.makeSolid(getBackgroundColor()));
    // Ordinal BShapeEnum.ELLIPSE fills an ellipse inscribed in the bounds; any other ordinal fills
    // the whole rectangle.
    if (getShape().getOrdinal() == BShapeEnum.ELLIPSE)
      g.fill(BEllipseGeom.make(0, 0, getWidth(), getHeight()));
    else
      g.fillRect(0, 0, getWidth(), getHeight());
  }

/**
 * Paints the widget's text, drawing the trailing subscript digits in a half-size font.
 */
  public void paintText(Graphics g)
  {
    if (!(this instanceof OxTextInterface)) return;
    OxTextInterface oxText = (OxTextInterface)this;
    String text = oxText.getPaintText();
    // Empty text draws nothing.
    if (text.length() == 0) return;
    int len = text.length();

    String subscriptText = "";
    int subscript = oxText.getSubscriptDigitCount();
    // For example, "CO2" with a count of 1 splits into "CO" and a half-size "2". If the count is
    // zero or reaches the text length, everything is drawn at full size.
    if (subscript > 0 && subscript < len)
    {
      subscriptText = text.substring(len - subscript);
      text = text.substring(0, len - subscript);
    }

    // determine x/y
    BFont font = oxText.getPaintFont();
    BFont subFont = BFont.make(font, font.getSize() / 2.0);
    double x = 0;

    // The baseline centers the glyphs vertically. For example, with height 20, ascent 10 and
    // descent 2, y = (20 + 10 - 2) / 2 = 14.
    double y = (getHeight() + font.getAscent() - font.getDescent()) / 2.0;
    
    // Alignment uses the combined width of both parts. Left alignment keeps x = 0, right alignment
    // puts x at the widget width minus this width, and center alignment takes half the spare
    // space.
    double width = font.width(text) + subFont.width(subscriptText);
    
    if (oxText.getAlignment() == BHalign.right)
    {
      x = getWidth() - width;
    }
    if (oxText.getAlignment() == BHalign.center)
    {
      x = (getWidth() - width)/2;
    }
    // paint text
    g.setFont(font);
    g.setBrush(BBrush.makeSolid(oxText.getTextColor()));
    g.drawString(text, x,y);
    g.setFont(subFont);
    if (subscriptText.length() > 0)
      g.drawString(subscriptText, x+font.width(text),y);
  }

/**
 * Paints the widget's image centered in its bounds.
 */
  protected void paintImage(Graphics g)
  {
    if (this instanceof OxImageInterface)
    {
      OxImageInterface oxImage = (OxImageInterface)this;
      BImage image = oxImage.getImage();

      // calculate (x, y) for image to center horizontally and vertically
      int x = 0;
      int y = 0;
      // An image is only offset when the widget is larger than it; otherwise it starts at 0.
      if (this.getWidth() > image.getWidth())
        x = (int)(this.getWidth() - image.getWidth())/2;      
      if (this.getHeight() > image.getHeight())
       y = (int)(this.getHeight() - image.getHeight())/2;
      g.drawImage(image, x, y);
    }
  }

  /**
   * Reads a string or buffer slot; buffers end at the first zero byte and
   * bytes 128..191 get a 0xC2 lead byte inserted.
   */
  protected BString convertSedonaPropertyToString(Component oxWidget, String propName)
  {
      // String slots are returned as is; buffer slots are decoded below as UTF-8.
      if (oxWidget.slot(propName).isAsStr())
        return BString.make(oxWidget.getStr(propName));
      // The loop below may replace buf with a longer copy; i always indexes the current buffer.
      byte[] buf = oxWidget.getBuf(propName).bytes();

      for (int i=0; i<buf.length; i++)
      {
          int c = buf[i] & 0xff;
          if (c == 0) 
          {
            // The zero byte and everything after it are dropped before the bytes are decoded.
            byte[] trimmed = new byte[i];
            System.arraycopy(buf, 0, trimmed, 0, i);
            return BString.make(new String(trimmed, StandardCharsets.UTF_8));
          }
          
          // A byte in 128..191 gets 0xC2 inserted before it. For example, {0x41, 0xB0, 0x00}
          // becomes {0x41, 0xC2, 0xB0}. The extra step skips the shifted original byte, or, for a
          // lead byte >= 192, the one to three continuation bytes after it (three from 0xF0, two
          // from 0xE0), which are then not checked for zero.
          if (c > 127)
          {
              if (c < 192)
              {
                  byte[] neu = new byte[buf.length+1];
                  System.arraycopy(buf, 0, neu, 0, i);
                  System.arraycopy(buf, i, neu, i+1, buf.length-i);
                  neu[i] = (byte)0xc2;
                  buf = neu;
              }
              i += c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : 1;
          }
      }
      
      // With no zero byte, the whole buffer, including any inserted bytes, is decoded.
      return BString.make(new String(buf, StandardCharsets.UTF_8));
  }

  /**
   * Inverse of convertSedonaPropertyToString: string slots get the text directly, and other slots
   * get a blob of the bytes from OxUtil.stringToBytes.
   */
  protected BValue convertStringToSedonaProperty(Component oxWidget, String propName, BString value)
  {
    String pv = value.getString();
    if (oxWidget.slot(propName).isAsStr())
    {
      return BString.make(pv);
    }
    return BBlob.make(OxUtil.stringToBytes(pv));
  }

  protected void setComponent(BSedonaComponent comp)
  {
    sedComp = comp;
  }
  
  protected BSedonaComponent getComponent()
  {
    return sedComp;
  }
  
  protected void setEditor(BOxEditor editor)
  {
    this.editor = editor;
  }
  
  protected BOxEditor getEditor()
  {
    return editor;
  }

  /**
   * Set through setComponent; every load and save path goes through it.
   */
  protected BSedonaComponent sedComp = null;
  /**
   * Used when loading image-file properties, to resolve the file through OxUtil.
   */
  protected BOxEditor editor = null;

  /**
   * Value of the component's "in" slot from the last updateFromComponent; null until then.
   */
  protected BValue inVal;
}
