// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import java.util.Locale;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits a simple value as the text of one field: a number (shown to its "precision" facet), an
 * enum by its tag, a string as it is. The person's typing marks the editor modified.
 */
public class BSimpleFE extends BWbFieldEditor
{
  public BSimpleFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    int precision = cx == null ? -1 : cx.getFacets().geti("precision", -1);
    if (value instanceof BNumber && precision >= 0) field.setText(String.format(Locale.ROOT, "%." + precision + "f", ((BNumber)value).getDouble()));
    else field.setText(value instanceof BEnum ? ((BEnum)value).getTag() : value.toString(cx));
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    String text = field.getText().trim();
    try
    {
      if (value instanceof BEnum) return ((BEnum)value).getRange().get(text);
      if (value instanceof BFloat) return BFloat.make(Float.parseFloat(text));
      if (value instanceof BDouble) return BDouble.make(Double.parseDouble(text));
      return ((BSimple)value).decodeFromString(field.getText());
    }
    catch (RuntimeException e)
    {
      throw new CannotSaveException("not a " + value.getType().getTypeName() + ": " + text);
    }
  }

  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleFE.class);

  private final BTextField field = new BTextField();
}
