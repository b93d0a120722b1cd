package com.dalnoRen.misc;

import com.dalnoRen.enums.BFanSpeedEnum;

import javax.baja.lonworks.enums.BLonStateEnum;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/**
 * BFcuFan controls off, low, med, high and automatic fan speed operations.
 * The user command drives outValue and outState; the feedback value and
 * state set the fan status flags and the fanSpeed enum.
 */
public class BFcuFan
  extends BComponent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////////////
  /**
   * Slot for the <code>userCmd</code> property.
   * @see com.dalnoRen.misc.BFcuFan#getUserCmd
   * @see com.dalnoRen.misc.BFcuFan#setUserCmd
   */
  public static final Property userCmd = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusEnum(), BFacets.makeEnum(BEnumRange.make(BFanSpeedEnum.TYPE)));

  /** Get the <code>userCmd</code> property.
   * @see com.dalnoRen.misc.BFcuFan#userCmd
   */
  public BStatusEnum getUserCmd() { return (BStatusEnum)get(userCmd); }

  /** Set the <code>userCmd</code> property.
   * @see com.dalnoRen.misc.BFcuFan#userCmd
   */
  public void setUserCmd(BStatusEnum v) { set(userCmd,v,null); }

////////////////////////////////////////////////////////////////
// Property - FbState
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <code>FbState</code> property.
   * @see com.dalnoRen.misc.BFcuFan#getFbState
   * @see com.dalnoRen.misc.BFcuFan#setFbState
   */
  public static final Property FbState = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusEnum(), BFacets.makeEnum(BEnumRange.make(BLonStateEnum.TYPE)));

  /** Get the <code>FbState</code> property.
   * @see com.dalnoRen.misc.BFcuFan#FbState
   */
  public BStatusEnum getFbState() { return (BStatusEnum)get(FbState); }

  /** Set the <code>FbState</code> property.
   * @see com.dalnoRen.misc.BFcuFan#FbState
   */
  public void setFbState(BStatusEnum v) { set(FbState, v, null); }

  /**
   * Percent with one decimal place, bounded 0 to 100 by its facets. feedbackcov compares this
   * value against exact whole numbers.
   */
  public static final Property FbValue = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), BFacets.makeNumeric(UnitDatabase.getUnit( "percent" ), 1, 0.0, 100.0));

  public BStatusNumeric getFbValue() { return (BStatusNumeric)get(FbValue); }

  public void setFbValue(BStatusNumeric v) { set(FbValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "outState"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>outState</code> property.
   * @see com.dalnoRen.misc.BFcuFan#getOutState 
   * @see com.dalnoRen.misc.BFcuFan#setOutState 
   */
  public static final Property outState = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(),BFacets.makeEnum(BEnumRange.make(BLonStateEnum.TYPE)));

  /** Get the <code>outState</code> property.
   * @see com.dalnoRen.misc.BFcuFan#outState
   */
  public BStatusEnum getOutState() { return (BStatusEnum)get(outState); }

  /** Set the <code>outState</code> property.
   * @see com.dalnoRen.misc.BFcuFan#outState
   */
  public void setOutState(BStatusEnum v) { set(outState,v,null); }

////////////////////////////////////////////////////////////////////////
// Property "outValue"
////////////////////////////////////////////////////////////////////////
  /**
   * Slot for the <code>outValue</code> property.
   * @see com.dalnoRen.misc.BFcuFan#getOutValue 
   * @see com.dalnoRen.misc.BFcuFan#setOutValue 
   */
  public static final Property outValue = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), BFacets.makeNumeric(UnitDatabase.getUnit( "percent" ), 1, 0.0, 100.0));

  /** Get the <code>outValue</code> property.
   * @see com.dalnoRen.misc.BFcuFan#outValue
   */
  public BStatusNumeric getOutValue() { return (BStatusNumeric)get(outValue); }

  /** Set the <code>outValue</code> property.
   * @see com.dalnoRen.misc.BFcuFan#outValue
   */
  public void setOutValue(BStatusNumeric v) { set(outValue,v,null); }

  public static final Property fanRunning = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanRunning.
   * @see com.dalnoRen.misc.BFcuFan#fanRunning
   */
  public BStatusBoolean getFanRunning() { return (BStatusBoolean)get(fanRunning); }

  /** Set fanRunning.
   * @see com.dalnoRen.misc.BFcuFan#fanRunning
   */
  public void setFanRunning(BStatusBoolean v) { set(fanRunning,v,null); }

  public static final Property fanOff = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanOff.
   * @see com.dalnoRen.misc.BFcuFan#fanOff
   */
  public BStatusBoolean getFanOff() { return (BStatusBoolean)get(fanOff); }

  /** Set fanOff.
   * @see com.dalnoRen.misc.BFcuFan#fanOff
   */
  public void setFanOff(BStatusBoolean v) { set(fanOff,v,null); }

  public static final Property fanLow = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanLow.
   * @see com.dalnoRen.misc.BFcuFan#fanLow
   */
  public BStatusBoolean getFanLow() { return (BStatusBoolean)get(fanLow); }

  /** Set fanLow.
   * @see com.dalnoRen.misc.BFcuFan#fanLow
   */
  public void setFanLow(BStatusBoolean v) { set(fanLow,v,null); }

  public static final Property fanMed = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanMed.
   * @see com.dalnoRen.misc.BFcuFan#fanMed
   */
  public BStatusBoolean getFanMed() { return (BStatusBoolean)get(fanMed); }

  /** Set fanMed.
   * @see com.dalnoRen.misc.BFcuFan#fanMed
   */
  public void setFanMed(BStatusBoolean v) { set(fanMed,v,null); }

  public static final Property fanHi = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanHi.
   * @see com.dalnoRen.misc.BFcuFan#fanHi
   */
  public BStatusBoolean getFanHi() { return (BStatusBoolean)get(fanHi); }

  /** Set fanHi.
   * @see com.dalnoRen.misc.BFcuFan#fanHi
   */
  public void setFanHi(BStatusBoolean v) { set(fanHi,v,null); }

  /**
   * Slot for the <code>fanAutoFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan#getFanAutoFacets
   * @see com.dalnoRen.misc.BFcuFan#setFanAutoFacets
   */
  public static final Property fanAutoFacets = newProperty(0, BFacets.makeBoolean("Auto", "Fixed"),null);

  /** Get the <code>fanAutoFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan#fanAutoFacets
   */
  public BFacets getFanAutoFacets() { return (BFacets)get(fanAutoFacets); }

  /** Set the <code>fanAutoFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan#fanAutoFacets
   */
  public void setFanAutoFacets(BFacets v) { set(fanAutoFacets,v,null); }

  public static final Property fanAuto = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanAuto.
   * @see com.dalnoRen.misc.BFcuFan#fanAuto
   */
  public BStatusBoolean getFanAuto() { return (BStatusBoolean)get(fanAuto); }

  /** Set fanAuto.
   * @see com.dalnoRen.misc.BFcuFan#fanAuto
   */
  public void setFanAuto(BStatusBoolean v) { set(fanAuto,v,null); }

  /**
   * Slot for the <code>fanSpeedFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan#getFanSpeedFacets
   * @see com.dalnoRen.misc.BFcuFan#setFanSpeedFacets
   */
  public static final Property fanSpeedFacets = newProperty(0, BFacets.makeEnum(BEnumRange.make(BFanSpeedEnum.TYPE)),null);

  /** Get the <code>fanSpeedFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan#fanSpeedFacets
   */
  public BFacets getFanSpeedFacets() { return (BFacets)get(fanSpeedFacets); }

  /** Set the <code>fanSpeedFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan#fanSpeedFacets
   */
  public void setFanSpeedFacets(BFacets v) { set(fanSpeedFacets,v,null); }

  public static final Property fanSpeed = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(),null);

  /** Get fanSpeed.
   * @see com.dalnoRen.misc.BFcuFan#fanSpeed
   */
  public BStatusEnum getFanSpeed() { return (BStatusEnum)get(fanSpeed); }

  /** Set fanSpeed.
   * @see com.dalnoRen.misc.BFcuFan#fanSpeed
   */
  public void setFanSpeed(BStatusEnum v) { set(fanSpeed,v,null); }


