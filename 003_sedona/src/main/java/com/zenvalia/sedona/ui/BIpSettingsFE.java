package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.types.BIpV4Address;
import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.workbench.fieldeditors.BDialogFE;
import com.tridium.workbench.fieldeditors.BDynamicEnumFE;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * Field editor that edits the IP and wireless settings of a Sedona component in a dialog.
 *
 */
public class BIpSettingsFE extends BDialogFE
{
  public final static Type TYPE;

  public BIpSettingsFE()
  {                
    BFlowPane border = new BFlowPane();
    border.add(null,label = new BLabel());
    border.add(null,getEditButton());
    setContent(border);
  }
  
  protected void doLoadValue(BObject value, Context context)
  {
    BSimple simple = (BSimple) value;
    label.setText(simple.toString(context));
    BWbShell shell = getWbShell();
    if(shell!=null)
    {
      // The component comes from the workbench's active ord target, not from the edited value.
      // When no shell is found, comp keeps whatever an earlier load set.
      comp=(BSedonaComponent)shell.getActiveOrdTarget().get();
    }
    boolean readOnly = comp!=null ? true : false;
    
    setReadonly(readOnly);
  }
  
  /**
   * Reads the four octet slots named id plus 1 to 4, so "ip" gives ip1 to ip4. Each slot must hold
   * a BInteger or the cast fails.
   */
  private final BIpV4Address loadIpV4Address(String id)
  {
    BIpV4Address ip = new BIpV4Address();
    ip.setPart1(((BInteger)comp.get(id+"1")).getInt());
    ip.setPart2(((BInteger)comp.get(id+"2")).getInt());
    ip.setPart3(((BInteger)comp.get(id+"3")).getInt());
    ip.setPart4(((BInteger)comp.get(id+"4")).getInt());
    return ip;
  }
  
  private final void saveIpV4Address(String id, BIpV4Address ip)
  {
    comp.set(id+"1",BInteger.make(ip.getPart1()));
    comp.set(id+"2",BInteger.make(ip.getPart2()));
    comp.set(id+"3",BInteger.make(ip.getPart3()));
    comp.set(id+"4",BInteger.make(ip.getPart4()));
  }
  
  public void doEditPressed()
  {
    BIpV4FormatFE ip          = new BIpV4FormatFE();
    BIpV4FormatFE sm          = new BIpV4FormatFE();
    BIpV4FormatFE gw          = new BIpV4FormatFE();
    BTextField    ssid        = new BTextField();
    BTextField    pass        = new BTextField();
    BDynamicEnumFE sec        = new BDynamicEnumFE();
    BWidget widget            = new BGridPane(2);
    widget.add(null,new BLabel("IP Address")); widget.add(null,ip);
    widget.add(null,new BLabel("Subnet Mask")); widget.add(null,sm);
    widget.add(null,new BLabel("Gateway")); widget.add(null,gw);
    widget.add(null,new BLabel("SSID")); widget.add(null,ssid);
    widget.add(null,new BLabel("Password")); widget.add(null,pass);
    widget.add(null,new BLabel("Security")); widget.add(null,sec);
    
    // The stored ordinal is rewrapped in securityEnumRange so the editor offers Open, WPA and
    // WPA2.
    BDynamicEnum de = (BDynamicEnum)comp.get("security");
    sec.loadValue(BDynamicEnum.make(de.getOrdinal(),securityEnumRange));
    
    ip.loadValue(loadIpV4Address("ip"));
    sm.loadValue(loadIpV4Address("sm"));
    gw.loadValue(loadIpV4Address("gw"));
    ssid.setText(((BString)comp.get("ssid")).getString());
    pass.setText(((BString)comp.get("password")).getString());
    
    int rc = BDialog.open(this,"IP Settings",widget,3);
    
    switch(rc)
    {
      // Only return code 1 from the dialog, followed by 4 from the confirmation, writes anything.
      // Any other result leaves the component unchanged.
      case 1:
      {
        if(4==BDialog.confirm(this,"Warning",new BLabel(lexicon.getText("ipChangeConfirmation"))))
        {
          try
          {
            // Writes run in order. If one throws, the remaining writes and setLAN are skipped
            // while earlier writes stay.
            saveIpV4Address("ip",(BIpV4Address)ip.saveValue());
            saveIpV4Address("sm",(BIpV4Address)sm.saveValue());
            saveIpV4Address("gw",(BIpV4Address)gw.saveValue());
            comp.set("ssid",BString.make(ssid.getText()));
            comp.set("password",BString.make(pass.getText()));
            BDynamicEnum bde = (BDynamicEnum)sec.saveValue();
            comp.set("security",bde);
            BDialog.message(this,new BLabel(lexicon.getText("ipChangeReboot")));
            // setLAN is invoked last so it sees all the new settings.
            comp.doInvoke(comp.action("setLAN"),null,null);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
  }
  
  public Type getType() { return TYPE; }

  // Resolves a class by name; for an array descriptor the component type is returned unless keepArray is set.
  static Class classForName(String name, boolean keepArray) 
  {
    try
    {
      Class cls = Class.forName(name);
      if(!keepArray) cls = cls.getComponentType();
      return cls;
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  private BLabel label;
  private BSedonaComponent comp;
  static Lexicon lexicon;
  static final BEnumRange securityEnumRange;
  static
  {
    // The array descriptor resolves to this class once its component type is taken, so TYPE is
    // this class's own type.
    TYPE          = Sys.loadType(classForName("[Lcom.zenvalia.sedona.ui.BIpSettingsFE;", false));
    lexicon       = Lexicon.make("ontrolSedonaKit");
    // Order fixes the ordinals as 0 Open, 1 WPA, 2 WPA2. Reordering changes what stored ordinals
    // mean.
    securityEnumRange = BEnumRange.make(new String[] { "Open", "WPA", "WPA2" });
  }
}
