// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Edits the time of day of a time, or of an absolute time (whose date it keeps), as the text
 * "hh:mm:ss", or "hh:mm" when the facet showSeconds is false. It saves the kind of value it was
 * given to load.
 */
public class BTimeFE extends BWbFieldEditor
{
  public BTimeFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    date = value instanceof BAbsTime ? (BAbsTime)value : null;
    BTime t = date != null ? date.getTimeOfDay() : (BTime)value;
    showSeconds = cx == null || cx.getFacets().getb("showSeconds", true);
    seconds = t.getSecond();
    field.setText(String.format("%02d:%02d", t.getHour(), t.getMinute()) + (showSeconds ? String.format(":%02d", seconds) : ""));
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    String[] p = field.getText().trim().split(":");
    int h, m, s = seconds;
    try
    {
      h = Integer.parseInt(p[0]);
      m = Integer.parseInt(p[1]);
      if (showSeconds) s = Integer.parseInt(p[2]);
    }
    catch (RuntimeException e) { h = m = s = -1; }
    if (h < 0 || h > 23 || m < 0 || m > 59 || s < 0 || s > 59) throw new CannotSaveException("not a time: " + field.getText());
    if (value instanceof BTime) return BTime.make(h, m, s);
    BAbsTime d = date;
    return BAbsTime.make(d.getYear(), d.getMonth(), d.getDay(), h, m, s, 0, BTimeZone.NULL, null);
  }

  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeFE.class);

  private final BTextField field = new BTextField();
  private BAbsTime date;
  private boolean showSeconds;
  private int seconds;
}
