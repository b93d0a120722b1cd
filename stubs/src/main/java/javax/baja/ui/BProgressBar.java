// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** How far a piece of work is: a value from min to max (0 to 100 unless set), or only that it runs (indeterminate). */
public class BProgressBar extends BWidget
{
  public int getValue() { return value; }
  public void setValue(int value) { this.value = value; }
  public int getMin() { return min; }
  public void setMin(int min) { this.min = min; }
  public int getMax() { return max; }
  public void setMax(int max) { this.max = max; }
  public void setIndeterminate(boolean indeterminate) { this.indeterminate = indeterminate; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgressBar.class);

  private int value, min, max = 100;
  private boolean indeterminate;
}
