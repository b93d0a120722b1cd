package com.zenvalia.misc;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/**
 * BSunAngle is used to calculate Sun Angle. 
 * Can calculate elevation (-90 to 90 degrees) and azimuth (0-360 degrees)
 * of the position of the sun based on time and location data.
 * 
 * Provide Latitude, Longitude, and AbsTime data
 * It assumes your system's time and timezone are set correctly for correct results.
 *
 * This is a simplified approximation. 
 */
public class BSunAngle 
    extends BComponent
{
	
  /* @@ BEGIN-PROPERTIES -- DO NOT EDIT THIS BLOCK! @@ */
  public static final Property sunElevation; 
  static {      
    sunElevation = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, 
                               new BStatusNumeric(0.0),
                               BFacets.makeNumeric(UnitDatabase.getUnit("degrees angular"),0,-90.0,90.0));
  } 
  public BStatusNumeric getSunElevation() { return (BStatusNumeric) get(sunElevation); } 
  public void setSunElevation(BStatusNumeric v) { set(sunElevation, v, null); } 
       
  public static final Property sunAzimuth; 
  static {      
    sunAzimuth = newProperty(Flags.SUMMARY | Flags.TRANSIENT | Flags.READONLY, 
                             new BStatusNumeric(0.0),
                             BFacets.makeNumeric(UnitDatabase.getUnit("degrees angular"),0,0.0,360.0));
  } 
  public BStatusNumeric getSunAzimuth() { return (BStatusNumeric) get(sunAzimuth); } 
  public void setSunAzimuth(BStatusNumeric v) { set(sunAzimuth, v, null); } 
       
  public static final Property time; 
  static {      
    time = newProperty(Flags.SUMMARY | Flags.TRANSIENT, 
                       BAbsTime.make(),
                       null);
  } 
  public BAbsTime getTime() { return (BAbsTime) get(time); } 
  public void setTime(BAbsTime v) { set(time, v, null); } 
       
  public static final Property longitude; 
  static {      
    longitude = newProperty(Flags.OPERATOR, 
                            29.0f,
                            BFacets.makeNumeric(UnitDatabase.getUnit("degrees angular"),1,-180.0, 180.0));
  } 
  public float getLongitude() { return getFloat(longitude); } 
  public void setLongitude(float v) { setFloat(longitude, v, null); } 
       
  public static final Property latitude; 
  static {      
    latitude = newProperty(Flags.OPERATOR, 
                           41.0f,
                           BFacets.makeNumeric(UnitDatabase.getUnit("degrees angular"),1,-90.0, 90.0));
  } 
  public float getLatitude() { return getFloat(latitude); } 
  public void setLatitude(float v) { setFloat(latitude, v, null); } 
       
  public static final Property tips; 
  static {      
    tips = newProperty(Flags.READONLY, 
                       "This is a simplified calculation, sufficient for most building applications.\n\n"+
                       "LONGITUDE: negative West of Greenwich and positive East of Greenwich.\n\n"+
                       "Time zone and DST definitions in system must be correctly set for SHA calculation.\n"+
                       "(Tip: Try feeding the time of sun rise and sun set into the component. Sun Elevation should be close to zero)\n\n"+
                       "The Azimuth Angle is calculated relative to North. If building is not aligned to north,\n"+
                       "you can add/subtract the deviation to get AZ relative to building.",
                       BFacets.make("multiLine", BBoolean.TRUE,
                                    "fieldWidth", BInteger.make(100)));
  } 
  public String getTips() { return getString(tips); } 
  public void setTips(String v) { setString(tips, v, null); } 
       
  //@@ END-PROPERTIES -- DO NOT EDIT THIS BLOCK.    
      

  /* @@ BEGIN-TYPE -- DO NOT EDIT THIS BLOCK! @@ */
  public static final Type TYPE = Sys.loadType(BSunAngle.class);
   
  /**
   * @return This object's statically bound Type
   */
  public Type getType() { return TYPE; }
  //@@ END-TYPE -- DO NOT EDIT THIS BLOCK.  
  
  
  /*------------------------------------------------------------
   * changed
   ***********************************************************/

  public void changed(Property property, Context context)
  {
    // don't do anything until we are running
    if (!isRunning()){ return; }       
    // recalculate when an input changes
    if (property.equals(latitude)  ||
        property.equals(longitude) ||
        property.equals(time))
    {
    	doCalculate();
    }
  }
  
  /*------------------------------------------------------------
   * doCalculate 
   ***********************************************************/
  public void doCalculate(){
  	BAbsTime abstime = getTime();
    // D: day of the year
  	int D = abstime.getDayOfYear();
  	// UT: hours since midnight UTC
  	double UT  = (abstime.getTimeOfDayMillis() - abstime.getTimeZoneOffset())/1000.0/60.0/60.0;      
  	double L   = getLongitude();    // neg West, pos East.
    double B   = getLatitude()*3.1416/180.0;	// Latitude, negative South,positive North. 

    // calculate SHA:      
    double tp = 360.0/365.25*(D + UT/24.0)*3.1416/180.0;
    double EOT = 0.396372-22.91327*Math.cos(tp)+4.02543*Math.sin(tp)-0.387205*Math.cos(2*tp)+0.051967*Math.sin(2*tp)-0.154527*Math.cos(3*tp)+0.084798*Math.sin(3*tp);    
    
    double EOT2 = EOT * 3.1416/180.0;
    double GHA = 0.004297+ 0.107029*Math.cos(tp)- 1.837877*Math.sin(tp)- 0.837378*Math.cos(2*tp)- 2.340475*Math.sin(2*tp);
    double SHA =( ( (UT - 12) * 15) + L + GHA );
    SHA = (SHA > 180) ? SHA-360 : SHA;
    SHA = (SHA < -180) ? SHA+360 : SHA;
    SHA = SHA *3.1416/180.0;
    // calculate ZENITH:               
    double ZENITH = Math.acos(Math.sin(B)*Math.sin(EOT2) + Math.cos(B)*Math.cos(EOT2)*Math.cos(SHA));
   
    // Elevation angle: 0 is at horizon, 90 is above your head:     
    double EA = 90.0 - ZENITH*180.0/3.1416;
   
    // Azimuth angle:    
    double AZ = Math.acos(( Math.sin(EOT2)-Math.sin(B)*Math.cos(ZENITH) ) / ( Math.cos(B)*Math.sin(ZENITH) ))*180.0/3.1416;
    AZ = (SHA > 0) ? 360 - AZ : AZ;        

    getSunElevation().setValue(EA);
    getSunAzimuth().setValue(AZ);
    
  }
  
} // Class:BSunAngle
