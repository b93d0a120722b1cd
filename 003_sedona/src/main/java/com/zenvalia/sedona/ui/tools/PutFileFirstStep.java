/*
 * Provides a wizard step that sends one local file, chosen by the user, to a folder on the device.
 * The UI handler builds the file and folder fields, a chooser button and an output pane; the
 * chooser command stores the picked File and shows its path. Committing registers the Commit
 * object as a provisioning log and starts a background thread. That thread uploads the stored File
 * to the folder typed in the field and writes progress and errors to the output pane through the
 * same log.
 */
package com.zenvalia.sedona.ui.tools;

import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.ui.wizard.step.CannotCommitException;
import com.tridium.ui.wizard.step.ICommitLog;
import com.tridium.ui.wizard.step.IWizardView;
import com.tridium.ui.wizard.step.StepArtifact;
import com.tridium.ui.wizard.step.StepModel;
import com.tridium.ui.wizard.step.WidgetUiHandler;
import com.tridium.ui.wizard.step.WizardStep;

import java.io.File;

import javax.baja.file.BFileSystem;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

import sedona.sox.SoxFile;

public class PutFileFirstStep extends RionToolsStep
{
    public PutFileFirstStep(BToolWizard wizard)
    {
        super(wizard); 
        // Registering the commit handler in the constructor means the wizard calls it when this
        // step is committed.
        addCommit(new Commit());
    }

// wizard step UI setup
    protected String header() 
    {
        return "Transfer File"; 
    }

    protected String description()
    {
        return "Transfer a single file to device";
    }

    protected WidgetUiHandler makeUiHandler()
    {
        return new uiHandler();
    }

    class uiHandler extends WidgetUiHandler
    {
        public StepArtifact create(
            WizardStep step, StepModel model, IWizardView view, Context cx)
        {
            // The widgets are created anew on each create, and the command and Commit reach the
            // current ones through these fields.
            filename = new BTextField("",60,false);
            folder = new BTextField("",24,true);
            outPane = new BTextOutputPane("Please select a file to transfer");


            BButton btnSelectFile = new BButton(new commandToSelectFile(), false, true);
            btnSelectFile.setButtonStyle(BButtonStyle.toolBar);

            BGridPane paramPane = new BGridPane(3);

            paramPane.add(null, new BLabel("File to transfer"));
            paramPane.add(null,  filename);
            paramPane.add(null, btnSelectFile);
            paramPane.add(null, new BLabel("Destination folder in device"));
            paramPane.add(null,  folder);

            BGridPane basePane = new BGridPane(1);
            // The fill alignment makes the parameter grid stretch across the full width of the
            // single column.
            basePane.setColumnAlign(BHalign.fill);
            basePane.setStretchRow(1);
            basePane.add(null, paramPane);
            basePane.add(null, new BNullWidget());

            BEdgePane complete = new BEdgePane(
                    null,
                    null,
                    basePane,
                    outPane, 
                    null);

            setWidget( new BBorderPane(complete, 5.0,5.0,5.0,5.0)); 
            return super.create(step,model,view,cx);
        }

  //////////////////////////////////////////////////////////////////////
  // Command to select file in BFileChooser
  //////////////////////////////////////////////////////////////////////
          private class commandToSelectFile extends Command 
          {
              public commandToSelectFile()
              {
                  super(wizard, "Select file", 
                          BImage.make("module://icons/x16/open.png"), 
                          null, "Select file to transfer");
              }
  
              public CommandArtifact doInvoke()  throws Exception
              {
                  BFileChooser bfc = BFileChooser.makeOpen(wizard);
                  // The chooser opens in the sedona folder of the local file space.
                  bfc.setCurrentDirectory(BOrd.make("local:|file:!sedona"));
                  BOrd result = bfc.show();
  
                  // Cancelling returns without changing the previously chosen file.
                  if (result == null)
                      return null;
  
                  file = BFileSystem.INSTANCE.pathToLocalFile(result.resolve().getFilePath());
  
                  // Only an existing file is recorded in the field; otherwise the field is left
                  // unchanged.
                  if (file == null || !file.exists())
                      return null;
  
                  // The field only displays the path. The transfer uses the File object stored
                  // above, not the text in this field.
                  filename.setText(file.getPath());
                  
                  return null;
              }
      
          }
    }


  //////////////////////////////////////////////////////////////////////
  // Commit handler
  //////////////////////////////////////////////////////////////////////
      class Commit implements WizardStep.ICommit, ProvCx.IProvLog
      {
      // ProvCx.IProvLog implementation
          public void log(String s)
          {
              if (s != null)
                  outPane.append(s + '\n');
          }
          /**
           * Progress values are ignored, so only text messages reach the output pane.
           */
          public void log(String s, double n) { }
        
      // WizardStep.ICommit implementation
          public void commit(StepArtifact art, StepModel model, 
                             IWizardView view, ICommitLog log, Context cx) 
                             throws CannotCommitException
          {
              // Adding this object as a provisioning log lets messages that the provisioning
              // context reports appear in the output pane.
              provCx.addLog(this);
  
          // run the transfer in a background thread
              new Thread(new commitJob()).start();
          }

          
          class commitJob implements Runnable
          {
              public final void run()
              {
                  // Clearing first makes the pane show only the messages of this run.
                  outPane.clear();
                  if (file == null) {
                      log("No file selected!");
                      return;
                  }
                  log("Transferring " + file.getName() + " to '" + folder.getText() + "' folder in device...");
                  try {
                      // The remote path is the folder text, a slash and the local file name. For
                      // example, folder "images" and file "logo.bin" give "images/logo.bin".
                      provCx.fileTransfer().putFile(SoxFile.make(file),
                              folder.getText() + "/" + file.getName());
                      
                      log("Done!");
                  } catch (Exception e) {
                      // The error is only logged and not rethrown, so from the wizard's point of
                      // view the commit has already completed.
                      log("Error transferring file: " + e.getMessage());
                      e.printStackTrace();
                  }
                  
              }
              
         }      
    }

    // class attributes declarations
      File file;
      BTextField filename;
      BTextField folder;
      /**
       * This field hides the base class field of the same name, and Commit.log writes to this one.
       */
      BTextOutputPane outPane;
}
