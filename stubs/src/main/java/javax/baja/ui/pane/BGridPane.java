// Plain stand-in for the Niagara host, not the host.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

/** Children in rows of a number of columns, in the order added. */
public class BGridPane extends BWidget
{
  /**
   * Children keep only the order they were added in, while the alignment, gap, stretch and
   * colouring settings sit in fields no layout uses, so unlike Niagara no grid cells are laid out.
   */
  public BGridPane() { this(2); }
  public BGridPane(int columns) { this.columns = columns; }
  public BGridPane(int columns, BWidget[] children)
  {
    this(columns);
    for (BWidget w : children) add(null, w);
  }

  public int getColumnCount() { return columns; }
  public void setHalign(BHalign halign) { this.halign = halign; }
  public void setColumnGap(double gap) { this.columnGap = gap; }
  public void setRowGap(double gap) { this.rowGap = gap; }
  public void setStretchColumn(int column) { this.stretchColumn = column; }
  public void setStretchRow(int row) { this.stretchRow = row; }
  public void setValign(BValign valign) { this.valign = valign; }
  public void setRowAlign(BValign rowAlign) { this.rowAlign = rowAlign; }
  public void setColumnAlign(BHalign columnAlign) { this.columnAlign = columnAlign; }
  public void setColorRows(boolean colorRows) { this.colorRows = colorRows; }

  /** Takes the other pane's layout: alignments, gaps, stretch column and row colouring. */
  public void copyFrom(BGridPane o)
  {
    halign = o.halign; valign = o.valign; rowAlign = o.rowAlign; columnAlign = o.columnAlign;
    columnGap = o.columnGap; rowGap = o.rowGap; stretchColumn = o.stretchColumn; colorRows = o.colorRows;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);

  private final int columns;
  private BHalign halign = BHalign.center, columnAlign = BHalign.left;
  private BValign valign = BValign.center, rowAlign = BValign.center;
  private boolean colorRows;
  private double columnGap, rowGap;
  private int stretchColumn = -1, stretchRow = -1;
}
