// Plain stand-in for the Niagara host, not the host.
package com.tridium.kitControl;

import com.tridium.kitControl.enums.BLoopAction;

import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;

/**
 * A PID loop point. Every executionFrequency the timerExpired action runs doTimerExpired(), which
 * sets out = bias + P + I + D from controlledVariable and setpoint, held within
 * minimumOutput..maximumOutput. The integral constant is in repeats per minute, the derivative
 * constant in minutes; the error is controlledVariable - setpoint for direct action and
 * setpoint - controlledVariable for reverse action. Nothing is computed while either input is not
 * valid.
 */
public class BLoopPoint extends BNumericPoint
{
  public static final Property controlledVariable = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  public static final Property setpoint = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  public static final Property inputFacets = newProperty(0, BFacets.makeNumeric(), null);
  public static final Property loopAction = newProperty(0, BLoopAction.direct, null);
  /** Kept for the subclasses' slot flags: this stand-in has no input that disables the loop. */
  public static final Property disableAction = newProperty(0, BDynamicEnum.make(0), null);
  public static final Property proportionalConstant = newProperty(0, 1.0, null);
  public static final Property integralConstant = newProperty(0, 0.0, null);
  public static final Property derivativeConstant = newProperty(0, 0.0, null);
  public static final Property tuningFacets = newProperty(0, BFacets.makeNumeric(3), null);
  public static final Property bias = newProperty(0, 0.0, null);
  public static final Property maximumOutput = newProperty(0, 100.0, null);
  public static final Property minimumOutput = newProperty(0, 0.0, null);
  public static final Property executionFrequency = newProperty(0, BRelTime.makeSeconds(1), null);
  public static final Action timerExpired = newAction(Flags.HIDDEN, null);

  public BStatusNumeric getControlledVariable() { return (BStatusNumeric)get(controlledVariable); }
  public void setControlledVariable(BStatusNumeric v) { set(controlledVariable, v, null); }
  public BStatusNumeric getSetpoint() { return (BStatusNumeric)get(setpoint); }
  public void setSetpoint(BStatusNumeric v) { set(setpoint, v, null); }
  public BFacets getInputFacets() { return (BFacets)get(inputFacets); }
  public BLoopAction getLoopAction() { return (BLoopAction)get(loopAction); }
  public void setLoopAction(BLoopAction v) { set(loopAction, v, null); }
  public double getProportionalConstant() { return getDouble(proportionalConstant); }
  public void setProportionalConstant(double v) { setDouble(proportionalConstant, v, null); }
  public double getIntegralConstant() { return getDouble(integralConstant); }
  public void setIntegralConstant(double v) { setDouble(integralConstant, v, null); }
  public double getDerivativeConstant() { return getDouble(derivativeConstant); }
  public double getBias() { return getDouble(bias); }
  public double getMaximumOutput() { return getDouble(maximumOutput); }
  public void setMaximumOutput(double v) { setDouble(maximumOutput, v, null); }
  public double getMinimumOutput() { return getDouble(minimumOutput); }
  public void setMinimumOutput(double v) { setDouble(minimumOutput, v, null); }
  public BRelTime getExecutionFrequency() { return (BRelTime)get(executionFrequency); }
  public void timerExpired() { invoke(timerExpired, null, null); }

  public BFacets getSlotFacets(Slot slot)
  {
    if (slot == controlledVariable || slot == setpoint) return getInputFacets();
    if (slot == proportionalConstant || slot == integralConstant || slot == derivativeConstant) return (BFacets)get(tuningFacets);
    return super.getSlotFacets(slot);
  }

  public void started() throws Exception
  {
    super.started();
    ticket = Clock.schedulePeriodically(this, getExecutionFrequency(), timerExpired, null);
  }

  public void stopped() throws Exception
  {
    if (ticket != null) ticket.cancel();
  }

  /** One loop tick. */
  public void doTimerExpired()
  {
    BStatusNumeric cv = getControlledVariable(), sp = getSetpoint();
    if (!cv.getStatus().isValid() || !sp.getStatus().isValid()) return;
    double error = getLoopAction().getOrdinal() == BLoopAction.REVERSE ? sp.getValue() - cv.getValue() : cv.getValue() - sp.getValue();
    double minutes = getExecutionFrequency().getMillis() / 60000.0;
    double kp = getProportionalConstant(), lo = getMinimumOutput(), hi = getMaximumOutput();
    // the integral stays within the output range, so it never winds up past a limit
    integral = Math.max(lo - getBias(), Math.min(hi - getBias(), integral + kp * getIntegralConstant() * error * minutes));
    double d = Double.isNaN(lastError) || minutes == 0 ? 0 : kp * getDerivativeConstant() * (error - lastError) / minutes;
    lastError = error;
    getOut().setValue(Math.max(lo, Math.min(hi, getBias() + kp * error + integral + d)));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoopPoint.class);

  private Clock.Ticket ticket;
  private double integral;
  private double lastError = Double.NaN;
}