////////////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////////////
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFcuFan.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////
  @Override 
  public BFacets getSlotFacets(Slot slot)
  {
      // fanSpeed and fanAuto are declared with null facets, so their display facets come from the
      // fanSpeedFacets and fanAutoFacets properties. Editing those changes how the speed and auto
      // flag are shown.
      if(slot==fanSpeed)
      {
          return getFanSpeedFacets();
      }
      else if (slot == fanAuto)
      {
        return getFanAutoFacets();
      }
      return super.getSlotFacets(slot);
  }

  /**
   * Applies the stored userCmd once at start, since changed() ignores events before the component
   * is running. Feedback is not re-evaluated here, so the status flags keep their saved values
   * until FbState or FbValue changes.
   */
  public void started()
  {
    usercommand();
  }

  @Override
  public void changed(Property p, Context cx)
  {
    // Changes arriving while loading are dropped; started() covers userCmd for that window.
    if(!(isRunning()))
    {
      return;
    }

    if(p.equals(userCmd))
    {
      usercommand();
    }
    if(p.equals(FbState) || p.equals(FbValue))
    {
      feedbackcov();
    }
  }

  void feedbackcov()
  {
    double fbvalue = getFbValue().getValue();
    int fbstate = getFbState().getValue().getOrdinal();
    // Feedback overwrites both outputs, so whichever of userCmd or feedback changed last decides
    // outValue and outState.
    getOutValue().setValue(fbvalue);
    getOutState().setValue(getFbState().getValue());
    // A zero value or a state ordinal of 0 means not running, whatever the other field says.
    getFanRunning().setValue(!(fbvalue==0 || fbstate==0));
    // fanOff looks at the value alone; a value of 0 with the state on still sets it.
    getFanOff().setValue(fbvalue==0);
    // Exact matches only: 33 or 34 (the value LOW writes to outValue), 66 or 67 (the value MED
    // writes) and 100.
    getFanLow().setValue((fbvalue==33 || fbvalue==34) && fbstate!=0);
    getFanMed().setValue((fbvalue==66 || fbvalue==67) && fbstate!=0);
    getFanHi().setValue(fbvalue==100 && fbstate!=0);
    // fanAuto depends on the state alone and is set only for an ordinal of -1.
    getFanAuto().setValue(fbstate== -1);
    // The cast binds before the division: 0-32 gives 0, 33-65 gives 1, 66-98 gives 2 and 99-100
    // gives 3, shown as OFF to HI through fanSpeedFacets. AUTO (4) is never produced; 34, as LOW
    // writes, maps to 1.
    getFanSpeed().setValue(BDynamicEnum.make((int)fbvalue/33));
  }

  /**
   * Maps the command ordinal to an output value and Lon state. OFF and AUTO both write 1 and
   * differ only in state. An ordinal outside 0-4 matches no case and leaves both outputs
   * unchanged.
   */
  void usercommand()
  {
    switch(getUserCmd().getValue().getOrdinal())
    {
      case BFanSpeedEnum.OFF:
              getOutValue().setValue(1);
              getOutState().setValue(BLonStateEnum.stOff);
            break;
      case BFanSpeedEnum.LOW:
            getOutValue().setValue(34);
            getOutState().setValue(BLonStateEnum.stOn);
            break;
      case BFanSpeedEnum.MED:
            getOutValue().setValue(67);
            getOutState().setValue(BLonStateEnum.stOn);
            break;
      case BFanSpeedEnum.HI:
            getOutValue().setValue(100);
            getOutState().setValue(BLonStateEnum.stOn);
            break;
      case BFanSpeedEnum.AUTO:
            getOutValue().setValue(1);
            getOutState().setValue(BLonStateEnum.stNul);
            break;
    }
  }

  @Override
  public String toString(Context cx)
  {
    // Only outState appears in the display string.
    return getOutState().toString();
  }

  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  private static final BIcon icon = BIcon.std("control/control.png");

}
