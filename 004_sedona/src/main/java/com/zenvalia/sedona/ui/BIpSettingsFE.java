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
 * BIpSettingsFE edits the IP and wireless settings of the active Sedona component.
 */
public class BIpSettingsFE
   extends BDialogFE
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /*+ <BEGIN BIpSettingsFE(bfbf284b6277a7d3:0) - DO NOT EDIT THIS TEXT> */
  /**
   * Type for the <code>BIpSettingsFE</code>
   * @see BIpSettingsFE#TYPE
   */
  public static final Type TYPE = Sys.loadType(BIpSettingsFE.class);
  
  //@ TYPE

  public Type getType() { return TYPE; }

  //@ TYPE

  /*+ <END BIpSettingsFE(bfbf284b6277a7d3:0) - DO NOT EDIT THIS TEXT> */

////////////////////////////////////////////////////////////////
// BFieldEditor
////////////////////////////////////////////////////////////////
   
  protected void doLoadValue(BObject obj, Context cx)
  {
    BSimple ip = (BSimple)obj;
    label.setText(ip.toString(cx));

    BWbShell shell = getWbShell();
    if (shell != null)
      comp = (BSedonaComponent)(shell.getActiveOrdTarget().get());

    this.setReadonly(comp == null);
  }

  private final BIpV4Address loadIpV4Address(String name)
  {
    BIpV4Address iAddr = new BIpV4Address();      
    iAddr.setPart1(((BInteger)comp.get(name + '1')).getInt());
    iAddr.setPart2(((BInteger)comp.get(name + '2')).getInt());
    iAddr.setPart3(((BInteger)comp.get(name + '3')).getInt());
    iAddr.setPart4(((BInteger)comp.get(name + '4')).getInt());
    return iAddr;
  }

  private final void saveIpV4Address(String name, BIpV4Address iAddr)
  {
      comp.set(name + '1', BInteger.make(iAddr.getPart1()));
      comp.set(name + '2', BInteger.make(iAddr.getPart2()));
      comp.set(name + '3', BInteger.make(iAddr.getPart3()));
      comp.set(name + '4', BInteger.make(iAddr.getPart4()));
   }


    public void doEditPressed()
    {
       BIpV4FormatFE ipFE = new BIpV4FormatFE();
       BIpV4FormatFE subFE = new BIpV4FormatFE();
       BIpV4FormatFE gwFE = new BIpV4FormatFE();
       BTextField ssid = new BTextField();
       BTextField pass = new BTextField();
       BDynamicEnumFE sec = new BDynamicEnumFE();
     
       BWidget updatePane = new BGridPane(2);
      
       /*layout IP settings dialog */
       updatePane.add(null, new BLabel("IP Address"));
       updatePane.add(null, ipFE);
       updatePane.add(null, new BLabel("Subnet Mask"));
       updatePane.add(null, subFE);
       updatePane.add(null, new BLabel("Gateway"));
       updatePane.add(null, gwFE);
       updatePane.add(null, new BLabel("SSID"));
       updatePane.add(null, ssid);
       updatePane.add(null, new BLabel("Password"));
       updatePane.add(null, pass);
       updatePane.add(null, new BLabel("Security"));
       updatePane.add(null, sec);

       sec.loadValue(BDynamicEnum.make(((BDynamicEnum)comp.get("security")).getOrdinal(), securityEnumRange));
       ipFE.loadValue(loadIpV4Address("ip"));
       subFE.loadValue(loadIpV4Address("sm"));
       gwFE.loadValue(loadIpV4Address("gw"));
       ssid.setText(((BString)(comp.get("ssid"))).getString());
       pass.setText(((BString)(comp.get("password"))).getString());
       
       // buttons 3 = ok|cancel; result 1 = ok
       int r = BDialog.open(this, "IP Settings", updatePane, BDialog.OK_CANCEL);
          
       if (r == BDialog.OK)
       { 
          // result 4 = yes
          int cfm = BDialog.confirm(this, "Warning", new BLabel(lexicon.getText("ipChangeConfirmation")));
          if (cfm == BDialog.YES)
          {
             try
             {
                saveIpV4Address("ip", (BIpV4Address)ipFE.saveValue());
                saveIpV4Address("sm", (BIpV4Address)subFE.saveValue());
                saveIpV4Address("gw", (BIpV4Address)gwFE.saveValue());
                comp.set("ssid", BString.make(ssid.getText()));
                comp.set("password", BString.make(pass.getText()));
                comp.set("security", (BDynamicEnum)sec.saveValue());
                BDialog.message(this, new BLabel(lexicon.getText("ipChangeReboot")));
                comp.doInvoke(comp.action("setLAN"), null, null);
              }
              catch(Exception e)
              {
                  e.printStackTrace();
                  BDialog.error(this, e.toString());
              }
            }
         }  
    }

   public BIpSettingsFE()
   {
      BFlowPane panel = new BFlowPane();
      label = new BLabel();
      panel.add(null, label);
      panel.add(null, getEditButton());
      setContent(panel);
   }

   static Lexicon lexicon = Lexicon.make("ontrolSedonaKit");
   private BSedonaComponent comp;
   private BLabel label; 

   final static BEnumRange securityEnumRange = BEnumRange.make(new String[]{"Open", "WPA", "WPA2"});

  /*+ <BEGIN BIpSettingsFE(bfbf284b6277a7d3:*) - DO NOT EDIT THIS TEXT> */
  /*+ <END BIpSettingsFE(bfbf284b6277a7d3:*) - DO NOT EDIT THIS TEXT> */

}
