// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.transfer;

import javax.baja.space.Mark;

/** What is on the clipboard: marked values. */
public class TransferEnvelope
{
  public static TransferEnvelope make(Mark mark) { return new TransferEnvelope(mark); }
  private TransferEnvelope(Mark mark) { this.mark = mark; }

  public Mark getMark() { return mark; }

  private final Mark mark;
}
