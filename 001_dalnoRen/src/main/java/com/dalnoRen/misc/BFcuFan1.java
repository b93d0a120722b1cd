package com.dalnoRen.misc;

import com.dalnoRen.enums.BFanSpeedEnum;

import javax.baja.lonworks.enums.BLonStateEnum;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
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
 * BFcuFan1 controls off, low, med, high and automatic fan speed operations.
 * The user command (or the execute action) drives outValue and outState;
 * the feedback value and state set the fan status flags and the fanSpeed enum.
 */
public class BFcuFan1
  extends BComponent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Action execute = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the <code>execute</code> action.
   * @see com.dalnoRen.misc.BFcuFan1#execute
   */
  public void execute() { invoke(execute, null, null); }
  
////////////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////////////
  /**
   * Slot for the <code>userCmd</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#getUserCmd
   * @see com.dalnoRen.misc.BFcuFan1#setUserCmd
   */
  public static final Property userCmd = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusEnum(), BFacets.makeEnum(BEnumRange.make(BFanSpeedEnum.TYPE)));

  /** Get the <code>userCmd</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#userCmd
   */
  public BStatusEnum getUserCmd() { return (BStatusEnum)get(userCmd); }

  /** Set the <code>userCmd</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#userCmd
   */
  public void setUserCmd(BStatusEnum v) { set(userCmd,v,null); }

