// Plain stand-in for the Niagara host, not the host.
package com.tridium.nd.ui.sysdef;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/** A pane of text that work writes to as it goes, from any thread. */
public class BTextOutputPane extends BWidget
{
  public BTextOutputPane() { this(""); }
  public BTextOutputPane(String text) { this.text.append(text); }

  public synchronized void append(String s) { text.append(s); }
  public synchronized void clear() { text.setLength(0); }
  public synchronized String getText() { return text.toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextOutputPane.class);

  private final StringBuilder text = new StringBuilder();
}
