/*
 * Defines a restore-app wizard step with the same header, description and icon as the fuller
 * restore step, but its UI handler only asks the provisioning context's platform database for a
 * platform manifest. The manifest that comes back is not kept, no widget is set, and create
 * returns null as the step artifact. The provisioning context is taken from the wizard in the
 * constructor, so it is available by the time create runs.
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

public class PutAppWithFilesV2a extends ToolWizardStep
{
    public PutAppWithFilesV2a(BToolWizard wizard)
    {
        super(wizard);
        provCx   = wizard.getProvCx();
    }

// wizard step UI setup
    protected String header() 
    {
        return "Restore App with files"; 
    }

    protected String description()
    {
        return "Restore app from a backup zip or sax file to device, together with associated image and font files";
    }

    protected BImage headerIcon()
    {
        return BOntrolRionTools.ontrolIcon;
    }
    
    protected WidgetUiHandler makeUiHandler()
    {
        return new putAppUiHandler();
    }
    
    class putAppUiHandler extends WidgetUiHandler
    {
        public StepArtifact create(
            WizardStep step, StepModel model, IWizardView view, Context cx)
        {
            provCx.env().platformDb().getPlatformManifest("");
            
            return null;
        }


    }


//////////////////////////////////////////////////////////////////////
// insides
//////////////////////////////////////////////////////////////////////   
    private ProvCx          provCx;
}
