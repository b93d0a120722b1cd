// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonanet.driver.comm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import sedona.Buf;
import sedona.Component;
import sedona.Kit;
import sedona.Slot;
import sedona.offline.OfflineApp;

/**
 * A Sedona device: the app it runs and a folder as its file store. It answers SOX requests from
 * that state: 'c' reads a component's tree entry (what 't': id, 't', kit id, type id, name,
 * parent id, child count, child ids), 'v' lists the kits (count, then name and checksum each),
 * 'w' writes a property (component id, slot id, value of the slot's type), 'i' invokes an
 * action (component id, slot id, argument); the app's save action writes app.sab to the store,
 * a deleteFile action deletes files of the store.
 */
public final class SoxDevice
{
  public SoxDevice(OfflineApp app, File files)
  {
    this.app = app;
    this.files = files;
  }

  public synchronized SoxMsg request(SoxMsg req)
  {
    SoxMsg in = new SoxMsg(req.bytes());
    SoxMsg rep = new SoxMsg();
    int cmd = in.u1(), num = in.u1();
    try
    {
      rep.u1(Character.toUpperCase(cmd));
      rep.u1(num);
      switch (cmd)
      {
        case 'c': readComp(in, rep); break;
        case 'v': rep.u1(app.schema.kits.length); for (Kit k : app.schema.kits) { rep.str(k.name); rep.i4(k.checksum); } break;
        case 'w': write(in); break;
        case 'i': invoke(in); break;
        default: throw new IllegalArgumentException("unknown command " + (char)cmd);
      }
    }
    catch (Exception e)
    {
      rep = new SoxMsg();
      rep.u1('!');
      rep.u1(num);
      rep.str(String.valueOf(e.getMessage()));
    }
    return rep;
  }

  private void readComp(Buf in, Buf rep)
  {
    Component c = comp(in.u2());
    int what = in.u1();
    if (what != 't') throw new IllegalArgumentException("cannot read '" + (char)what + "' of a component");
    rep.u2(c.id());
    rep.u1(what);
    rep.u1(c.type.kit.id);
    rep.u1(c.type.id);
    rep.str(c.name());
    rep.u2(c.parent() == null ? 0xffff : c.parent().id());
    rep.u1(c.getChildren().length);
    for (Component k : c.getChildren()) rep.u2(k.id());
  }

  private void write(Buf in)
  {
    Component c = comp(in.u2());
    Slot s = slot(c, in.u1(), false);
    c.set(s, s.decode(in));
  }

  private void invoke(Buf in) throws IOException
  {
    Component c = comp(in.u2());
    Slot s = slot(c, in.u1(), true);
    invoke(c, s, s.decode(in));
  }

  /**
   * Invokes the action on the app's component. The app's save writes app.sab; a deleteFile
   * deletes that file of the store, or each file of a folder for "folder/*".
   */
  public synchronized void invoke(Component c, Slot s, Object arg) throws IOException
  {
    c.invoke(s, arg);
    if (c == app && s.name.equals("save")) save();
    if (s.name.equals("deleteFile"))
    {
      String path = (String)arg;
      File[] doomed = path.endsWith("/*") ? new File(files, path.substring(0, path.length() - 2)).listFiles() : new File[] {new File(files, path)};
      for (File f : doomed == null ? new File[0] : doomed) if (f.isFile() && !f.delete()) throw new IOException("cannot delete " + f);
    }
  }

  /** Starts again: runs the app saved in app.sab, if the store has one. */
  public synchronized void restart() throws IOException
  {
    File sab = new File(files, "app.sab");
    if (sab.isFile()) app = OfflineApp.decodeAppBinary(new Buf(java.nio.file.Files.readAllBytes(sab.toPath())));
    restarts++;
  }

  /** Writes the app to app.sab in the file store. */
  public synchronized void save() throws IOException
  {
    Buf b = new Buf();
    app.encodeAppBinary(b);
    files.mkdirs();
    OutputStream out = new FileOutputStream(new File(files, "app.sab"));
    try { out.write(b.bytes()); } finally { out.close(); }
  }

  private Component comp(int id)
  {
    Component c = app.lookup(id);
    if (c == null) throw new IllegalArgumentException("no component " + id);
    return c;
  }

  private Slot slot(Component c, int id, boolean action)
  {
    if (id >= c.type.slots.length) throw new IllegalArgumentException("no slot " + id + " on " + c.type);
    Slot s = c.type.slots[id];
    if (s.isAction() != action) throw new IllegalArgumentException(s + (action ? " is no action" : " is an action"));
    return s;
  }

  /** The app it runs: the one saved in app.sab after a restart. */
  public volatile OfflineApp app;
  /** How often it restarted. */
  public int restarts;
  public final File files;
}
