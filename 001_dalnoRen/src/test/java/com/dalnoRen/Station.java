package com.dalnoRen;

import java.util.function.BooleanSupplier;

import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Clock;

/** One started station for the tests; mount() adds a component to it as the host would. */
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

  /** A station restart: the component is stopped, and after downMillis a copy of what it saved is mounted. */
  @SuppressWarnings("unchecked")
  public static synchronized <T extends BComponent> T restart(T c, long downMillis) throws InterruptedException
  {
    T copy = (T)c.newCopy();
    station.remove(c.getPropertyInParent());
    Thread.sleep(downMillis);
    return mount(copy);
  }

  /** Waits up to 5 s for a timer to make the condition true. */
  public static boolean await(BooleanSupplier condition) throws InterruptedException
  {
    for (int i = 0; i < 500; i++)
    {
      synchronized (Clock.LOCK) { if (condition.getAsBoolean()) return true; }
      Thread.sleep(10);
    }
    return false;
  }

  private Station() {}
}
