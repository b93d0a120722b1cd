// Plain stand-in for the Niagara host, not the host.
package javax.baja.space;

import javax.baja.sys.BValue;

/** Values marked for a copy or a move, each with the name it takes where it is pasted. */
public class Mark
{
  public Mark(BValue value, String name)
  {
    this.values = new BValue[] {value};
    this.names = new String[] {name};
  }

  public BValue[] getValues() { return values.clone(); }
  public String[] getNames() { return names.clone(); }

  private final BValue[] values;
  private final String[] names;
}
