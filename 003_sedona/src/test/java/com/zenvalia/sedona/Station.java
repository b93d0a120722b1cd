package com.zenvalia.sedona;

import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.sedonanet.driver.BSedonaDevice;
import com.tridium.sedonanet.driver.BSedonaNetwork;
import com.tridium.sedonanet.driver.comm.SoxDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

import sedona.Component;
import sedona.Schema;
import sedona.manifest.KitManifest;
import sedona.offline.OfflineApp;

/** One started station for the tests, and stand-in Sedona devices on networks in it. */
public final class Station
{
  private static BStation station;
  private static int count;

  public static synchronized <T extends BComponent> T mount(T c)
  {
    if (station == null)
    {
      station = new BStation();
      station.start();
    }
    station.add("c" + (++count), c);
    return c;
  }

  /** An app of the sys kit and one more kit holding the given types. */
  public static OfflineApp app(String kit, String version, String... types)
  {
    return new OfflineApp(new Schema(new KitManifest("sys", 0x5151, "1.0", "Component meta:int", "App:Component save() deviceName:str appName:str",
      "PlatformService:Component deleteFile(str)"),
      new KitManifest(kit, kit.hashCode(), version, types)));
  }

  /** A device answering from app, on a network of its own; kids go under it before it is mounted. */
  public static BSedonaDevice device(OfflineApp app, File files, BComponent... kids)
  {
    BSedonaDevice d = new BSedonaDevice();
    d.setSoxDevice(app == null ? null : new SoxDevice(app, files));
    for (BComponent k : kids) d.add(null, k);
    BSedonaNetwork n = new BSedonaNetwork();
    n.add("device", d);
    mount(n);
    return (BSedonaDevice)n.get("device");
  }

  /** The station's view of an app's component and those under it. */
  public static BSedonaComponent mirror(Component c)
  {
    BSedonaComponent m = new BSedonaComponent(c);
    for (Component k : c.getChildren()) m.add(k.name(), mirror(k));
    return m;
  }

  /** The station's view of an app's component on a device, through a SOX session with it. */
  public static BSedonaComponent sox(OfflineApp app, File files, String path)
  {
    return (BSedonaComponent)BOrd.make("slot:" + path).get(new BSoxSession(new SoxDevice(app, files)).getSpace().getRootComponent());
  }

  /** Opens the view of ontrolSedonaUtil on the object, as a shell of Workbench does. */
  @SuppressWarnings("unchecked")
  public static <T extends BWbView> T open(BObject o, String view) { return (T)new BWbShell().open(o, "ontrolSedonaUtil:" + view); }

  /** The widgets of a class under root, in order, as the person sees them. */
  public static <T extends BWidget> List<T> widgets(BWidget root, Class<T> cls)
  {
    List<T> list = new ArrayList<T>();
    for (BComponent k : root.getChildComponents())
    {
      if (cls.isInstance(k)) list.add(cls.cast(k));
      if (k instanceof BWidget) list.addAll(widgets((BWidget)k, cls));
    }
    return list;
  }

  /** The button of that text under w. */
  public static BButton button(BWidget w, String text)
  {
    for (BButton b : widgets(w, BButton.class)) if (b.getText().equals(text)) return b;
    throw new AssertionError("no button " + text);
  }

  public static boolean await(BooleanSupplier done) throws InterruptedException
  {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    return done.getAsBoolean();
  }

  private Station() {}
}
