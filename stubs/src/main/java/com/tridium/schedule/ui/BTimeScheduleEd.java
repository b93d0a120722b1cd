// Plain stand-in for the Niagara host, not the host.
package com.tridium.schedule.ui;

import com.tridium.workbench.fieldeditors.BTimeFE;
import javax.baja.sys.BFacets;
import javax.baja.sys.BTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

/** Edits a period: its start, its finish and its output. */
public class BTimeScheduleEd extends BWidget
{
  BTimeScheduleEd()
  {
    BFacets noSeconds = BFacets.make("showSeconds", false);
    start.loadValue(BTime.make(8, 0, 0), noSeconds);
    finish.loadValue(BTime.make(17, 0, 0), noSeconds);
    output.setSelected(true);
    put("content", new BGridPane(2, new BWidget[] {new BLabel("Start"), start, new BLabel("Finish"), finish, new BLabel("Output"), output}));
  }

  public BWidget getContent() { return (BWidget)get("content"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeScheduleEd.class);

  final BTimeFE start = new BTimeFE(), finish = new BTimeFE();
  final BCheckBox output = new BCheckBox("Output");
}
