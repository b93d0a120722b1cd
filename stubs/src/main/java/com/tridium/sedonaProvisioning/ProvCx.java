// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning;

import com.tridium.nsedona.env.SedonaEnv;
import com.tridium.nsedona.sox.SoxPlatformSession;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.sys.Context;
import sedona.sox.SoxFile;

/**
 * What a provisioning task works with: the platform session, its file transfer, the local
 * Sedona environment and provisioning store, and the logs told of the task's progress.
 */
public class ProvCx
{
  public ProvCx(SoxPlatformSession session, Context cx)
  {
    this.session = session;
    this.cx = cx;
  }

  public SoxPlatformSession session() { return session; }
  public ProvStore getProvStore() { return STORE; }
  public SedonaEnv env() { return ENV; }
  public FileTransfer fileTransfer() { return transfer; }

  public void addLog(IProvLog log) { logs.add(log); }

  /** Tells each log. */
  public void log(String msg) { for (IProvLog l : logs) l.log(msg); }

  /** Told what a task does, and how far it is (0 to 1). */
  public interface IProvLog
  {
    void log(String msg);
    void log(String msg, double progress);
  }

  /** Files to and from the device's store, by their path there. */
  public class FileTransfer
  {
    public void getFile(String uri, SoxFile file) throws Exception { session.client.getFile(uri, file, null, null); }
    public void putFile(SoxFile file, String uri) throws Exception { session.client.putFile(uri, file, null, null); }
  }

  /** The local folder of provisioning files: "sedona" under the baja home. */
  public static class ProvStore
  {
    public FilePath getStoreRoot() { return new FilePath("!sedona"); }
    public BFileSystem getFileSpace() { return BFileSystem.INSTANCE; }
  }

  private static final ProvStore STORE = new ProvStore();
  private static final SedonaEnv ENV = new SedonaEnv();
  private final SoxPlatformSession session;
  private final Context cx;
  private final FileTransfer transfer = new FileTransfer();
  private final List<IProvLog> logs = new CopyOnWriteArrayList<IProvLog>();
}
