// Plain stand-in for the Niagara host, not the host.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** The time, and timers that invoke a component's action on a timer thread. */
public final class Clock
{
  public static long millis() { return System.currentTimeMillis(); }
  public static long ticks() { return System.nanoTime() / 1000000L; }
  public static BAbsTime time() { return BAbsTime.now(); }

  public static Ticket schedule(BComponent target, BRelTime delay, Action action, BValue arg)
  {
    Ticket t = new Ticket(target, action, arg, false);
    t.future = timer.schedule(t, Math.max(0, delay.getMillis()), TimeUnit.MILLISECONDS);
    return t;
  }

  public static Ticket schedulePeriodically(BComponent target, BRelTime period, Action action, BValue arg)
  {
    Ticket t = new Ticket(target, action, arg, true);
    long ms = Math.max(1, period.getMillis());
    t.future = timer.scheduleAtFixedRate(t, ms, ms, TimeUnit.MILLISECONDS);
    return t;
  }

  /** A scheduled action; cancel() stops it. */
  public static class Ticket implements Runnable
  {
    Ticket(BComponent target, Action action, BValue arg, boolean periodic)
    {
      this.target = target;
      this.action = action;
      this.arg = arg;
      this.periodic = periodic;
    }

    public void cancel() { cancelled = true; if (future != null) future.cancel(false); }

    public void run()
    {
      if (cancelled) return;
      fired = true;
      try
      {
        synchronized (LOCK) { target.invoke(action, arg, null); }
      }
      catch (RuntimeException e) { Sys.log("timer " + action, e); }
    }

    private final BComponent target;
    private final Action action;
    private final BValue arg;
    private final boolean periodic;
    private volatile boolean cancelled, fired;
    ScheduledFuture<?> future;
  }

  /** Timer callbacks run one at a time under this lock. */
  public static final Object LOCK = new Object();

  private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
  {
    public Thread newThread(Runnable r)
    {
      Thread t = new Thread(r, "host-clock");
      t.setDaemon(true);
      return t;
    }
  });

  private Clock() {}
}
