// Plain stand-in for the Sedona framework, not the framework.
package sedona.sox;

import com.tridium.sedonanet.driver.comm.SoxDevice;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import sedona.Component;
import sedona.Schema;
import sedona.Slot;
import sedona.Str;
import sedona.Type;
import sedona.Value;

/**
 * A SOX client of a device: it reads and invokes on the device's app and gets and puts files of
 * its file store (paths relative to the store).
 */
public class SoxClient
{
  public SoxClient(SoxDevice device) { this.device = device; }

  public Schema readSchema() { return device.app.schema; }

  public SoxComponent loadApp() throws SoxException { return load(new int[] {0})[0]; }

  public SoxComponent[] load(int[] ids) throws SoxException
  {
    SoxComponent[] a = new SoxComponent[ids.length];
    synchronized (device)
    {
      for (int i = 0; i < ids.length; i++) a[i] = new SoxComponent(ids[i], comp(ids[i]).type, comp(ids[i]).name());
    }
    return a;
  }

  public SoxComponent load(int id) throws SoxException { return load(new int[] {id})[0]; }

  /** The ids of the components of the type (or a type based on it), in id order. */
  public int[] queryService(Type type)
  {
    List<Integer> ids = new ArrayList<Integer>();
    synchronized (device)
    {
      for (int id = 0; id < device.app.maxId(); id++) if (device.app.lookup(id) != null && device.app.lookup(id).type.is(type)) ids.add(id);
    }
    int[] a = new int[ids.size()];
    for (int i = 0; i < a.length; i++) a[i] = ids.get(i);
    return a;
  }

  public Value readProp(SoxComponent c, Slot slot) throws SoxException { return readProp(c.id(), slot); }

  /** A str property as a Str, a byte one as a Byte. */
  public Value readProp(int compId, Slot slot) throws SoxException
  {
    Object v;
    synchronized (device) { v = comp(compId).get(slot); }
    if (slot.asStr) return Str.make((String)v);
    if (slot.type.id == Type.byteId) return sedona.Byte.make((Integer)v);
    throw new SoxException("cannot read " + slot + " of type " + slot.type);
  }

  public void invoke(int compId, Slot slot, Value arg) throws SoxException
  {
    Object a = arg instanceof Str ? ((Str)arg).val : arg instanceof sedona.Byte ? (Object)((sedona.Byte)arg).val : null;
    try { device.invoke(comp(compId), slot, a); }
    catch (IOException e) { throw new SoxException(e.getMessage()); }
  }

  /**
   * Copies the store's file at uri into file; for a folder ("" is the store), the names in it,
   * sorted, each followed by ';'. Fails when the store has neither.
   */
  public void getFile(String uri, SoxFile file, Map<String, String> headers, ISoxComm.TransferListener listener) throws SoxException, IOException
  {
    byte[] b;
    synchronized (device)
    {
      File f = new File(device.files, uri);
      String[] names = f.list();
      if (!f.isFile() && names == null) throw new SoxException("no file " + uri + " on the device");
      if (f.isFile()) b = Files.readAllBytes(f.toPath());
      else
      {
        StringBuilder s = new StringBuilder();
        java.util.Arrays.sort(names);
        for (String n : names) s.append(n).append(';');
        b = s.toString().getBytes("UTF-8");
      }
    }
    file.write(b);
    if (listener != null) listener.progress(b.length, b.length);
  }

  /** Writes file into the store at uri. */
  public void putFile(String uri, SoxFile file, Map<String, String> headers, ISoxComm.TransferListener listener) throws IOException
  {
    byte[] b = file.read();
    synchronized (device)
    {
      File f = new File(device.files, uri);
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), b);
    }
    if (listener != null) listener.progress(b.length, b.length);
  }

  private Component comp(int id) throws SoxException
  {
    Component c = device.app.lookup(id);
    if (c == null) throw new SoxException("no component " + id);
    return c;
  }

  private final SoxDevice device;
}
