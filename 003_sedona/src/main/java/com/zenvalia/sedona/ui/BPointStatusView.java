/*
 * Shows an integer point status as a text list of the flags that are set, or ok when none of the
 * four checked bits is set.
 */
package com.zenvalia.sedona.ui;

import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import sedona.util.TextUtil;

public class BPointStatusView extends BWbFieldEditor
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointStatusView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected void doLoadValue(BObject object, Context context)
  {
    int value = ((BInteger)object).getInt();
    String desc = "{";
    if ((value & 0x00000001) > 0) desc += "down, ";
    if ((value & 0x00000002) > 0) desc += "fault, ";
    if ((value & 0x00010000) > 0) desc += "incompatible type, ";
    if ((value & 0x00020000) > 0) desc += "unavailable channel, ";
    
    // With no flag set, desc still refers to the starting literal, so ok is added. The cut below
    // then drops the trailing comma and space, so 0x00010001 gives {down, incompatible type}.
    if (desc == "{") desc += "ok, ";
    desc = TextUtil.truncate(desc, desc.length()-2);
    desc += '}';
    setContent(new BTextField(desc, 48, false));
  }
}
