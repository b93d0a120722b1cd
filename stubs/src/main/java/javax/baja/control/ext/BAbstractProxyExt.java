// Plain stand-in for the Niagara host, not the host.
package javax.baja.control.ext;

import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BPointExtension;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

/**
 * The point's link to a device value: a plain point takes its out from the last read value; a
 * writable point hands each new out to write().
 */
public abstract class BAbstractProxyExt extends BPointExtension
{
  public BStatusValue getWriteValue() { return writeValue; }

  /** A value read from the device: the point executes with it. */
  public void readOk(BStatusValue v)
  {
    readValue = (BStatusValue)v.newCopy();
    BControlPoint p = getParentPoint();
    if (p != null) p.execute();
  }

  public void readFail(String cause)
  {
    if (readValue != null) readValue.setStatus(BStatus.fault);
  }

  public void writeOk(BStatusValue v) {}
  public void writeFail(String cause) {}

  /** Writes the write value to the device; true when done. */
  public boolean write(Context cx) throws Exception { return false; }

  public void onExecute(BStatusValue out, Context cx)
  {
    if (getParentPoint() instanceof BIWritablePoint)
    {
      if (writeValue != null && writeValue.equivalent(out)) return;
      writeValue = (BStatusValue)out.newCopy();
      try { write(cx); }
      catch (Exception e) { writeFail(e.toString()); }
    }
    else if (readValue != null)
    {
      out.setValueValue(readValue.getValueValue());
      out.setStatus(readValue.getStatus());
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);

  private BStatusValue readValue;
  private BStatusValue writeValue;
}