////////////////////////////////////////////////////////////////
// Property - FbState
////////////////////////////////////////////////////////////////
  /**
   * Slot for the <code>FbState</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#getFbState
   * @see com.dalnoRen.misc.BFcuFan1#setFbState
   */
  public static final Property FbState = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusEnum(), BFacets.makeEnum(BEnumRange.make(BLonStateEnum.TYPE)));

  /** Get the <code>FbState</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#FbState
   */
  public BStatusEnum getFbState() { return (BStatusEnum)get(FbState); }

  /** Set the <code>FbState</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#FbState
   */
  public void setFbState(BStatusEnum v) { set(FbState, v, null); }

  public static final Property FbValue = newProperty(Flags.SUMMARY | Flags.TRANSIENT, new BStatusNumeric(), BFacets.makeNumeric(UnitDatabase.getUnit( "percent" ), 1, 0.0, 100.0));

  public BStatusNumeric getFbValue() { return (BStatusNumeric)get(FbValue); }

  public void setFbValue(BStatusNumeric v) { set(FbValue, v, null); }

  /**
   * Slot for the <code>outState</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#getOutState 
   * @see com.dalnoRen.misc.BFcuFan1#setOutState 
   */
  public static final Property outState = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(),BFacets.makeEnum(BEnumRange.make(BLonStateEnum.TYPE)));

  /** Get the <code>outState</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#outState
   */
  public BStatusEnum getOutState() { return (BStatusEnum)get(outState); }

  /** Set the <code>outState</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#outState
   */
  public void setOutState(BStatusEnum v) { set(outState,v,null); }

  /**
   * Slot for the <code>outValue</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#getOutValue 
   * @see com.dalnoRen.misc.BFcuFan1#setOutValue 
   */
  public static final Property outValue = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, new BStatusNumeric(), BFacets.makeNumeric(UnitDatabase.getUnit( "percent" ), 1, 0.0, 100.0));

  /** Get the <code>outValue</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#outValue
   */
  public BStatusNumeric getOutValue() { return (BStatusNumeric)get(outValue); }

  /** Set the <code>outValue</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#outValue
   */
  public void setOutValue(BStatusNumeric v) { set(outValue,v,null); }

  public static final Property fanRunning = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanRunning.
   * @see com.dalnoRen.misc.BFcuFan1#fanRunning
   */
  public BStatusBoolean getFanRunning() { return (BStatusBoolean)get(fanRunning); }

  /** Set fanRunning.
   * @see com.dalnoRen.misc.BFcuFan1#fanRunning
   */
  public void setFanRunning(BStatusBoolean v) { set(fanRunning,v,null); }

  public static final Property fanOff = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanOff.
   * @see com.dalnoRen.misc.BFcuFan1#fanOff
   */
  public BStatusBoolean getFanOff() { return (BStatusBoolean)get(fanOff); }

  /** Set fanOff.
   * @see com.dalnoRen.misc.BFcuFan1#fanOff
   */
  public void setFanOff(BStatusBoolean v) { set(fanOff,v,null); }

  public static final Property fanLow = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanLow.
   * @see com.dalnoRen.misc.BFcuFan1#fanLow
   */
  public BStatusBoolean getFanLow() { return (BStatusBoolean)get(fanLow); }

  /** Set fanLow.
   * @see com.dalnoRen.misc.BFcuFan1#fanLow
   */
  public void setFanLow(BStatusBoolean v) { set(fanLow,v,null); }

  public static final Property fanMed = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanMed.
   * @see com.dalnoRen.misc.BFcuFan1#fanMed
   */
  public BStatusBoolean getFanMed() { return (BStatusBoolean)get(fanMed); }

  /** Set fanMed.
   * @see com.dalnoRen.misc.BFcuFan1#fanMed
   */
  public void setFanMed(BStatusBoolean v) { set(fanMed,v,null); }

  public static final Property fanHi = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanHi.
   * @see com.dalnoRen.misc.BFcuFan1#fanHi
   */
  public BStatusBoolean getFanHi() { return (BStatusBoolean)get(fanHi); }

  /** Set fanHi.
   * @see com.dalnoRen.misc.BFcuFan1#fanHi
   */
  public void setFanHi(BStatusBoolean v) { set(fanHi,v,null); }

  /**
   * Slot for the <code>fanAutoFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#getFanAutoFacets
   * @see com.dalnoRen.misc.BFcuFan1#setFanAutoFacets
   */
  public static final Property fanAutoFacets = newProperty(0, BFacets.makeBoolean("Auto", "Fixed"),null);

  /** Get the <code>fanAutoFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#fanAutoFacets
   */
  public BFacets getFanAutoFacets() { return (BFacets)get(fanAutoFacets); }

  /** Set the <code>fanAutoFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#fanAutoFacets
   */
  public void setFanAutoFacets(BFacets v) { set(fanAutoFacets,v,null); }

  public static final Property fanAuto = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusBoolean(),null);

  /** Get fanAuto.
   * @see com.dalnoRen.misc.BFcuFan1#fanAuto
   */
  public BStatusBoolean getFanAuto() { return (BStatusBoolean)get(fanAuto); }

  /** Set fanAuto.
   * @see com.dalnoRen.misc.BFcuFan1#fanAuto
   */
  public void setFanAuto(BStatusBoolean v) { set(fanAuto,v,null); }

  /**
   * Slot for the <code>fanSpeedFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#getFanSpeedFacets
   * @see com.dalnoRen.misc.BFcuFan1#setFanSpeedFacets
   */
  public static final Property fanSpeedFacets = newProperty(0, BFacets.makeEnum(BEnumRange.make(BFanSpeedEnum.TYPE)),null);

  /** Get the <code>fanSpeedFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#fanSpeedFacets
   */
  public BFacets getFanSpeedFacets() { return (BFacets)get(fanSpeedFacets); }

  /** Set the <code>fanSpeedFacets</code> property.
   * @see com.dalnoRen.misc.BFcuFan1#fanSpeedFacets
   */
  public void setFanSpeedFacets(BFacets v) { set(fanSpeedFacets,v,null); }

  public static final Property fanSpeed = newProperty(Flags.TRANSIENT | Flags.READONLY, new BStatusEnum(),null);

  /** Get fanSpeed.
   * @see com.dalnoRen.misc.BFcuFan1#fanSpeed
   */
  public BStatusEnum getFanSpeed() { return (BStatusEnum)get(fanSpeed); }

  /** Set fanSpeed.
   * @see com.dalnoRen.misc.BFcuFan1#fanSpeed
   */
  public void setFanSpeed(BStatusEnum v) { set(fanSpeed,v,null); }


