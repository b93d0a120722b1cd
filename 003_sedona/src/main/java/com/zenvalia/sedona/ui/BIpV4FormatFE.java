/*
 * Edits a BIpV4Address in Workbench as four text fields separated by dot labels in one grid row.
 * Loading copies each address part into its field and links edits to the modified flag. Saving
 * parses each field and writes the numbers back into the same address object. Validation accepts
 * the address only when every part is from 0 to 255; otherwise it throws with a lexicon message.
 */
package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.types.BIpV4Address;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.BIValidator;
import javax.baja.util.CannotValidateException;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/*
 * Field editor for an IPv4 address, shown as four dot-separated text fields.
 */
public class BIpV4FormatFE extends BWbFieldEditor implements BIValidator
{
  
  public BIpV4FormatFE()
  {                
    // Adds seven cells in order (field, dot, field, dot, field, dot, field), which fills one row
    // of the seven-column grid.
    bgp.add(null,part1);
    bgp.add(null,new BLabel("."));
    bgp.add(null,part2);
    bgp.add(null,new BLabel("."));
    bgp.add(null,part3);
    bgp.add(null,new BLabel("."));
    bgp.add(null,part4);
    
  }
  
  public Type getType() { return TYPE; }
  protected void doLoadValue(BObject value, Context context)
  {
    BIpV4Address ip = (BIpV4Address) value;
    
    part1.setText(Integer.toString(ip.getPart1()));
    part2.setText(Integer.toString(ip.getPart2()));
    part3.setText(Integer.toString(ip.getPart3()));
    part4.setText(Integer.toString(ip.getPart4()));
    
    // A text change in any of the four fields fires setModified, so the editor is marked as
    // modified.
    linkTo(part1,BTextField.textModified,setModified);
    linkTo(part2,BTextField.textModified,setModified);
    linkTo(part3,BTextField.textModified,setModified);
    linkTo(part4,BTextField.textModified,setModified);
    
    setContent(bgp);
  }
  
  protected BObject doSaveValue(BObject value, Context context) throws Exception
  {
    // Non-numeric text such as "1a" makes parseInt throw NumberFormatException, so the method
    // exits before any part is written.
    int p1 = Integer.parseInt(part1.getText());
    int p2 = Integer.parseInt(part2.getText());
    int p3 = Integer.parseInt(part3.getText());
    int p4 = Integer.parseInt(part4.getText());
    
    ((BIpV4Address)value).setPart1(p1);
    ((BIpV4Address)value).setPart2(p2);
    ((BIpV4Address)value).setPart3(p3);
    ((BIpV4Address)value).setPart4(p4);
    
    // Returns the object that was passed in, now changed in place.
    return value;
  }
  
  public void validate(BObject value, Context context)
          throws CannotValidateException
  {
    BIpV4Address ip = (BIpV4Address)value;
    int[] p = new int[]{ip.getPart1(),ip.getPart2(),ip.getPart3(),ip.getPart4()};
    if(  p[0]>=0 && p[0]<=255 
      && p[1]>=0 && p[1]<=255
      && p[2]>=0 && p[2]<=255
      && p[3]>=0 && p[3]<=255
      )
    {
      return;
    }
    else
    {
      throw new CannotValidateException(lexicon.getText("ipV4formatError"));
    }
    
  }

  private BTextField part1 = new BTextField("", 4, true);
  private BTextField part2 = new BTextField("", 4, true);
  private BTextField part3 = new BTextField("", 4, true);
  private BTextField part4 = new BTextField("", 4, true);
  /**
   * The seven columns hold the four fields and the three dot labels.
   */
  private BGridPane bgp = new BGridPane(7);
  public final static Type TYPE;
  static Lexicon lexicon;
  static
  {
    TYPE    = Sys.loadType(BIpV4FormatFE.class);
    lexicon = Lexicon.make("ontrolSedonaKit");
  }
}
