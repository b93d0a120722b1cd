// Plain stand-in for the Niagara host, not the host.
package com.tridium.kitControl.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Which way a loop acts: direct raises out as the controlled variable rises above the setpoint, reverse as it falls below. */
public final class BLoopAction extends BFrozenEnum
{
  public static final int DIRECT = 0;
  public static final int REVERSE = 1;

  public static final BLoopAction direct = new BLoopAction(DIRECT);
  public static final BLoopAction reverse = new BLoopAction(REVERSE);

  public static BLoopAction make(int ordinal) { return (BLoopAction)direct.getRange().get(ordinal, false); }

  private BLoopAction(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoopAction.class);
  public static final BLoopAction DEFAULT = direct;
}
