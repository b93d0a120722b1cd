package com.zenvalia.misc;

import com.zenvalia.datatypes.BHvacControlOutConfig;
import com.tridium.kitControl.BLoopPoint;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/*
 * This class controls an HVAC unit.
 * It runs one loop and outputs 5 signals to the 
 * actuators/valves.
 */
public class BHvacControl extends BLoopPoint
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "returnAir"

  /**
   * Slot for the {@code returnAir} property.
   * @see com.zenvalia.misc.BHvacControl#getReturnAir()
   * @see com.zenvalia.misc.BHvacControl#setReturnAir(BStatusNumeric v)
   */
  public static final Property returnAir = newProperty(0, new BStatusNumeric(), null);
  
  /**
   * Get the {@code returnAir} property.
   * @see com.zenvalia.misc.BHvacControl#returnAir
   */
  public BStatusNumeric getReturnAir() { return (BStatusNumeric)get(returnAir); }
  
  /**
   * Set the {@code returnAir} property.
   * @see com.zenvalia.misc.BHvacControl#returnAir
   */
  public void setReturnAir(BStatusNumeric v) { set(returnAir, v, null); }

  //endregion Property "returnAir"

  //region Property "outdoorAir"

  /**
   * Slot for the {@code outdoorAir} property.
   * @see com.zenvalia.misc.BHvacControl#getOutdoorAir()
   * @see com.zenvalia.misc.BHvacControl#setOutdoorAir(BStatusNumeric v)
   */
  public static final Property outdoorAir = newProperty(0, new BStatusNumeric(), null);
  
  /**
   * Get the {@code outdoorAir} property.
   * @see com.zenvalia.misc.BHvacControl#outdoorAir
   */
  public BStatusNumeric getOutdoorAir() { return (BStatusNumeric)get(outdoorAir); }
  
  /**
   * Set the {@code outdoorAir} property.
   * @see com.zenvalia.misc.BHvacControl#outdoorAir
   */
  public void setOutdoorAir(BStatusNumeric v) { set(outdoorAir, v, null); }

  //endregion Property "outdoorAir"

  //region Property "out1"

  /**
   * Slot for the {@code out1} property.
   * @see com.zenvalia.misc.BHvacControl#getOut1()
   * @see com.zenvalia.misc.BHvacControl#setOut1(BStatusNumeric v)
   */
  public static final Property out1 = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), 
                                             BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0, 100.0));
  
  /**
   * Get the {@code out1} property.
   * @see com.zenvalia.misc.BHvacControl#out1
   */
  public BStatusNumeric getOut1() { return (BStatusNumeric)get(out1); }
  
  /**
   * Set the {@code out1} property.
   * @see com.zenvalia.misc.BHvacControl#out1
   */
  public void setOut1(BStatusNumeric v) { set(out1, v, null); }

  //endregion Property "out1"

  //region Property "out2"

  /**
   * Slot for the {@code out2} property.
   * @see com.zenvalia.misc.BHvacControl#getOut2()
   * @see com.zenvalia.misc.BHvacControl#setOut2(BStatusNumeric v)
   */
  public static final Property out2 = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), 
                                             BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0, 100.0));
  
  /**
   * Get the {@code out2} property.
   * @see com.zenvalia.misc.BHvacControl#out2
   */
  public BStatusNumeric getOut2() { return (BStatusNumeric)get(out2); }
  
  /**
   * Set the {@code out2} property.
   * @see com.zenvalia.misc.BHvacControl#out2
   */
  public void setOut2(BStatusNumeric v) { set(out2, v, null); }

  //endregion Property "out2"

  //region Property "out3"

  /**
   * Slot for the {@code out3} property.
   * @see com.zenvalia.misc.BHvacControl#getOut3()
   * @see com.zenvalia.misc.BHvacControl#setOut3(BStatusNumeric v)
   */
  public static final Property out3 = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), 
                                             BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0, 100.0));
  
  /**
   * Get the {@code out3} property.
   * @see com.zenvalia.misc.BHvacControl#out3
   */
  public BStatusNumeric getOut3() { return (BStatusNumeric)get(out3); }
  
  /**
   * Set the {@code out3} property.
   * @see com.zenvalia.misc.BHvacControl#out3
   */
  public void setOut3(BStatusNumeric v) { set(out3, v, null); }

  //endregion Property "out3"

  //region Property "out4"

  /**
   * Slot for the {@code out4} property.
   * @see com.zenvalia.misc.BHvacControl#getOut4()
   * @see com.zenvalia.misc.BHvacControl#setOut4(BStatusNumeric v)
   */
  public static final Property out4 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), 
                                             BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0, 100.0));
  
  /**
   * Get the {@code out4} property.
   * @see com.zenvalia.misc.BHvacControl#out4
   */
  public BStatusNumeric getOut4() { return (BStatusNumeric)get(out4); }
  
  /**
   * Set the {@code out4} property.
   * @see com.zenvalia.misc.BHvacControl#out4
   */
  public void setOut4(BStatusNumeric v) { set(out4, v, null); }

  //endregion Property "out4"

  //region Property "out5"

  /**
   * Slot for the {@code out5} property.
   * @see com.zenvalia.misc.BHvacControl#getOut5()
   * @see com.zenvalia.misc.BHvacControl#setOut5(BStatusNumeric v)
   */
  public static final Property out5 = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), 
                                             BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0, 100.0));
  
  /**
   * Get the {@code out5} property.
   * @see com.zenvalia.misc.BHvacControl#out5
   */
  public BStatusNumeric getOut5() { return (BStatusNumeric)get(out5); }
  
  /**
   * Set the {@code out5} property.
   * @see com.zenvalia.misc.BHvacControl#out5
   */
  public void setOut5(BStatusNumeric v) { set(out5, v, null); }

  //endregion Property "out5"

  //region Property "proportionalBand"

  /**
   * Slot for the {@code proportionalBand} property.
   * @see com.zenvalia.misc.BHvacControl#getProportionalBand()
   * @see com.zenvalia.misc.BHvacControl#setProportionalBand(double v)
   */
  public static final Property proportionalBand = newProperty(0, 12.0, null);
  
  /**
   * Get the {@code proportionalBand} property.
   * @see com.zenvalia.misc.BHvacControl#proportionalBand
   */
  public double getProportionalBand() { return getDouble(proportionalBand); }
  
  /**
   * Set the {@code proportionalBand} property.
   * @see com.zenvalia.misc.BHvacControl#proportionalBand
   */
  public void setProportionalBand(double v) { setDouble(proportionalBand, v, null); }

  //endregion Property "proportionalBand"

  //region Property "integralTime"

  /**
   * Slot for the {@code integralTime} property.
   * @see com.zenvalia.misc.BHvacControl#getIntegralTime()
   * @see com.zenvalia.misc.BHvacControl#setIntegralTime(BRelTime v)
   */
  public static final Property integralTime = newProperty(0, BRelTime.makeMinutes(3), null);
  
  /**
   * Get the {@code integralTime} property.
   * @see com.zenvalia.misc.BHvacControl#integralTime
   */
  public BRelTime getIntegralTime() { return (BRelTime)get(integralTime); }
  
  /**
   * Set the {@code integralTime} property.
   * @see com.zenvalia.misc.BHvacControl#integralTime
   */
  public void setIntegralTime(BRelTime v) { set(integralTime, v, null); }

  //endregion Property "integralTime"

  //region Property "config1"

  /**
   * Slot for the {@code config1} property.
   * @see com.zenvalia.misc.BHvacControl#getConfig1()
   * @see com.zenvalia.misc.BHvacControl#setConfig1(BHvacControlOutConfig v)
   */
  public static final Property config1 = newProperty(0, new BHvacControlOutConfig(), null);
  
  /**
   * Get the {@code config1} property.
   * @see com.zenvalia.misc.BHvacControl#config1
   */
  public BHvacControlOutConfig getConfig1() { return (BHvacControlOutConfig)get(config1); }
  
  /**
   * Set the {@code config1} property.
   * @see com.zenvalia.misc.BHvacControl#config1
   */
  public void setConfig1(BHvacControlOutConfig v) { set(config1, v, null); }

  //endregion Property "config1"

  //region Property "config2"

  /**
   * Slot for the {@code config2} property.
   * @see com.zenvalia.misc.BHvacControl#getConfig2()
   * @see com.zenvalia.misc.BHvacControl#setConfig2(BHvacControlOutConfig v)
   */
  public static final Property config2 = newProperty(0, new BHvacControlOutConfig(), null);
  
  /**
   * Get the {@code config2} property.
   * @see com.zenvalia.misc.BHvacControl#config2
   */
  public BHvacControlOutConfig getConfig2() { return (BHvacControlOutConfig)get(config2); }
  
  /**
   * Set the {@code config2} property.
   * @see com.zenvalia.misc.BHvacControl#config2
   */
  public void setConfig2(BHvacControlOutConfig v) { set(config2, v, null); }

  //endregion Property "config2"

  //region Property "config3"

  /**
   * Slot for the {@code config3} property.
   * @see com.zenvalia.misc.BHvacControl#getConfig3()
   * @see com.zenvalia.misc.BHvacControl#setConfig3(BHvacControlOutConfig v)
   */
  public static final Property config3 = newProperty(0, new BHvacControlOutConfig(), null);
  
  /**
   * Get the {@code config3} property.
   * @see com.zenvalia.misc.BHvacControl#config3
   */
  public BHvacControlOutConfig getConfig3() { return (BHvacControlOutConfig)get(config3); }
  
  /**
   * Set the {@code config3} property.
   * @see com.zenvalia.misc.BHvacControl#config3
   */
  public void setConfig3(BHvacControlOutConfig v) { set(config3, v, null); }

  //endregion Property "config3"

  //region Property "config4"

  /**
   * Slot for the {@code config4} property.
   * @see com.zenvalia.misc.BHvacControl#getConfig4()
   * @see com.zenvalia.misc.BHvacControl#setConfig4(BHvacControlOutConfig v)
   */
  public static final Property config4 = newProperty(0, new BHvacControlOutConfig(), null);
  
  /**
   * Get the {@code config4} property.
   * @see com.zenvalia.misc.BHvacControl#config4
   */
  public BHvacControlOutConfig getConfig4() { return (BHvacControlOutConfig)get(config4); }
  
  /**
   * Set the {@code config4} property.
   * @see com.zenvalia.misc.BHvacControl#config4
   */
  public void setConfig4(BHvacControlOutConfig v) { set(config4, v, null); }

  //endregion Property "config4"

  //region Property "config5"

  /**
   * Slot for the {@code config5} property.
   * @see com.zenvalia.misc.BHvacControl#getConfig5()
   * @see com.zenvalia.misc.BHvacControl#setConfig5(BHvacControlOutConfig v)
   */
  public static final Property config5 = newProperty(0, new BHvacControlOutConfig(), null);
  
  /**
   * Get the {@code config5} property.
   * @see com.zenvalia.misc.BHvacControl#config5
   */
  public BHvacControlOutConfig getConfig5() { return (BHvacControlOutConfig)get(config5); }
  
  /**
   * Set the {@code config5} property.
   * @see com.zenvalia.misc.BHvacControl#config5
   */
  public void setConfig5(BHvacControlOutConfig v) { set(config5, v, null); }

  //endregion Property "config5"

  //region Property "economizerDelayTime"

  /**
   * Slot for the {@code economizerDelayTime} property.
   * @see com.zenvalia.misc.BHvacControl#getEconomizerDelayTime()
   * @see com.zenvalia.misc.BHvacControl#setEconomizerDelayTime(BRelTime v)
   */
  public static final Property economizerDelayTime = newProperty(0, BRelTime.makeMinutes(4), null);
  
  /**
   * Get the {@code economizerDelayTime} property.
   * @see com.zenvalia.misc.BHvacControl#economizerDelayTime
   */
  public BRelTime getEconomizerDelayTime() { return (BRelTime)get(economizerDelayTime); }
  
  /**
   * Set the {@code economizerDelayTime} property.
   * @see com.zenvalia.misc.BHvacControl#economizerDelayTime
   */
  public void setEconomizerDelayTime(BRelTime v) { set(economizerDelayTime, v, null); }

  //endregion Property "economizerDelayTime"

  //region Action "econTimerExpired"

  /**
   * Slot for the {@code econTimerExpired} action.
   * @see com.zenvalia.misc.BHvacControl#econTimerExpired()
   */
  public static final Action econTimerExpired = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the {@code econTimerExpired} action.
   * @see com.zenvalia.misc.BHvacControl#econTimerExpired
   */
  public void econTimerExpired() { invoke(econTimerExpired, null, null); }

  //endregion Action "econTimerExpired"

  //region Type

  /**
   * The default type for this object.
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHvacControl.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public BHvacControl()
  {
  }

  /**
   * The outputs use the point's facets.
   */
  public BFacets getSlotFacets(Slot slot)
  {
    // The five outputs take the point's facets from here, not the facets in their own property
    // definitions.
    if (slot != out1 && slot != out2 && slot != out3 && slot != out4 && slot != out5)
    {
      return super.getSlotFacets(slot);
    }
    return getFacets();
  }
  
  /**
   * Configure the loop and hide the unused loop slots when this point is started.
   */  
  public void started()
    throws Exception
  {
    // These calls derive the proportional and integral constants from the band and time values
    // this point exposes.
    changed(proportionalBand, null);
    changed(integralTime, null);
    // A range symmetric about zero is what lets setOuts() add 50 to get 0..100.
    setMaximumOutput(50);
    setMinimumOutput(-50);
    // getSlotFacets() returns these facets for out1..out5, so all five outputs show percent
    // 0..100.
    setFacets(BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 1, 0.0, 100.0));
    setFlags(getSlot("out"), Flags.HIDDEN);
    setFlags(getSlot("disableAction"), Flags.HIDDEN);
    setFlags(getSlot("minimumOutput"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("maximumOutput"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("loopAction"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("proportionalConstant"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("integralConstant"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("derivativeConstant"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("tuningFacets"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("bias"), Flags.HIDDEN | Flags.READONLY);
    setFlags(getSlot("controlledVariable"), Flags.SUMMARY);
    setFlags(getSlot("setpoint"), Flags.SUMMARY);

    super.started();
    changed(out, null);

    boolean oh = false;
    // The comparison is strict, so equal temperatures count as not hot.
    if(getOutdoorAir().getValue() > getReturnAir().getValue())
    {
      oh = true;
    }
    // The first comparison is stored without waiting. Summer mode stays off until the started
    // timer runs out.
    isOutdoorHot = oh;
    startEconTimer();
  }
  
  public void changed(Property property, Context context)
  {
    if (!isRunning())
      return;
    if(property.equals(proportionalBand)) //Set proportional constant from proportional band.
    {
      // Example: the default band of 12 gives a proportional constant of 100/12 = 8.33.
      setProportionalConstant(100.0/getProportionalBand());
    }
    else if(property.equals(integralTime)) //Set integral constant from integral time. 
    {
      // Example: the default 3 minutes is 180 seconds and gives 60/180 = 0.333. Zero seconds sets
      // the constant to 0.0 instead of dividing by zero.
      int t = getIntegralTime().getSeconds();
      if (t == 0)
        setIntegralConstant(0.0);
      else
        setIntegralConstant(60.0/t);
    }
    // This is not chained to the checks above, and super.changed() runs for every property, so the
    // base loop still sees band, time and temperature changes.
    if(property.equals(returnAir) || property.equals(outdoorAir)) //Check for outdoor temp.
    {
      economizer();
    }

    super.changed(property, context);
  }
  
  /**
   * The base loop calculation runs first so setOuts() maps the output of this tick.
   */
  public void doTimerExpired()
  {
    super.doTimerExpired();
    setOuts();  
  }

  /**
   * With the economizer flag set and summer mode on, min and max positions swap, so the output
   * runs the other way. Example: out 75, minPosition 20, maxPosition 80, minValue 0, maxValue 100
   * gives (75-20)*100/60 = 91.7 in winter and (75-80)*100/-60 = 8.3 in summer.
   */
  private final double outCalc(double out, BHvacControlOutConfig config)
  {
    boolean isSummer = false;
    if(config.getEconomizer() && isSummerMode)
    {
      isSummer = true;
    }
    double maxposition = isSummer ? config.getMinPosition() : config.getMaxPosition();
    double minposition = isSummer ? config.getMaxPosition() : config.getMinPosition();
    // Maps out linearly so minposition lands on minValue and maxposition on maxValue; beyond
    // either position the result is held at maxValue here and at minValue on the next line.
    double newout = Math.min((out-minposition)*(config.getMaxValue()-config.getMinValue())/(maxposition-minposition)+config.getMinValue(), config.getMaxValue());
    newout = Math.max(newout, config.getMinValue());
    return newout;
  }

  public void setOuts()
  {
    // The loop output is limited to -50..50 in started(), so adding 50 shifts it to 0..100 before
    // mapping. Example: loop output -20 gives 30.
    double out = 50.0 + getOut().getValue();
    getOut1().setValue(outCalc(out, getConfig1()));
    getOut2().setValue(outCalc(out, getConfig2()));
    getOut3().setValue(outCalc(out, getConfig3()));
    getOut4().setValue(outCalc(out, getConfig4()));
    getOut5().setValue(outCalc(out, getConfig5()));
  }

  /**
   * Only a change in the outdoor/return comparison restarts the delay, so repeated updates with
   * the same result do not keep pushing summer mode back.
   */
  public void economizer()
  {
    boolean oh = false;
    if(getOutdoorAir().getValue() > getReturnAir().getValue())
    {
      oh = true;
    }
    // If the comparison flips back before the delay ends, the timer restarts and at expiry summer
    // mode gets the current comparison, which then matches its earlier value.
    if(oh != isOutdoorHot)
    {
      isOutdoorHot = oh;
      startEconTimer();
    }
  }

  /**
   * Cancelling the pending ticket first leaves at most one econTimerExpired scheduled, so each
   * restart begins a full economizerDelayTime.
   */
  void startEconTimer()
  {
    if(econTicket != null)
    {
      econTicket.cancel();
    }
    econTicket = Clock.schedule(this, getEconomizerDelayTime(), econTimerExpired, null);  
  }

  /**
   * Summer mode follows isOutdoorHot only after the comparison has held for economizerDelayTime.
   * The outputs are recalculated at once instead of at the next loop tick.
   */
  public void doEconTimerExpired()
  {
    if(econTicket != null)
    {
      econTicket.cancel();
    } 
    isSummerMode = isOutdoorHot;
    setOuts();
  }
  
  /**
   * The latest outdoor/return comparison; isSummerMode takes this value only when the economizer
   * delay runs out.
   */
  private boolean isOutdoorHot;
  private boolean isSummerMode;
  private Clock.Ticket econTicket;
}
