package example;

import java.io.File;

import javax.baja.control.BNumericWritable;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

import com.dalnoRen.misc.BSnvtSwitchBooleanWritable;
import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.sedonanet.driver.BSedonaDevice;
import com.tridium.sedonanet.driver.BSedonaNetwork;
import com.tridium.sedonanet.driver.comm.SoxDevice;
import com.zenvalia.conversion.BStatusNumericToBits;
import com.zenvalia.ext.BForceSetNumeric;
import com.zenvalia.misc.BBooleanDelayR;
import com.zenvalia.misc.BSunAngle;
import com.zenvalia.sedona.driver.BOntSedonaScheduleDeviceExt;
import com.zenvalia.sedona.driver.BOntSedonaScheduleExport;
import sedona.Component;
import sedona.Schema;
import sedona.manifest.KitManifest;
import sedona.offline.OfflineApp;

/**
 * Does the host's part: starts a station, mounts one component of each part, invokes an
 * action, lets a timer run, opens a view of a Sedona device component and prints what comes back.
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
    // a timer: the boolean delay switches its out 100 ms after its in turns true
    BBooleanDelayR delay = new BBooleanDelayR(); delay.setOnDelay(BRelTime.make(100)); station.add("delay", delay);
    delay.setIn(new BStatusBoolean(true)); boolean before = delay.getOut().getValue(); Thread.sleep(300);
    synchronized (Clock.LOCK) { System.out.println("delay out: " + before + " at once, " + delay.getOut().getValue() + " after 300 ms"); }

    // kitDalnoRen: a SNVT_switch writable writes its set value to the Lon points; the device answers on the feedback points.
    BSnvtSwitchBooleanWritable sw = new BSnvtSwitchBooleanWritable();
    station.add("switch", sw);
    sw.set(BBoolean.TRUE);
    sw.getNvoFbValue().getProxyExt().readOk(new BStatusNumeric(100));
    sw.getNvoFbState().getProxyExt().readOk(new BStatusEnum(BDynamicEnum.make(1)));
    System.out.println("switch wrote " + sw.getNviValue().getOut() + ", out: " + sw.getOut() + ", level " + sw.getActLevel().getValue().getOrdinal());

    // ontrolSedonaUtil: a weekly schedule (Monday 08:00-17:00 on) exported to a stand-in Sedona device's schedule component.
    OfflineApp app = new OfflineApp(new Schema(new KitManifest("sys", 1, "1.0", "Component meta:int", "App:Component save()"), new KitManifest(
      "ontrolSchedule", 2, "1.0.1", "boolSchedule1:sys::Component out:bool enable:bool start1:short stop1:short day1:byte")));
    Component sched = app.add(app, "sched", "ontrolSchedule::boolSchedule1");
    BSedonaDevice device = new BSedonaDevice();
    device.setSoxDevice(new SoxDevice(app, new File(Sys.getBajaHome(), "sedonaDevice")));
    BOntSedonaScheduleDeviceExt schedules = new BOntSedonaScheduleDeviceExt();
    BOntSedonaScheduleExport export = (BOntSedonaScheduleExport)schedules.makeExport("weekly");
    export.setSedonaComponentId(sched.id());
    ((BWeekSchedule)export.getSchedule().getSchedule().getSchedules()[1]).get(BWeekday.monday).add(null, new BTimeSchedule(BTime.make(8, 0, 0), BTime.make(17, 0, 0), new BStatusBoolean(true)));
    schedules.add("export", export);
    device.add("schedules", schedules);
    BSedonaNetwork network = new BSedonaNetwork();
    network.add("device", device);
    station.add("sedona", network);
    schedules.updateSubordinates();
    System.out.println("schedule export " + export.getStatus() + ", device: " + sched);
    // Workbench opens the view the registry offers for the device's schedule component, through a SOX session.
    BWbView view = new BWbShell().open(new BSoxSession(device.getSoxDevice()).getSpace().getRootComponent().get("sched"), "ontrolSedonaUtil:WeeklyScheduleView");
    System.out.println(view.getType() + " shows: " + texts(view));

    synchronized (Clock.LOCK) { station.stop(); }
  }

  static String texts(BWidget w)
  {
    String s = "";
    for (BWidget k : w.getChildWidgets()) s += (k instanceof BTextField ? ((BTextField)k).getText() + " " : "") + texts(k);
    return s;
  }
}
