package com.zenvalia;

import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;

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

  private Station() {}
}
