// Plain stand-in for the Niagara host, not the host.
package javax.baja.lonworks.proxy;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A proxy ext bound to a field (targetName) of a network variable (targetComp) of a Lon device. */
public abstract class BLonProxyExt extends BAbstractProxyExt
{
  public static final Property targetComp = newProperty(0, "", null);
  public static final Property targetName = newProperty(0, "", null);
  public static final Property deviceFacets = newProperty(0, BFacets.DEFAULT, null);

  public String getTargetComp() { return getString(targetComp); }
  public void setTargetComp(String v) { setString(targetComp, v, null); }
  public String getTargetName() { return getString(targetName); }
  public void setTargetName(String v) { setString(targetName, v, null); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonProxyExt.class);
}
