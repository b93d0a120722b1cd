// Plain stand-in for the Niagara host, not the host.
package com.tridium.kitControl.timer;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.*;

/**
 * A boolean delay: out takes a new value of in after onDelay (in true) or offDelay (in false);
 * outNot is its inverse. Each change of in calls calculate(), which a subclass may replace.
 */
public class BBooleanDelay extends BComponent
{
  public static final Property in = newProperty(Flags.SUMMARY, new BStatusBoolean(), null);
  public static final Property out = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusBoolean(), null);
  public static final Property outNot = newProperty(Flags.READONLY, new BStatusBoolean(true), null);
  public static final Property onDelay = newProperty(0, BRelTime.DEFAULT, null);
  public static final Property offDelay = newProperty(0, BRelTime.DEFAULT, null);
  public static final Property onDelayActive = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  public static final Property offDelayActive = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  public static final Action onTimerExpired = newAction(Flags.HIDDEN, null);
  public static final Action offTimerExpired = newAction(Flags.HIDDEN, null);

  public BStatusBoolean getIn() { return (BStatusBoolean)get(in); }
  public void setIn(BStatusBoolean v) { set(in, v, null); }
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public BStatusBoolean getOutNot() { return (BStatusBoolean)get(outNot); }
  public BRelTime getOnDelay() { return (BRelTime)get(onDelay); }
  public void setOnDelay(BRelTime v) { set(onDelay, v, null); }
  public BRelTime getOffDelay() { return (BRelTime)get(offDelay); }
  public boolean getOnDelayActive() { return getBoolean(onDelayActive); }
  public void setOnDelayActive(boolean v) { setBoolean(onDelayActive, v, null); }
  public void setOffDelayActive(boolean v) { setBoolean(offDelayActive, v, null); }
  public void onTimerExpired() { invoke(onTimerExpired, null, null); }
  public void offTimerExpired() { invoke(offTimerExpired, null, null); }

  public void changed(Property p, Context cx)
  {
    if (isRunning() && p == in) calculate();
  }

  /** Starts the delay toward the value of in, or sets out at once when that delay is zero. */
  public void calculate()
  {
    boolean v = getIn().getValue();
    if (ticket != null) ticket.cancel();
    setOnDelayActive(false);
    setOffDelayActive(false);
    if (v == getOut().getValue()) return;
    if ((v ? getOnDelay() : getOffDelay()).getMillis() <= 0) { setOutput(v); return; }
    ticket = Clock.schedule(this, v ? getOnDelay() : getOffDelay(), v ? onTimerExpired : offTimerExpired, null);
    if (v) setOnDelayActive(true); else setOffDelayActive(true);
  }

  public void doOnTimerExpired() { setOutput(true); setOnDelayActive(false); }
  public void doOffTimerExpired() { setOutput(false); setOffDelayActive(false); }

  private void setOutput(boolean v)
  {
    getOut().setValue(v);
    getOutNot().setValue(!v);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanDelay.class);

  private Clock.Ticket ticket;
}