////////////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////////////
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFcuFan1.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////
  @Override 
  public BFacets getSlotFacets(Slot slot)
  {
      // fanSpeed and fanAuto carry null facets of their own, so their display facets come from the
      // editable fanSpeedFacets and fanAutoFacets properties.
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

  public void started()
  {
    // Re-applies userCmd at start because changed() ignores events until running. With the
    // shifting in usercommand, a saved outValue of 33 under LOW becomes 32 after a restart.
    usercommand();
  }

  @Override
  public void changed(Property p, Context cx)
  {
    // Changes arriving while loading are dropped; started() applies userCmd afterwards.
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

  /**
   * Recomputes the status flags from feedback. Unlike BFcuFan, outValue and outState are left as
   * usercommand last wrote them.
   */
  void feedbackcov()
  {
    double fbvalue = getFbValue().getValue();
    int fbstate = getFbState().getValue().getOrdinal();
    // A zero value or a state ordinal of 0 clears fanRunning regardless of the other field.
    getFanRunning().setValue(!(fbvalue==0 || fbstate==0));
    getFanOff().setValue(fbvalue==0);
    // Bands are (0,33], (33,66] and (66,100], each also needing a nonzero state ordinal. A value
    // of 0 sets only fanOff, and a value above 100 sets no band.
    getFanLow().setValue(0 < fbvalue && fbvalue<=33 && fbstate!=0);
    getFanMed().setValue(33 < fbvalue && fbvalue<=66 && fbstate!=0);
    getFanHi().setValue(66 < fbvalue && fbvalue<=100 && fbstate!=0);
    // Set only for a state ordinal of -1, independent of the value.
    getFanAuto().setValue(fbstate== -1);
    // The same bands as the flags: 0 gives 0, (0,33] gives 1, (33,66] gives 2 and above 66
    // gives 3.
    getFanSpeed().setValue(BDynamicEnum.make(Math.min(3, (int)Math.ceil(fbvalue/33))));
  }

  void usercommand()
  {
    // Read before the switch so each case compares against the output as it stood before this
    // command.
    double outvalue = getOutValue().getValue();
    // each command shifts its value by one when the output is already at it
    switch(getUserCmd().getValue().getOrdinal())
    {
      case BFanSpeedEnum.OFF:
            getOutValue().setValue(0);
            // OFF keeps the value at 0 but alternates the state. An output that is off (ordinal 0)
            // is switched to stOn, anything else to stOff. Two OFF commands in a row starting from
            // on end with the state on.
            getOutState().setValue(getOutState().getValue().getOrdinal()==0 ? BLonStateEnum.stOn : BLonStateEnum.stOff); 
            break;
      case BFanSpeedEnum.LOW:
            // Repeated LOW alternates 33, 32, 33; MED likewise alternates 66 and 65.
            getOutValue().setValue(33-(outvalue == 33 ? 1 : 0));
            getOutState().setValue(BLonStateEnum.stOn);
            break;
      case BFanSpeedEnum.MED:
            getOutValue().setValue(66-(outvalue == 66 ? 1 : 0) );
            getOutState().setValue(BLonStateEnum.stOn);
            break;
      case BFanSpeedEnum.HI:
            // Repeated HI alternates 100 and 99, both within 0-100.
            getOutValue().setValue(100-(outvalue == 100 ? 1 : 0));
            getOutState().setValue(BLonStateEnum.stOn);
            break;
      case BFanSpeedEnum.AUTO:
            // Repeated AUTO alternates 0 and 1, always with stNul.
            getOutValue().setValue(0+(outvalue==0? 1 : 0));
            getOutState().setValue(BLonStateEnum.stNul);
            break;
    }
  }

  /**
   * Re-runs usercommand with the unchanged userCmd. Each case shifts a value already in place, so
   * every execute writes a different outValue, or for OFF a different state.
   */
  public void doExecute()
  {
     usercommand();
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
