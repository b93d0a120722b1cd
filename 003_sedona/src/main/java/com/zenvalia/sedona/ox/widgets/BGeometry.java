/*
 * A plain shape widget filled with its own backgroundColor, white by default, unless transparent
 * is set. It holds no input binding.
 */
package com.zenvalia.sedona.ox.widgets;

import com.zenvalia.sedona.ox.BOxWidget;

import javax.baja.gx.BColor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BGeometry
    extends BOxWidget
{
  public static final Property transparent = newProperty(0, false, null);
  public boolean getTransparent() {return getBoolean(transparent);}
  public void setTransparent(boolean val) {setBoolean(transparent, val, null);}

  public static final Property backgroundColor = newProperty(0, BColor.white, null);
  /**
   * Overrides the inherited color with this widget's own property, so the fill color is editable
   * per shape.
   */
  @Override
  public BColor getBackgroundColor() {return (BColor)get(backgroundColor);}
  public void setBackgroundColor(BColor val) {set(backgroundColor, val, null);}

  @Override
  public boolean paintBackground()
  {
    // With transparent set, nothing is filled and widgets behind stay visible.
    return !getTransparent();
  }
	
  public BGeometry() {}

  @Override
  public Type getType() {return TYPE;}
  public static final Type TYPE = Sys.loadType(BGeometry.class);

  @Override
  public String defaultName()
  {
      return "Shape";
  }
  
}
