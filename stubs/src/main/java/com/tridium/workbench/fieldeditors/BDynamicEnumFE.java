// Plain stand-in for the Niagara host, not the host.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Edits a dynamic enum by one of the tags of its range. */
public class BDynamicEnumFE extends BSimpleFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnumFE.class);
}
