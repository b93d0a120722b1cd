// Plain stand-in for the Niagara host, not the host.
package javax.baja.px.editor;

import com.tridium.px.editor.BPxEditorPane;
import com.tridium.px.editor.sidebars.cellsheet.BPxCellSheet;
import com.tridium.px.editor.sidebars.tree.BPxTreePane;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.baja.px.editor.event.PxEvent;
import javax.baja.px.editor.event.PxListener;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.BPxMedia;
import javax.baja.ui.px.PxLayer;
import javax.baja.workbench.view.BWbView;

/**
 * The Px editor's view. Loading a value: loadPx makes the page's root widget, which the content
 * (a BPxEditorPane) shows; the profile picks the side bars (child widgets of the editor) from
 * the host's tree and cell sheet; prime runs; the listeners are told LOADED.
 */
public abstract class BPxEditor extends BWbView
{
  public void setMedia(BPxMedia media) { this.media = media; }
  public PxEditorController getController() { return controller; }
  public void setController(PxEditorController controller) { this.controller = controller; }

  public void addPxListener(PxListener l) { listeners.add(l); }
  public void removePxListener(PxListener l) { listeners.remove(l); }
  public void firePxEvent(PxEvent event) { for (PxListener l : listeners) l.pxEvent(event); }

  public PxSelection getSelection() { return selection; }

  public PxLayer[] getPxLayers() { return new PxLayer[0]; }
  public BPxProfile getPxProfile() { return new BPxProfile(this); }

  /** The root widget of the page of the value. */
  public abstract BWidget loadPx(BObject value, Context cx) throws Exception;

  /** Runs once the page and the side bars are there. */
  public void prime() {}

  public BPxSideBar[] getSideBars() { return sideBars.clone(); }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    selection.select();
    BWidget root = loadPx(value, cx);
    setContent(new BPxEditorPane(this, root));
    for (BPxSideBar b : sideBars)
    {
      if (b instanceof PxListener) removePxListener((PxListener)b);
      remove(b);
    }
    sideBars = getPxProfile().getSideBars(new BPxSideBar[] {new BPxTreePane(this), new BPxCellSheet(this)});
    for (BPxSideBar b : sideBars) add(null, b);
    prime();
    firePxEvent(new PxEvent(PxEvent.LOADED));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxEditor.class);

  private BPxMedia media;
  private PxEditorController controller;
  private final List<PxListener> listeners = new CopyOnWriteArrayList<PxListener>();
  private final PxSelection selection = new PxSelection(this);
  private BPxSideBar[] sideBars = new BPxSideBar[0];
}
