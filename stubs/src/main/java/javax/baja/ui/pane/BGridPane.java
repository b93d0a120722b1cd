// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/** Children in rows of a number of columns, in the order added. */
public class BGridPane extends BWidget
{
  public BGridPane() { this(2); }
  public BGridPane(int columns) { this.columns = columns; }
  public BGridPane(int columns, BWidget[] children)
  {
    this(columns);
    for (BWidget w : children) add(null, w);
  }

  public int getColumnCount() { return columns; }
  public BHalign getHalign() { return halign; }
  public void setHalign(BHalign halign) { this.halign = halign; }
  public double getColumnGap() { return columnGap; }
  public void setColumnGap(double gap) { this.columnGap = gap; }
  public double getRowGap() { return rowGap; }
  public void setRowGap(double gap) { this.rowGap = gap; }
  public int getStretchColumn() { return stretchColumn; }
  public void setStretchColumn(int column) { this.stretchColumn = column; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);

  private final int columns;
  private BHalign halign = BHalign.center;
  private double columnGap, rowGap;
  private int stretchColumn = -1;
}
