// Plain stand-in for the Niagara host, not the host.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BInteger;

/** The first non-null of in1..in16, then fallback (level 17), with activeLevel in the out status facets. */
final class PriorityArray
{
  static void resolve(BComplex point, BStatusValue out)
  {
    int level = 17;
    BStatusValue chosen = (BStatusValue)point.get("fallback");
    for (int i = 1; i <= 16; i++)
    {
      BStatusValue in = (BStatusValue)point.get("in" + i);
      if (!in.getStatus().isNull()) { chosen = in; level = i; break; }
    }
    out.setValueValue(chosen.getValueValue());
    int bits = chosen.getStatus().getBits();
    if (level == 1 || level == 8) bits |= BStatus.OVERRIDDEN;
    out.setStatus(BStatus.make(bits, BStatus.make(chosen.getStatus(), "activeLevel", BInteger.make(level)).getFacets()));
  }

  private PriorityArray() {}
}
