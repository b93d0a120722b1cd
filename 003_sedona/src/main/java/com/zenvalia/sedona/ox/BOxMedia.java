package com.zenvalia.sedona.ox;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.px.BPxMedia;

/**
 * Px media for Ox pages, where only Ox widgets can be placed and nothing can be bound.
 */
public class BOxMedia extends BPxMedia
{
  /**
   * Shared instance; the class holds no state.
   */
  static public final BOxMedia INSTANCE = new BOxMedia();

////////////////////////////////////////////////////////////////
// Baja
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOxMedia.class);

/**
 * Return whether the widget is valid in this underlying media.
 */
  public boolean isWidgetSupported(TypeInfo widget)
  {
    // Subtypes of BOxWidget count as well, so every Ox widget is accepted.
    return widget.is(BOxWidget.TYPE.getTypeInfo());
  }

/**
 * Return whether the binding is valid in this underlying media.
 */
  public boolean isBindingSupported(TypeInfo binding) { return false; }
}
