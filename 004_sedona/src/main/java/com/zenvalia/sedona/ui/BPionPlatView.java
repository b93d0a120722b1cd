/*
 * Builds a Workbench editor view for a Sedona platform component that shows identity and network
 * details, configures 16 universal inputs and 16 outputs, and displays live values for those
 * channels, 8 relays and 32 registers across five tabs. doLoadValue reads the component's numbered
 * properties into field editors and read-only text fields. It links every editor's modification
 * event to the view's setModified action, and the network and output-type editors also to the
 * ipModified and outputTypeChanged actions. doSaveValue writes the edited channel settings back to
 * the same component, and writes network settings only after a confirmation dialog. updateCurrent
 * refreshes the live-value fields after loading and on each component event.
 */
package com.zenvalia.sedona.ui;

import com.zenvalia.sedona.enums.BInputTypeEnum;
import com.zenvalia.sedona.enums.BOutputTypeEnum;
import com.zenvalia.sedona.types.BIpV4Address;
import com.zenvalia.sedona.types.BUniversalInputConfType;
import com.tridium.ui.theme.Theme;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sedona.sys.BISedonaComponent;
import javax.baja.sedona.sys.BSedonaBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.workbench.view.BWbView;

public class BPionPlatView
  extends BWbComponentView
{

    /**
     * Sizes the widget arrays from the static channel counts; doLoadValue later fills every slot,
     * so updateCurrent and doSaveValue must not run before a load.
     */
    public BPionPlatView()
    {
        init();
        inputConf = new BUniversalInputConfFE[INPUTCOUNT];
        outputType = new BWbFieldEditor[OUTPUTCOUNT];
        outputDirRev = new BWbFieldEditor[OUTPUTCOUNT];
        inputValue = new BTextField[INPUTCOUNT];
        outValue = new BTextField[OUTPUTCOUNT];
        rlyValue = new BTextField[RELAYCOUNT];
        regValue = new BTextField[REGCOUNT];
    }

    /**
     * Invokes the ipModified action rather than calling doIpModified directly, so the linked
     * editor event is dispatched through the framework's action mechanism.
     */
    public void ipModified()
    {
        invoke(ipModified, null, null);
    }

    public void outputTypeChanged()
    {
        invoke(outputTypeChanged, null, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Any event on the loaded component re-reads all live values; nothing is filtered by which
     * property changed.
     */
    public void handleComponentEvent(BComponentEvent e)
    {
        updateCurrent();
    }

    /**
     * Runs when any of the three network editors reports a change; the flag it sets is what makes
     * doSaveValue offer to write the network settings.
     */
    public void doIpModified()
    {
        ipChanged = true;
        warningLabel.setText(lexicon.getText("ipChangeWarning"));
        warningLabel.setImage(BImage.make("module://icons/x16/warning.png"));
    }

    protected void doLoadValue(BObject obj, Context cx)
        throws Exception
    {
        // Each load starts with no IP edit and a warning label of its own for the new grid.
        init();
        pionPlat = (BISedonaComponent)obj;
        BGridPane basicsPane;
        basicsPane = new BGridPane(2);
        basicsPane.setValign(BValign.top);
        basicsPane.setHalign(BHalign.left);
        basicsPane.setColumnGap(10D);
        basicsPane.setRowGap(8D);
        basicsPane.add(null, new BLabel(lexicon.getText("platformId"), bold));
        // The third constructor argument is false, so these identity fields are display-only and
        // are never read back by doSaveValue.
        basicsPane.add(null, new BTextField(((BString) pionPlat.get(pionPlat.prop("platformId"))).getString(), 24, false));
        basicsPane.add(null, new BLabel(lexicon.getText("availableMemory"), bold));
        basicsPane.add(null, new BTextField(pionPlat.get(pionPlat.prop("memAvailable")).toString() + " Bytes", 16, false));
        basicsPane.add(null, new BLabel(lexicon.getText("firmwareVersion"), bold));
        // Older platforms may lack firmwareVersion; in that case the version string is read from
        // pionVersion instead.
        Property v = pionPlat.prop("firmwareVersion");
        if(v == null)
            v = pionPlat.prop("pionVersion");
        basicsPane.add(null, new BTextField(((BString) pionPlat.get(v)).getString(), 16, false));
        basicsPane.add(null, new BLabel(lexicon.getText("sedonaVmVersion"), bold));
        basicsPane.add(null, new BTextField(((BString) pionPlat.get(pionPlat.prop("sedonaVmVersion"))).getString(), 16, false));
        int serialno = ((BComponent) pionPlat).getInt(pionPlat.prop("serialNo"));
        basicsPane.add(null, new BLabel(lexicon.getText("serialno"), bold));
        basicsPane.add(null, new BTextField(String.valueOf(serialno), 16, false));
        basicsPane.add(null, new BLabel("MAC Address", bold));
        // The MAC is the serial number in hex, padded to six digits, after a fixed prefix; for
        // example serial 255 becomes ff, padded to 0000ff.
        basicsPane.add(null, new BTextField("B01B7C" + TextUtil.padZeros(Integer.toHexString(serialno), 6), 16, false));
        basicsPane.add(null, new BLabel(lexicon.getText("ipAddress"), bold));
        ipAddr = new BIpV4FormatFE();
        int part1 = ((BInteger)pionPlat.get(pionPlat.prop("ip1"))).getInt();
        int part2 = ((BInteger)pionPlat.get(pionPlat.prop("ip2"))).getInt();
        int part3 = ((BInteger)pionPlat.get(pionPlat.prop("ip3"))).getInt();
        int part4 = ((BInteger)pionPlat.get(pionPlat.prop("ip4"))).getInt();
        // Each address is stored as four separate integer properties (ip1..ip4, sm1..sm4,
        // gw1..gw4) and is assembled into one address value for the editor.
        ipAddr.loadValue(new BIpV4Address(part1, part2, part3, part4));
        // Two links per network editor: one marks the view dirty so Save is enabled, the other
        // raises the IP warning.
        linkTo(ipAddr, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(ipAddr, BWbFieldEditor.pluginModified, ipModified);
        basicsPane.add(null, ipAddr);
        basicsPane.add(null, new BLabel(lexicon.getText("subnetMask"), bold));
        subMask = new BIpV4FormatFE();
        part1 = ((BInteger)pionPlat.get(pionPlat.prop("sm1"))).getInt();
        part2 = ((BInteger)pionPlat.get(pionPlat.prop("sm2"))).getInt();
        part3 = ((BInteger)pionPlat.get(pionPlat.prop("sm3"))).getInt();
        part4 = ((BInteger)pionPlat.get(pionPlat.prop("sm4"))).getInt();
        subMask.loadValue(new BIpV4Address(part1, part2, part3, part4));
        linkTo(subMask, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(subMask, BWbFieldEditor.pluginModified, ipModified);
        basicsPane.add(null, subMask);
        basicsPane.add(null, new BLabel(lexicon.getText("gateway"), bold));
        gateway = new BIpV4FormatFE();
        part1 = ((BInteger)pionPlat.get(pionPlat.prop("gw1"))).getInt();
        part2 = ((BInteger)pionPlat.get(pionPlat.prop("gw2"))).getInt();
        part3 = ((BInteger)pionPlat.get(pionPlat.prop("gw3"))).getInt();
        part4 = ((BInteger)pionPlat.get(pionPlat.prop("gw4"))).getInt();
        gateway.loadValue(new BIpV4Address(part1, part2, part3, part4));
        linkTo(gateway, BWbFieldEditor.pluginModified, BWbView.setModified);
        linkTo(gateway, BWbFieldEditor.pluginModified, ipModified);
        basicsPane.add(null, gateway);
        // An empty cell fills the label column so the warning label lines up under the value
        // column.
        basicsPane.add(null, new BLabel(""));
        basicsPane.add(null, warningLabel);
        BGridPane inputsPane;
        inputsPane = new BGridPane(3);
        inputsPane.setValign(BValign.top);
        inputsPane.setHalign(BHalign.left);
        inputsPane.setColumnGap(20D);
        inputsPane.setRowGap(8D);
        inputsPane.setColorRows(true);
        for(int i = 0; i < INPUTCOUNT; i++)
        {
            // Input channels are numbered 01 to 16; padding to two digits builds property names
            // such as pointType01 or offset16.
            String channel = TextUtil.padZeros(Integer.toString(i + 1), 2);
            inputConf[i] = (BUniversalInputConfFE)BWbFieldEditor.makeFor(new BUniversalInputConfType());
            v = pionPlat.prop("pointType" + channel);
            int pointType = ((BInteger)pionPlat.get(v)).getInt();
            v = pionPlat.prop("lowDisplay" + channel);
            float lowDisplay = ((BFloat)pionPlat.get(v)).getFloat();
            v = pionPlat.prop("highDisplay" + channel);
            float highDisplay = ((BFloat)pionPlat.get(v)).getFloat();
            v = pionPlat.prop("offset" + channel);
            float offset = ((BFloat)pionPlat.get(v)).getFloat();
            // Four per-channel properties (point type ordinal, low and high display, offset) are
            // combined into one value so a single editor edits them together.
            inputConf[i].loadValue(new BUniversalInputConfType(BInputTypeEnum.make(pointType), lowDisplay, highDisplay, offset));
            inputValue[i] = new BTextField("", 10, false);
            inputsPane.add(null, new BLabel(lexicon.getText("platView.io.header.channel") + ' ' + channel, bold));
            inputsPane.add(null, inputConf[i]);
            // A nested two-column grid keeps the current-value caption and its field together in
            // the third column.
            inputsPane.add(null, new BGridPane(2, new BWidget[] {
                new BLabel(lexicon.getText("platView.io.header.curVal")), inputValue[i]
            }));
            linkTo(inputConf[i], BWbFieldEditor.pluginModified, BWbView.setModified);
        }

        BGridPane outputsPane;
        outputsPane = new BGridPane(4);
        outputsPane.setValign(BValign.top);
        outputsPane.setHalign(BHalign.left);
        outputsPane.setColumnGap(20D);
        outputsPane.setRowGap(8D);
        outputsPane.setColorRows(true);
        // Empty corner cell above the channel labels so the three headers align with the editor
        // columns.
        outputsPane.add(null, new BLabel(""));
        outputsPane.add(null, new BLabel(lexicon.getText("platView.io.header.type"), bold));
        outputsPane.add(null, new BLabel(lexicon.getText("platView.io.header.dirrev"), bold));
        outputsPane.add(null, new BLabel(lexicon.getText("platView.io.header.curVal"), bold));
        for(int i = 0; i < OUTPUTCOUNT; i++)
        {
            // Output channels continue after the inputs, so i = 0 gives channel 17 and i = 15
            // gives channel 32.
            String channel = TextUtil.padZeros(Integer.toString((i + 1) + INPUTCOUNT), 2);
            outputsPane.add(null, new BLabel(lexicon.getText("platView.io.header.channel") + ' ' + channel, bold));
            outputType[i] = BWbFieldEditor.makeFor(BOutputTypeEnum.volt0_10Out);
            v = pionPlat.prop("directReverse" + channel);
            outputDirRev[i] = BWbFieldEditor.makeFor(BSedonaBoolean.DEFAULT);
            // A platform without a directReverse property for this channel still gets a
            // placeholder editor: false, shown as Direct, and read-only; doSaveValue skips writing
            // it because the property lookup is null.
            if(v == null)
            {
                outputDirRev[i].loadValue(BSedonaBoolean.make(false), BFacets.makeBoolean("Reverse", "Direct"));
                outputDirRev[i].setReadonly(true);
            } else
            {
                outputDirRev[i].loadValue((BSedonaBoolean)pionPlat.get(v), v.getFacets());
            }
            outValue[i] = new BTextField("", 8, false);
            v = pionPlat.prop("pointType" + channel);
            outputType[i].loadValue(BOutputTypeEnum.make(((BInteger)pionPlat.get(v)).getInt()));
            linkTo(outputType[i], BWbFieldEditor.pluginModified, BWbView.setModified);
            linkTo(outputDirRev[i], BWbFieldEditor.pluginModified, BWbView.setModified);
            // Changing an output type also re-runs doOutputTypeChanged, which shows or hides the
            // direct/reverse editor for the new type.
            linkTo(outputType[i], BWbFieldEditor.pluginModified, outputTypeChanged);
            outputsPane.add(null, outputType[i]);
            outputsPane.add(null, outputDirRev[i]);
            outputsPane.add(null, outValue[i]);
        }

        BGridPane relaysPane;
        relaysPane = new BGridPane(2);
        relaysPane.setValign(BValign.top);
        relaysPane.setHalign(BHalign.left);
        relaysPane.setColumnGap(20D);
        relaysPane.setRowGap(8D);
        relaysPane.setColorRows(true);
        relaysPane.add(null, new BLabel(""));
        relaysPane.add(null, new BLabel(lexicon.getText("platView.io.header.curState"), bold));
        for(int i = 0; i < RELAYCOUNT; i++)
        {
            // Relay channels follow inputs and outputs, giving channels 33 to 40; relays are
            // display-only with no editor.
            String channel = TextUtil.padZeros(Integer.toString((i + 1) + INPUTCOUNT + OUTPUTCOUNT), 2);
            relaysPane.add(null, new BLabel(lexicon.getText("platView.io.header.channel") + ' ' + channel, bold));
            rlyValue[i] = new BTextField("", 8, false);
            relaysPane.add(null, rlyValue[i]);
        }

        String registerText = lexicon.getText("platView.io.header.register") + ' ';
        // registers are laid out in columns of at most 12 rows
        int numRrows = 12;
        // Ceiling division: with 32 registers and 12 rows this gives (32 + 11) / 12 = 3 columns.
        int numRcols = (REGCOUNT + (numRrows - 1)) / numRrows;
        BGridPane registersPane;
        registersPane = new BGridPane(numRcols);
        registersPane.setValign(BValign.top);
        registersPane.setHalign(BHalign.center);
        registersPane.setColumnGap(20D);
        registersPane.setRowGap(8D);
        for(int col = 0; col < numRcols; col++)
        {
            BGridPane registersColPane = new BGridPane(2);
            for(int row = 0; row < numRrows; row++)
            {
                int i = col * numRrows + row;
                // The last column is only partly filled; in column 2 indices 24 to 31 are added
                // and 32 to 35 are skipped.
                if(i < REGCOUNT)
                {
                    registersColPane.add(null, new BLabel(registerText + TextUtil.padZeros(Integer.toString(i + 1), 2), bold));
                    regValue[i] = new BTextField("", 8, false);
                    registersColPane.add(null, regValue[i]);
                }
            }

            registersPane.add(null, registersColPane);
        }

        BTabbedPane tabs = new BTabbedPane();
        tabs.addPane(lexicon.getText("platView.tabs.basics"), new BBorderPane(basicsPane));
        // Inputs and outputs are wrapped in scroll panes because their 16 rows may not fit; the
        // viewport uses the theme control background to match the panes.
        BScrollPane tabScroll = new BScrollPane(inputsPane);
        tabScroll.setViewportBackground(Theme.widget().getControlBackground());
        tabScroll.setBorderPolicy(BScrollBarPolicy.never);
        tabs.addPane(lexicon.getText("platView.tabs.inputs"), new BBorderPane(tabScroll));
        tabScroll = new BScrollPane(outputsPane);
        tabScroll.setViewportBackground(Theme.widget().getControlBackground());
        tabScroll.setBorderPolicy(BScrollBarPolicy.never);
        tabs.addPane(lexicon.getText("platView.tabs.outputs"), new BBorderPane(tabScroll));
        tabs.addPane(lexicon.getText("platView.tabs.relays"), new BBorderPane(relaysPane));
        tabs.addPane(lexicon.getText("platView.tabs.registers"), new BBorderPane(registersPane));
        BGridPane cmdPane = new BGridPane();
        cmdPane.add(null, new BButton(getWbShell().getRefreshCommand()));
        cmdPane.add(null, new BButton(getWbShell().getSaveCommand()));
        BWizardHeader wizHead = new BWizardHeader(BImage.make("module://icons/x32/wizard.png"), lexicon.getText("platWizard.title"), lexicon.getText("platWizard.desc"));
        // The wizard header sits at the top, the Refresh and Save buttons at the bottom, and the
        // tabs fill the centre.
        setContent(new BEdgePane(wizHead, cmdPane, null, null, new BBorderPane(tabs)));
        // Sets the initial visibility of every direct/reverse editor to match the loaded output
        // types, then fills the live-value fields.
        doOutputTypeChanged();
        updateCurrent();
    }

    /**
     * Reads each output type from its editor's current, unsaved value; the direct/reverse editor
     * is visible only for the 0-10 V and 2-10 V output types.
     */
    public void doOutputTypeChanged()
        throws CannotSaveException, Exception
    {
        for(int i = 0; i < OUTPUTCOUNT; i++)
        {
            BOutputTypeEnum type = (BOutputTypeEnum)outputType[i].saveValue();
            boolean showDirRev = false;
            if(type == BOutputTypeEnum.volt0_10Out || type == BOutputTypeEnum.volt2_10Out)
                showDirRev = true;
            outputDirRev[i].setVisible(showDirRev);
        }

    }

    /**
     * Writes straight into the loaded component: outputs first, then inputs, then network settings
     * when they apply.
     */
    protected BObject doSaveValue(BObject old, Context cx)
        throws CannotSaveException, Exception
    {
        BISedonaComponent nuComp = (BISedonaComponent)old;
        for(int i = 0; i < OUTPUTCOUNT; i++)
        {
            String channel = TextUtil.padZeros(Integer.toString((i + 1) + INPUTCOUNT), 2);
            Property p = nuComp.prop("pointType" + channel);
            // The output type is stored as the enum's ordinal in the integer pointType property,
            // the reverse of the make call used at load.
            nuComp.set(p, BInteger.make(((BOutputTypeEnum)outputType[i].saveValue()).getOrdinal()), cx);
            p = nuComp.prop("directReverse" + channel);
            if(p != null)
                nuComp.set(p, (BSedonaBoolean)outputDirRev[i].saveValue(), cx);
        }

        for(int i = 0; i < INPUTCOUNT; i++)
        {
            String channel = TextUtil.padZeros(Integer.toString(i + 1), 2);
            BUniversalInputConfType val = (BUniversalInputConfType)inputConf[i].saveValue();
            Property p = nuComp.prop("pointType" + channel);
            // Splits the combined input value back into its four separate properties for the
            // channel.
            nuComp.set(p, BInteger.make(val.getPointType().getOrdinal()), cx);
            p = nuComp.prop("lowDisplay" + channel);
            nuComp.set(p, BFloat.make(val.getLowDisp()), cx);
            p = nuComp.prop("highDisplay" + channel);
            nuComp.set(p, BFloat.make(val.getHiDisp()), cx);
            p = nuComp.prop("offset" + channel);
            nuComp.set(p, BFloat.make(val.getOffset()), cx);
        }

        // The dialog appears only when a network editor changed; if the user declines, the network
        // edits are not written and the flag is still cleared below.
        if(ipChanged && BDialog.confirm(getWbShell(), "Warning", new BLabel(lexicon.getText("ipChangeConfirmation"))) == BDialog.YES)
        {
            BIpV4Address ipA = (BIpV4Address)ipAddr.saveValue();
            BIpV4Address smA = (BIpV4Address)subMask.saveValue();
            BIpV4Address gwA = (BIpV4Address)gateway.saveValue();
            Property p = nuComp.prop("ip1");
            nuComp.set(p, BInteger.make(ipA.getPart1()), cx);
            p = nuComp.prop("ip2");
            nuComp.set(p, BInteger.make(ipA.getPart2()), cx);
            p = nuComp.prop("ip3");
            nuComp.set(p, BInteger.make(ipA.getPart3()), cx);
            p = nuComp.prop("ip4");
            nuComp.set(p, BInteger.make(ipA.getPart4()), cx);
            p = nuComp.prop("sm1");
            nuComp.set(p, BInteger.make(smA.getPart1()), cx);
            p = nuComp.prop("sm2");
            nuComp.set(p, BInteger.make(smA.getPart2()), cx);
            p = nuComp.prop("sm3");
            nuComp.set(p, BInteger.make(smA.getPart3()), cx);
            p = nuComp.prop("sm4");
            nuComp.set(p, BInteger.make(smA.getPart4()), cx);
            p = nuComp.prop("gw1");
            nuComp.set(p, BInteger.make(gwA.getPart1()), cx);
            p = nuComp.prop("gw2");
            nuComp.set(p, BInteger.make(gwA.getPart2()), cx);
            p = nuComp.prop("gw3");
            nuComp.set(p, BInteger.make(gwA.getPart3()), cx);
            p = nuComp.prop("gw4");
            nuComp.set(p, BInteger.make(gwA.getPart4()), cx);
            // The reboot notice is shown before the setLAN action is invoked on the component.
            BDialog.message(getWbShell(), new BLabel(lexicon.getText("ipChangeReboot")));
            ((BComponent)nuComp).doInvoke(nuComp.action("setLAN"), null, null);
            // On the confirmed network path the method returns null instead of the component. The
            // network settings are sent, so the flag is cleared.
            ipChanged = false;
            return null;
        } else
        {
            // Reached both when no network edit was made and when the user declined; either way
            // the flag is reset for the next save.
            ipChanged = false;
            return (BComponent)nuComp;
        }
    }

    public void updateCurrent()
    {
        // Reads the live values from the view's current component; the field arrays must already
        // be filled by doLoadValue.
        BISedonaComponent comp = (BISedonaComponent)getCurrentValue();
        for(int i = 0; i < INPUTCOUNT; i++)
            inputValue[i].setText(comp.get(comp.prop("value" + TextUtil.padZeros(Integer.toString(i + 1), 2))).toString(precision1));

        for(int i = 0; i < OUTPUTCOUNT; i++)
            outValue[i].setText(comp.get(comp.prop("value" + TextUtil.padZeros(Integer.toString((i + 1) + INPUTCOUNT), 2))).toString(precision1));

        for(int i = 0; i < RELAYCOUNT; i++)
            rlyValue[i].setText(comp.get(comp.prop("value" + TextUtil.padZeros(Integer.toString((i + 1) + INPUTCOUNT + OUTPUTCOUNT), 2))).toString());

        for(int i = 0; i < REGCOUNT; i++)
            regValue[i].setText(comp.get(comp.prop("register" + TextUtil.padZeros(Integer.toString(i + 1), 2))).toString(precision1));

    }

    /**
     * Shared by the constructor and doLoadValue so each load starts with the flag cleared and a
     * new, empty warning label for the new grid.
     */
    private final void init()
    {
        ipChanged = false;
        warningLabel = new BLabel("", bold);
    }

    /**
     * Neither action has flags or an argument; the framework dispatches them to doIpModified and
     * doOutputTypeChanged.
     */
    public static final Action ipModified = newAction(0, null);
    public static final Action outputTypeChanged = newAction(0, null);
    public static final Type TYPE;
    static BFont bold;
    static BFacets precision1;
    /**
     * Channel numbering derives from these counts: inputs 01 to 16, outputs 17 to 32, relays 33 to
     * 40; registers are numbered separately from 01 to 32.
     */
    static int INPUTCOUNT = 16;
    static int OUTPUTCOUNT = 16;
    static int RELAYCOUNT = 8;
    static int REGCOUNT = 32;
    static Lexicon lexicon;
    private BWbFieldEditor outputType[];
    private BWbFieldEditor outputDirRev[];
    private BTextField inputValue[];
    private BTextField outValue[];
    private BTextField rlyValue[];
    private BTextField regValue[];
    private BIpV4FormatFE ipAddr;
    private BIpV4FormatFE subMask;
    private BIpV4FormatFE gateway;
    private BUniversalInputConfFE inputConf[];
    /**
     * Set by doIpModified, read and cleared by doSaveValue, and reset by init on each load.
     */
    private boolean ipChanged;
    private BLabel warningLabel;
    private BISedonaComponent pionPlat;

    static 
    {
        // Registers the view's type with the framework and builds the bold font, the one-decimal
        // facets and the lexicon used for all labels.
        TYPE = Sys.loadType(BPionPlatView.class);
        bold = Theme.widget().getBoldText();
        precision1 = BFacets.make("precision", 1);
        lexicon = Lexicon.make("ontrolSedonaKit");
    }
}
