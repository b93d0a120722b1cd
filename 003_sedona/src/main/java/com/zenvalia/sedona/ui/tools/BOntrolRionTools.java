/*
 * Provides a provisioning wizard for platforms whose manifest id starts with "ontrol-rion",
 * opening on a step where one of four tools is chosen. getFirstStep installs a provisioning
 * context and returns the selection step. That step's constructor creates the Get, Put, Clean-up
 * and Transfer steps and stores them in the wizard's fields, with Get as the default next step. A
 * shared radio group then repoints the next step whenever the user picks another option.
 */
package com.zenvalia.sedona.ui.tools;

import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;

import javax.baja.gx.BImage;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;

import sedona.platform.PlatformManifest;

/**
 * BOntrolRionTools defines a provisioning tool wizard
 * for Ontrol R-ION platforms.
 */

public class BOntrolRionTools extends BToolWizard
{
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOntrolRionTools.class);

  /**
   * Filled by the selection step's constructor and read by the radio group to choose which step
   * follows.
   */
  ToolWizardStep getTool;
  ToolWizardStep putTool;
  ToolWizardStep clnTool;
  ToolWizardStep fileTool;
  
  protected ToolWizardStep getFirstStep()
  {
    // The provisioning context is built from the wizard session and current context before the
    // selection step and its tool steps are created.
    setProvCx(new ProvCx(session(), getCurrentContext()));
    return new selectToolStep(this);
  }
  
  public boolean isToolForPlatform(PlatformManifest manifest) {
    
    // A null manifest is rejected; otherwise a prefix match is used, so "ontrol-rion-x" qualifies
    // and an id starting "ontrol-pion" does not.
    if (manifest == null) return false;
    
    if (manifest.id.startsWith("ontrol-rion")) return true;
    
    return false;
  }

  class selectToolStep extends ToolWizardStep
  {
    public selectToolStep(BToolWizard wizard)
    {
      super(wizard);
      getTool = new GetAppWithFilesFirstStep(wizard);
      putTool = new PutAppWithFilesFirstStep(wizard);
      clnTool = new CleanUpStep(wizard);
      fileTool = new PutFileFirstStep(wizard);
      // Get is the default so that Next leads somewhere even before any radio button is clicked.
      setNext(getTool);
    }

    protected String header() { return "Ontrol R-ION tools"; }
    
    protected String description()
    {
      return "Sedona tools specific to Ontrol R-ION device";
    }

    protected BImage headerIcon() { return ontrolIcon; }




   protected WidgetUiHandler makeUiHandler()
   {
     return new selectToolStepUiHandler();
   }
   
   class selectToolStepUiHandler extends WidgetUiHandler
   {   
     public StepArtifact create(WizardStep step, StepModel model, IWizardView view, Context cx)
     {
       // All four buttons share this group, so only one is selected at a time and every choice
       // passes through selected().
       RadioGroup rg = new RadioGroup();
       BRadioButton r1, r2, r3, r4;
       
       // Specify the Radio Buttons     

       r1 = new BRadioButton(rg, "Get with files");
       r2 = new BRadioButton(rg, "Put with files");
       r3 = new BRadioButton(rg, "Clean up file system");
       r4 = new BRadioButton(rg, "Transfer file");
       
        // Two columns: each row holds a radio button on the left and its description on the right.
        BGridPane grid = new BGridPane(2);
        grid.setRowGap(12);
        grid.setColumnGap(24);
        grid.setHalign(BHalign.left);
        grid.setValign(BValign.top);
        grid.setRowAlign(BValign.top);
        grid.add(null, r1);
        grid.add(null, new BLabel("Get application and required files (images and fonts)\n" 
                                   + "from device and store in an archive (zip) file", BHalign.left));
        grid.add(null, r2);
        grid.add(null, new BLabel("Put an application and required files to the device\n" 
                                   + "from an archive (zip) file", BHalign.left));
        grid.add(null, r3);
        grid.add(null, new BLabel("Clean-up device memory. This will first delete all files\n"
                                + "in flash memory, then re-transfer only files (images & fonts)\n" 
                                + "required by the app.", BHalign.left));
        grid.add(null, r4);
        grid.add(null, new BLabel("Transfer a single file to device",BHalign.left));

        BBorderPane bdr = new BBorderPane(grid, "Select Operation");
        this.setWidget(bdr);

       return super.create(step, model, view, cx);
     }
     
     class RadioGroup extends ToggleCommandGroup
     { 
       protected void selected(ToggleCommand cmd)
       {    
         super.selected(cmd); 
         
         // Selections made before the step has a UI handler do not change the next step.
         if (selectToolStep.this.getUiHandler() == null) return;
         
         // The next step is chosen by label prefix, so each button label must keep its leading
         // word, for example "Clean up file system" maps to clnTool through "Clean".
         String label = cmd.getLabel();
         
         if (label.startsWith("Get"))
           selectToolStep.this.setNext(getTool);
         else if (label.startsWith("Put"))
           selectToolStep.this.setNext(putTool);
         else if (label.startsWith("Clean"))
           selectToolStep.this.setNext(clnTool);
         else if (label.startsWith("Transfer"))
           selectToolStep.this.setNext(fileTool);
         
       }
     }  
   }
 }
  
  /**
   * Loaded once and shared as the header icon of the selection step.
   */
  static BImage ontrolIcon = BImage.make("module://ontrolSedonaUtil/com/zenvalia/sedona/icons/x32/ontrol.png");
  
}
