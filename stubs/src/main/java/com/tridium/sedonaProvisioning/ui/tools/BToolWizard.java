// Plain stand-in for the Niagara host, not the host.
package com.tridium.sedonaProvisioning.ui.tools;

import com.tridium.nsedona.sox.SoxPlatformSession;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.ui.wizard.step.CannotCommitException;
import com.tridium.ui.wizard.step.ICommitLog;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.WizardStep;
import java.util.ArrayList;
import java.util.List;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.wizard.BWizardHeader;
import sedona.platform.PlatformManifest;

/**
 * A provisioning tool: a wizard of steps on a device's platform session. The host offers each
 * tool type of the registry that is for the device's platform; opened, the tool shows its first
 * step (header, then what the step's UI handler made). Next shows the step the current one leads
 * to; Finish runs the commits of the steps shown, in order.
 */
public abstract class BToolWizard extends BWidget implements IWizardView, ICommitLog
{
  /** The tools of the registry for the platform of the session's device. */
  public static List<BToolWizard> offeredFor(SoxPlatformSession session) throws Exception
  {
    PlatformManifest pm = session.getPlatformManifest();
    List<BToolWizard> list = new ArrayList<BToolWizard>();
    for (TypeInfo t : Sys.getRegistry().getConcreteTypes(TYPE.getTypeInfo()))
    {
      BToolWizard w = (BToolWizard)t.getInstance();
      if (w.isToolForPlatform(pm)) list.add(w);
    }
    return list;
  }

  public abstract boolean isToolForPlatform(PlatformManifest manifest);

  protected abstract ToolWizardStep getFirstStep();

  /** The host opens the tool on the session: its first step shows. */
  public void open(SoxPlatformSession session, Context cx)
  {
    this.session = session;
    this.cx = cx;
    add("next", new BButton(new Command(this, "Next")
    {
      public CommandArtifact doInvoke() { if (current.getNext() != null) show(current.getNext()); return null; }
    }));
    add("finish", new BButton(new Command(this, "Finish")
    {
      public CommandArtifact doInvoke() throws CannotCommitException
      {
        for (WizardStep s : shown) s.commit(BToolWizard.this, BToolWizard.this, BToolWizard.this.cx);
        return null;
      }
    }));
    show(getFirstStep());
  }

  private void show(WizardStep step)
  {
    current = step;
    shown.add(step);
    ToolWizardStep t = (ToolWizardStep)step;
    put("header", new BWizardHeader(t.headerIcon(), t.header(), t.description()));
    StepArtifact a = step.create(this, cx);
    put("content", a == null ? null : a.getWidget());
  }

  public SoxPlatformSession session() { return session; }
  public Context getCurrentContext() { return cx; }
  public ProvCx getProvCx() { return provCx; }
  public void setProvCx(ProvCx provCx) { this.provCx = provCx; }


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolWizard.class);

  private SoxPlatformSession session;
  private Context cx;
  private ProvCx provCx;
  private WizardStep current;
  private final List<WizardStep> shown = new ArrayList<WizardStep>();
}
