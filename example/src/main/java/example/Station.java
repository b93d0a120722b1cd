package example;

import javax.baja.control.BNumericWritable;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BStation;
import javax.baja.sys.Clock;

import com.dalnoRen.misc.BSnvtSwitchBooleanWritable;
import com.zenvalia.conversion.BStatusNumericToBits;
import com.zenvalia.ext.BForceSetNumeric;
import com.zenvalia.misc.BSunAngle;

/**
 * Does the host's part: starts a station, mounts one component of each part, invokes an
 * action, lets a timer run and prints what comes back.
 */
public class Station
{
  public static void main(String[] args) throws Exception
  {
    BStation station = new BStation();
    station.start();

    // kitOntrol: a writable whose fallback a ForceSetNumeric sets, its out linked into a bit splitter.
    BNumericWritable point = new BNumericWritable();
    point.add("forceSet", new BForceSetNumeric());
    station.add("point", point);
    BStatusNumericToBits bits = new BStatusNumericToBits();
    station.add("bits", bits);
    bits.add("inLink", bits.makeLink(point, BNumericWritable.out, BStatusNumericToBits.in, null));
    ((BForceSetNumeric)point.get("forceSet")).forceSet(BDouble.make(5));
    System.out.println("point out: " + point.getOut());
    System.out.println("bits 0..2: " + bits.getBit0().getValue() + " " + bits.getBit1().getValue() + " " + bits.getBit2().getValue());
    BSunAngle sun = new BSunAngle(); station.add("sun", sun); sun.setTime(BAbsTime.now());
    System.out.println("sun at 41N 29E now: elevation " + sun.getSunElevation().getValue() + ", azimuth " + sun.getSunAzimuth().getValue());

    // kitDalnoRen: a SNVT_switch writable writes its set value to the Lon points; the device answers on the feedback points.
    BSnvtSwitchBooleanWritable sw = new BSnvtSwitchBooleanWritable();
    station.add("switch", sw);
    sw.set(BBoolean.TRUE);
    sw.getNvoFbValue().getProxyExt().readOk(new BStatusNumeric(100));
    sw.getNvoFbState().getProxyExt().readOk(new BStatusEnum(BDynamicEnum.make(1)));
    System.out.println("switch wrote " + sw.getNviValue().getOut() + ", out: " + sw.getOut() + ", level " + sw.getActLevel().getValue().getOrdinal());

    synchronized (Clock.LOCK) { station.stop(); }
  }
}
