package com.zenvalia.sedona.ox.widgets;

import javax.baja.gx.BColor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTextLabel:
 * Base class for a display using a text label
 */
public abstract class BTextLabel extends BLabel {

//region Properties

////////////////////////////////////////////////////////////////
// Property "textColor"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code textColor} property.
   * @see #getTextColor
   * @see #setTextColor
   */
  public static final Property textColor = newProperty(0, BColor.black, null);

  /**
   * Get the {@code textColor} property.
   * @see #textColor
   */
  public BColor getTextColor() { return (BColor)get(textColor); }

  /**
   * Set the {@code textColor} property.
   * @see #textColor
   */
  public void setTextColor(BColor v) { set(textColor, v, null); }

////////////////////////////////////////////////////////////////
// Property "backgroundColor"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code backgroundColor} property.
   * @see #getBackgroundColor
   * @see #setBackgroundColor
   */
  public static final Property backgroundColor = newProperty(0, BColor.white, null);

  /**
   * Get the {@code backgroundColor} property.
   * @see #backgroundColor
   */
   @Override
   public BColor getBackgroundColor() { return (BColor)get(backgroundColor); }

  /**
   * Set the {@code backgroundColor} property.
   * @see #backgroundColor
   */
  public void setBackgroundColor(BColor v) { set(backgroundColor, v, null); }

  //endregion Properties

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * This abstract base registers its own type. Subclasses such as BTimeKeypad and BTimeLabelSet
   * register their own TYPE and override getType, so each is loaded as a distinct type.
   */
  public static final Type TYPE = Sys.loadType(BTextLabel.class);

  //endregion Type
}
