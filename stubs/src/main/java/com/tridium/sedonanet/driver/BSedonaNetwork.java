// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonanet.driver;

import com.tridium.sedonanet.driver.comm.SoxComm;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import javax.baja.sys.*;

/** The Sedona network: its devices, their SOX line, and a thread for posted work. */
public class BSedonaNetwork extends BComponent
{
  public SoxComm comm() { return comm; }

  /** Runs the work later on the network's thread, one at a time, under the station lock. */
  public void postAsync(final Runnable work)
  {
    async.execute(new Runnable()
    {
      public void run()
      {
        try { synchronized (Clock.LOCK) { work.run(); } }
        catch (RuntimeException e) { System.err.println("[sedona] posted work failed: " + e); }
      }
    });
  }

  private final SoxComm comm = new SoxComm();
  private final ExecutorService async = Executors.newSingleThreadExecutor(new ThreadFactory()
  {
    public Thread newThread(Runnable r)
    {
      Thread t = new Thread(r, "sedona-async");
      t.setDaemon(true);
      return t;
    }
  });

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSedonaNetwork.class);
}
