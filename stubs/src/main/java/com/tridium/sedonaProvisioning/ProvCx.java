// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning;

import com.tridium.nsedona.sox.BSoxSession;
import javax.baja.file.FilePath;
import javax.baja.sys.Context;

/** What a provisioning task works with: the platform session and the local provisioning store. */
public class ProvCx
{
  public ProvCx(BSoxSession session, Context cx)
  {
    this.session = session;
    this.cx = cx;
  }

  public BSoxSession session() { return session; }
  public Context getContext() { return cx; }
  public ProvStore getProvStore() { return STORE; }

  /** The local folder of provisioning files: "sedona" under the baja home. */
  public static class ProvStore
  {
    public FilePath getStoreRoot() { return new FilePath("!sedona"); }
  }

  private static final ProvStore STORE = new ProvStore();
  private final BSoxSession session;
  private final Context cx;
}
