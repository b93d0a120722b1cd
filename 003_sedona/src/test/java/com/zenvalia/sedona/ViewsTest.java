/*
 * Drives the workbench views over offline Sedona apps. Each test builds an app from type specs,
 * opens a view on one component, reads its rows, fields, check boxes and labels, types edits and
 * presses buttons, then checks what reached the app, the clipboard, the dialogs or the files.
 * Dialog answers are queued beforehand with Person.answers, and the dialogs that appeared are read
 * back with Person.seen. The file-transfer tests point the static image and font banks at a temp
 * folder, and banksBack restores them after every test.
 */
package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.modbusCore.client.point.BModbusClientNumericProxyExt;
import com.tridium.workbench.fieldeditors.BDirectoryOrdFE;
import com.zenvalia.sedona.driver.BPionBooleanSchedule;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.naming.BOrd;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.space.Mark;
import javax.baja.sys.Action;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Sys;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Person;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.transfer.Clipboard;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbView;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sedona.Component;
import sedona.offline.OfflineApp;

class ViewsTest
{
  /**
   * Folder handed to sox; the tests find device-side files there (app.sab, images, fonts, cfg), so
   * it serves as the device's file store.
   */
  @TempDir File files;

  /**
   * Reads the first tree table in the view and joins each row's cells with "|" and the rows with
   * ", ", giving one comparable string per view.
   */
  static String rows(BWbView view)
  {
    TreeTableModel m = widgets(view, BTreeTable.class).get(0).getTreeTableModel();
    List<String> rows = new ArrayList<String>();
    for (int r = 0; r < m.getRowCount(); r++)
    {
      String row = "";
      for (int c = 0; c < m.getColumnCount(); c++) row += (c == 0 ? "" : "|") + m.rowToNode(r).getValueAt(c);
      rows.add(row);
    }
    return String.join(", ", rows);
  }

  /**
   * Add has one slot each of float, int, bool and str; add1 sits under the app and sub under add1,
   * so the app has two levels of components.
   */
  OfflineApp math()
  {
    OfflineApp app = app("ontrolMath", "1.0", "Add:sys::Component in1:float in2:int flag:bool note:str");
    Component add1 = app.add(app, "add1", "ontrolMath::Add");
    app.add(add1, "sub", "ontrolMath::Add");
    return app;
  }

  @Test
  void appAddressViewListsTheSubtreeWithCompAndSlotIds()
  {
    BWbView view = open(sox(math(), files, "/add1"), "AppAddressView");
    // Only the subtree under /add1 is listed; component rows have an empty id, and slot ids read
    // componentId.slotId, with add1 as component 1 and sub as component 2.
    assertEquals("add1|, in1|1.1, in2|1.2, flag|1.3, note|1.4, sub|, in1|2.1, in2|2.2, flag|2.3, note|2.4", rows(view));
  }

  @Test
  void bacnetAddressViewListsNumbersAndEnumsOfTheWholeApp()
  {
    BWbView view = open(sox(math(), files, "/add1/sub"), "BacnetAddressView");
    // Although the view is opened on /add1/sub, it lists the whole app, and the str slot gets no
    // row. Numbers follow (componentId + 1) * 1024 + slotId: add1.in1 gives 2 * 1024 + 1 = 2049
    // and sub.in1 gives 3 * 1024 + 1 = 3073.
    assertEquals("app||, add1||, in1|Analog Value (AV)|2049, in2|Analog Value (AV)|2050, flag|Binary Value (BV)|2051, "
      + "sub||, in1|Analog Value (AV)|3073, in2|Analog Value (AV)|3074, flag|Binary Value (BV)|3075", rows(view));
  }

  @Test
  void modbusAddressViewCopiesASlotAsAModbusPoint()
  {
    BWbView view = open(sox(math(), files, "/"), "ModbusAddressView");
    // Registers follow componentId * 100 + slotId, so sub.in2 is 2 * 100 + 2 = 202.
    assertEquals("app||, add1||, in1|101|Holding (numeric), in2|102|Holding (numeric), flag|103|Coil (boolean), "
      + "sub||, in1|201|Holding (numeric), in2|202|Holding (numeric), flag|203|Coil (boolean)", rows(view));
    BTreeTable table = widgets(view, BTreeTable.class).get(0);
    // Counting from the app row as 0, row 7 is sub.in2, row 4 is add1.flag and row 5 is the sub
    // component itself.
    table.getSelection().select(7);
    button(table.popup(), "Copy as modbus writable point").press();
    Mark mark = Clipboard.getDefault().getContents().getMark();
    assertEquals("in2", mark.getNames()[0]);
    BModbusClientNumericProxyExt ext = (BModbusClientNumericProxyExt)((BNumericWritable)mark.getValues()[0]).getProxyExt();
    assertEquals("202 decimal signedInteger", ext.getDataAddress().getAddress() + " " + ext.getDataAddress().getAddressFormat() + " " + ext.getDataType());

    table.getSelection().select(4);
    button(table.popup(), "Copy as modbus point").press();
    assertTrue(Clipboard.getDefault().getContents().getMark().getValues()[0] instanceof BBooleanPoint);
    table.getSelection().select(5);
    button(table.popup(), "Copy as modbus point").press();
    // A component row has no register, so the copy leaves the clipboard empty.
    assertNull(Clipboard.getDefault().getContents(), "a component row copies nothing");
  }

  @Test
  void modbusRegistersFromSlot100OnAreInTheHighBlock()
  {
    String t = "Big:sys::Component";
    for (int i = 1; i <= 100; i++) t += " s" + i + ":int";
    OfflineApp app = app("ontrolBig", "1.0", t);
    app.add(app, "big", "ontrolBig::Big");
    String rows = rows(open(sox(app, files, "/big"), "ModbusAddressView"));
    // s99 still follows 1 * 100 + 99 = 199, but s100 would run into the next component's range and
    // moves to 61568 instead.
    assertTrue(rows.endsWith("s99|199|Holding (numeric), s100|61568|Holding (numeric)"), rows);
  }

  @Test
  void modbusSlotsBeyondTheHighBlocksFieldsAreNotAvailable()
  {
    String t = "Big:sys::Component";
    for (int i = 1; i <= 228; i++) t += " s" + i + ":int";
    OfflineApp app = app("ontrolBig", "1.0", t);
    // Only components 1 and 32 are of type Big, so only those ids carry 228 int slots.
    for (int i = 1; i <= 32; i++) app.add(app, "big" + i, i == 1 || i == 32 ? "ontrolBig::Big" : "sys::Component");
    String rows = rows(open(sox(app, files, "/big1"), "ModbusAddressView"));
    // For component 1, slots 100 to 227 take 61568 to 61695, which is 128 registers, and slot 228
    // gets none.
    assertTrue(rows.contains("s227|61695|Holding (numeric), s228|na|"), "slot 228 of component 1");
    // For component 32, slot 99 follows 32 * 100 + 99 = 3299, but slot 100 gets no high-block
    // register at all.
    assertTrue(rows.contains("s99|3299|Holding (numeric), s100|na|"), "slot 100 of component 32");
  }

  static List<BTextField> fields(BWidget w) { return widgets(w, BTextField.class); }
  static List<BCheckBox> boxes(BWidget w) { return widgets(w, BCheckBox.class); }

  @Test
  void hvacViewLoadsSavesAndFollowsTheLoop() throws Exception
  {
    String t = "HvacControl:sys::Component sensor:float setpoint:float enable:bool returnTemperature:float outsideTemperature:float"
      + " compareTime:short proportionalBand:float integralTime:short controlSignal:float alarmInput:bool";
    for (int i = 1; i <= 5; i++)
      t += String.format(" out_%d:float minimumOut_%1$d:float maximumOut_%1$d:float controlSignalForMin_%1$d:float controlSignalForMax_%1$d:float alarmValue_%1$d:float economizerEnable_%1$d:bool", i);
    OfflineApp app = app("ontrolHvac", "1.0", t);
    Component hvac = app.add(app, "hvac", "ontrolHvac::HvacControl");
    hvac.set("sensor", 21.5f);
    hvac.set("integralTime", 300);
    hvac.set("maximumOut_5", 100f);
    hvac.set("economizerEnable_2", true);
    BWbView view = open(sox(app, files, "/hvac"), "HvacControlView");
    List<BTextField> f = fields(view);
    // Field 0 is sensor, 3 is integralTime and 17 is maximumOut_5; check box 3 is
    // economizerEnable_2.
    assertEquals("21.5 300 100.0", f.get(0).getText() + " " + f.get(3).getText() + " " + f.get(17).getText());
    assertTrue(boxes(view).get(3).getSelected(), "economiser enable of OUT 2");

    f.get(1).typeText("23.5");
    f.get(3).typeText("120");
    boxes(view).get(0).press();
    f.get(17).typeText("90");
    boxes(view).get(3).press();
    assertTrue(view.isModified());
    button(view, "Save").press();
    // The sensor field was not edited, so saving leaves its value as it was while writing every
    // changed one.
    assertEquals("21.5 23.5 true 120 90.0 false", hvac.getFloat("sensor") + " " + hvac.getFloat("setpoint") + " " + hvac.getBool("enable") + " "
      + hvac.getInt("integralTime") + " " + hvac.getFloat("maximumOut_5") + " " + hvac.getBool("economizerEnable_2"));

    // Changes made on the app side appear in the open view without a refresh: field 33 shows
    // out_1, field 4 controlSignal and field 0 sensor.
    hvac.set("out_1", 55f);
    hvac.set("controlSignal", 40f);
    hvac.set("sensor", 19f);
    assertEquals("55.0 40.0 19.0", f.get(33).getText() + " " + f.get(4).getText() + " " + f.get(0).getText());

    button(view, "Refresh").press();
    // Linked after the refresh, so the count shows whether the rebuilt fields fire exactly one
    // modified event per edit.
    Counter modified = new Counter();
    modified.linkTo(view, BWbView.pluginModified, Counter.count);
    fields(view).get(1).typeText("18");
    assertEquals(1, modified.n, "one modified event for one edit, after a refresh too");
    button(view, "Save").press();
    assertEquals(18f, hvac.getFloat("setpoint"), "edited after a refresh");
  }

  /** Counts the events linked to it. */
  static class Counter extends BWidget
  {
    /**
     * An action with flags 0 and no argument; invoking it runs doCount, which Niagara looks up by
     * the action's name.
     */
    static final Action count = newAction(0, null);
    public void doCount() { n++; }
    int n;
  }

  /**
   * Only day1 has range tags from sun to sat; day2 is a plain byte.
   */
  static final String SCHEDULE = "boolSchedule2:sys::Component out:bool overrider:bool startupValue:bool start1:short stop1:short"
    + " day1:byte:sun,mon,tue,wed,thu,fri,sat start2:short stop2:short day2:byte";

  @Test
  void weeklyScheduleViewEditsThePeriodsAndTheOverrider() throws Exception
  {
    OfflineApp app = app("ontrolSchedule", "1.0", SCHEDULE, "Clock:sys::Component out:bool");
    Component sched = app.add(app, "sched", "ontrolSchedule::boolSchedule2");
    app.add(app, "clock", "ontrolSchedule::Clock");
    sched.set("start1", 450);
    sched.set("stop1", 1020);
    sched.set("day1", 1);
    sched.set("day2", 5);
    BWbView view = open(sox(app, files, "/sched"), "WeeklyScheduleView");
    List<BTextField> f = fields(view);
    String shown = "";
    for (BTextField t : f) shown += t.getText() + " ";
    // 450 minutes is 7 * 60 + 30, so 07:30, and 1020 is 17:00; day 1 shows as monday and day 5 as
    // friday. The unset second period shows 00:00, and the last value is the overrider box.
    assertEquals("07:30 17:00 monday 00:00 00:00 friday false ", shown);

    f.get(3).typeText("06:15");
    f.get(4).typeText("22:00");
    f.get(5).typeText("sunday");
    boxes(view).get(0).press();
    button(view, "Save").press();
    // 06:15 is saved as 6 * 60 + 15 = 375, 22:00 as 1320 and sunday as 0; the box sets overrider
    // only, while startupValue and day1 keep their values.
    assertEquals("375 1320 0 1 true false", sched.getInt("start2") + " " + sched.getInt("stop2") + " " + sched.getInt("day2") + " "
      + sched.getInt("day1") + " " + sched.getBool("overrider") + " " + sched.getBool("startupValue"));

    // A component with no start slots cannot be shown, and the view fails with the quoted message.
    Exception e = assertThrows(RuntimeException.class, () -> open(sox(app, files, "/clock"), "WeeklyScheduleView"));
    assertTrue(e.getMessage().contains("Where is the 'start n' property?"));
  }

  /**
   * Relies on the first three text fields being day, start and finish, in that order.
   */
  static void addPeriod(BWidget view, String day, String start, String finish)
  {
    List<BTextField> f = fields(view);
    f.get(0).typeText(day);
    f.get(1).typeText(start);
    f.get(2).typeText(finish);
    button(view, "Add").press();
  }

  /**
   * Returns the text of the label right after the "Max Intervals" label, or null if that label is
   * absent or is the last one.
   */
  static String maxIntervals(BWidget view)
  {
    List<BLabel> l = widgets(view, BLabel.class);
    for (int i = 0; i < l.size() - 1; i++) if (l.get(i).getText().equals("Max Intervals")) return l.get(i + 1).getText();
    return null;
  }

  @Test
  void pionSchedulerDisablesSaveWhileThePeriodsExceedTheDevicesCount() throws Exception
  {
    // Without a period count, the device limit shows as unknown.
    assertEquals("unknown (may not be able to save all intervals)", maxIntervals(open(new BPionBooleanSchedule(), "PionSchedulerView")));
    BPionBooleanSchedule s = new BPionBooleanSchedule();
    s.setPeriodCount(2);
    BWbView view = open(s, "PionSchedulerView");
    assertEquals("2", maxIntervals(view));
    addPeriod(view, "monday", "08:00", "09:00");
    addPeriod(view, "friday", "10:00", "11:00");
    button(view, "Save").press();
    // The second schedule in the group is the week schedule; after saving, friday holds the one
    // period added for it.
    BWeekSchedule week = (BWeekSchedule)s.getSchedule().getSchedules()[1];
    assertEquals(1, week.get(BWeekday.friday).getTimesInOrder().length);

    // A third period exceeds the count of 2, so Save is disabled and the label warns; pressing
    // Save then changes nothing, and monday keeps one period.
    addPeriod(view, "monday", "12:00", "13:00");
    assertFalse(button(view, "Save").isEnabled());
    assertEquals(" 2 (too many intervals set currently! Can't save all.) ", maxIntervals(view));
    button(view, "Save").press();
    assertEquals(1, week.get(BWeekday.monday).getTimesInOrder().length);
  }

  @Test
  void platViewSavesTheIoAndTheNetworkOnlyWhenConfirmed() throws Exception
  {
    String t = "Platform:sys::PlatformService platformId:str memAvailable:int firmwareVersion:str sedonaVmVersion:str serialNo:int setLAN()";
    for (String n : "ip sm gw".split(" ")) for (int i = 1; i <= 4; i++) t += " " + n + i + ":int";
    // Channels 1 to 16 are inputs with a display range and an offset, 17 to 32 are outputs with a
    // point type and a direct/reverse flag, and 33 to 40 are boolean relays; 32 float registers
    // follow.
    for (int c = 1; c <= 40; c++)
      t += String.format(c <= 16 ? " pointType%02d:int lowDisplay%1$02d:float highDisplay%1$02d:float offset%1$02d:float value%1$02d:float"
        : c <= 32 ? " pointType%02d:int directReverse%1$02d:bool value%1$02d:float" : " value%02d:bool", c);
    for (int r = 1; r <= 32; r++) t += String.format(" register%02d:float", r);
    OfflineApp app = app("ontrolPlatform", "1.0", t);
    Component plat = app.add(app, "plat", "ontrolPlatform::Platform");
    plat.set("serialNo", 4660);
    plat.set("ip4", 20);
    plat.set("pointType01", 3);
    plat.set("value01", 47.26f);
    plat.set("pointType17", 101);
    plat.set("value33", true);
    plat.set("register01", 12.34f);
    List<String> invoked = new ArrayList<String>();
    // Records the name of every action invoked on the app, so the test can tell whether saving ran
    // setLAN.
    app.addListener(new OfflineApp.Listener()
    {
      public void changed(Component c, sedona.Slot slot) {}
      public void invoked(Component c, sedona.Slot action, Object arg) { invoked.add(action.name); }
    });
    // Nothing is queued, as the edits before the IP change are expected to show no dialog;
    // Person.seen confirms this later.
    Person.answers();
    BWbView view = open(sox(app, files, "/plat"), "PionPlatView");
    BTabbedPane tabs = widgets(view, BTabbedPane.class).get(0);
    BWidget[] panes = tabs.getChildWidgets();
    String shown = "";
    // One field per tab: index 5 on Basics, 4 on Inputs and 0 on the other tabs.
    for (int i = 0; i < 5; i++) shown += tabs.getTabText(i) + " " + fields(panes[i]).get(i == 0 ? 5 : i == 1 ? 4 : 0).getText() + ", ";
    // value01 of 47.26 shows with one decimal as 47.3, and pointType17 of 101 shows as
    // volt0_10Out.
    assertEquals("Basics B01B7C001234, Inputs 47.3, Outputs volt0_10Out, Relays true, Registers 12.3, ", shown);
    List<BCheckBox> dirRev = boxes(panes[2]);
    // The direct/reverse box shows only on output rows typed 0-10 V or 2-10 V, so channel 18's box
    // starts hidden.
    assertTrue(dirRev.get(0).getParentWidget().isVisible() && !dirRev.get(1).getParentWidget().isVisible(), "only for 0-10V and 2-10V");

    // Field 1 on Inputs is lowDisplay01, and field 2 on Outputs is pointType18; typing volt2_10Out
    // there makes its box visible at once.
    fields(panes[1]).get(1).typeText("2");
    dirRev.get(0).press();
    fields(panes[2]).get(2).typeText("volt2_10Out");
    assertTrue(dirRev.get(1).getParentWidget().isVisible());
    button(view, "Save").press();
    assertEquals("2.0 true 102", plat.getFloat("lowDisplay01") + " " + plat.getBool("directReverse17") + " " + plat.getInt("pointType18"));
    assertTrue(Person.seen().isEmpty());

    Lexicon lex = Lexicon.make("ontrolSedonaKit");
    // Field 9 on Basics is ip4; editing it raises the IP-change warning label.
    fields(panes[0]).get(9).typeText("21");
    assertEquals(lex.getText("ipChangeWarning"), widgets(panes[0], BLabel.class).get(widgets(panes[0], BLabel.class).size() - 1).getText());
    // Answering NO to the confirmation cancels the save, so ip4 stays 20.
    Person.answers(BDialog.NO);
    button(view, "Save").press();
    assertEquals(20, plat.getInt("ip4"));
    fields(panes[0]).get(9).typeText("22");
    // YES confirms the change and OK closes the reboot message; ip4 is then written and setLAN is
    // invoked once.
    Person.answers(BDialog.YES, BDialog.OK);
    button(view, "Save").press();
    assertEquals("22 [setLAN]", plat.getInt("ip4") + " " + invoked);
    assertEquals("[Warning: " + lex.getText("ipChangeConfirmation") + ", Message: " + lex.getText("ipChangeReboot") + "]", Person.seen().toString());

    // A refresh drops the unsaved IP edit, so the next Save shows no dialog.
    fields(panes[0]).get(9).typeText("23");
    button(view, "Refresh").press();
    List<BLabel> labels = widgets(widgets(view, BTabbedPane.class).get(0).getChildWidgets()[0], BLabel.class);
    assertEquals("", labels.get(labels.size() - 1).getText(), "a refresh drops the IP edit and its warning");
    Person.answers();
    button(view, "Save").press();
    assertTrue(Person.seen().isEmpty());
  }

  @TempDir File local;
  /**
   * The original banks, kept so banksBack can put them back after any test that redirects them.
   */
  static final File IMAGES = OntImageUtil.oxImageBank, FONTS = OntFontUtil.fontBank;

  @AfterEach
  void banksBack()
  {
    OntImageUtil.oxImageBank = IMAGES;
    OntFontUtil.fontBank = FONTS;
  }

  /** A device whose app uses the images bg and logo and the font "bold 12pt Tahoma"; the device holds them all. */
  BWbView fileTransfer() throws Exception
  {
    // The banks now point into the temp folder, so the test controls which files exist locally.
    OntImageUtil.oxImageBank = new File(local, "imageBank");
    OntFontUtil.fontBank = new File(local, "fontBank");
    OntImageUtil.oxImageBank.mkdirs();
    OntFontUtil.fontBank.mkdirs();
    OfflineApp app = app("ontrolOx", "1.0", "Widget:sys::Component", "OxPage:sys::Component imageFileName:str",
      "PushButtonImage:Widget imageFileName:str", "Label:Widget fontName:byte fontSize:byte fontAttributes:byte");
    app.set("deviceName", "dev");
    app.set("appName", "demo");
    app.add(app, "plat", "sys::PlatformService");
    app.add(app, "page", "ontrolOx::OxPage").set("imageFileName", "bg");
    app.add(app, "btn", "ontrolOx::PushButtonImage").set("imageFileName", "logo");
    Component label = app.add(app, "label", "ontrolOx::Label");
    label.set("fontSize", 12);
    label.set("fontAttributes", 1);
    new File(files, "images").mkdirs();
    new File(files, "fonts").mkdirs();
    // Each image is 4 by 2 with one red pixel and is converted to the device's native form; the
    // app never uses "old", so it serves as the stale file.
    for (String n : new String[] {"bg", "logo", "old"})
    {
      BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
      img.setRGB(0, 0, 0xff0000);
      File png = new File(local, n + ".png");
      ImageIO.write(img, "png", png);
      OntImageUtil.convertImageToNativeFormat(png, new File(files, "images/" + n + ".bin"));
    }
    Files.write(new File(files, "fonts/bold 12pt Tahoma.bin").toPath(), new byte[] {1, 2, 3});
    // Only logo exists in the local bank, so bg and the font count as missing.
    Files.copy(new File(local, "logo.png").toPath(), new File(OntImageUtil.oxImageBank, "logo.png").toPath());
    Person.answers();
    return open(sox(app, files, "/plat"), "OxFileTransfer");
  }

  /**
   * Labels whose icon ord contains "job/" are status icons, and the label after each one names a
   * file; a success icon reads as ok, any other as missing.
   */
  static String fileList(BWidget view)
  {
    String s = "";
    List<BLabel> l = widgets(view, BLabel.class);
    for (int i = 0; i < l.size() - 1; i++)
      if (l.get(i).getImage().encodeToString().contains("job/")) s += l.get(i + 1).getText() + (l.get(i).getImage().encodeToString().contains("success") ? " ok, " : " missing, ");
    return s;
  }

  @Test
  void fileTransferGetsTheMissingFilesAndCleansUpTheDevice() throws Exception
  {
    BWbView view = fileTransfer();
    // The unused old image is not listed, since only files the app uses are checked.
    assertEquals("bg missing, logo ok, bold 12pt Tahoma missing, ", fileList(view));
    // Opening the view saved the app on the device as app.sab and wrote app.sax under the baja
    // home, where the label component has id 4.
    assertTrue(new String(Files.readAllBytes(new File(Sys.getBajaHome(), "sedona/ontrol/app.sax").toPath()), "UTF-8").contains("<comp name='label' id='4' type='ontrolOx::Label'>"));
    assertTrue(new File(files, "app.sab").isFile(), "saved on the device first");
    File bg = new File(OntImageUtil.oxImageBank, "bg.png");
    long logoTime = new File(OntImageUtil.oxImageBank, "logo.png").lastModified();

    Person.answers(BDialog.YES);
    button(view, "Get missing files from device").press();
    // bg comes back as a 4-pixel-wide PNG, and the red pixel 0xff0000 reads as 0xffff0000 with an
    // opaque alpha.
    assertEquals("4 0xffff0000", ImageIO.read(bg).getWidth() + " 0x" + Integer.toHexString(ImageIO.read(bg).getRGB(0, 0)));
    assertEquals(3, new File(OntFontUtil.fontBank, "bold 12pt Tahoma.bin").length());
    // logo was already local, so it is not written again and keeps its timestamp.
    assertEquals(logoTime, new File(OntImageUtil.oxImageBank, "logo.png").lastModified());

    // The device's font is emptied to check that cleanup restores it from the bank.
    Files.write(new File(files, "fonts/bold 12pt Tahoma.bin").toPath(), new byte[0]);
    Person.answers(BDialog.YES);
    button(view, "Clean up device memory").press();
    // Cleanup removes old.bin, puts the 3-byte font back and makes the device's bg.bin match the
    // bank's natives/bg.bin.
    assertEquals("[bg.bin, logo.bin]", new TreeSet<String>(Arrays.asList(new File(files, "images").list())).toString());
    assertEquals(3, new File(files, "fonts/bold 12pt Tahoma.bin").length());
    assertEquals(new File(OntImageUtil.oxImageBank, "natives/bg.bin").length(), new File(files, "images/bg.bin").length());
  }

  @Test
  void fileTransferMovesCustomFilesAndBacksUpTheAppWithItsFiles() throws Exception
  {
    BWbView view = fileTransfer();
    File custom = new File(local, "custom.txt");
    Files.write(custom.toPath(), "hello".getBytes());
    // Queued answers: the file to send, the device folder "cfg", then YES to confirm.
    Person.answers(BOrd.make("local:|file:" + custom.getAbsolutePath()), "cfg", BDialog.YES);
    button(view, "Transfer custom file").press();
    assertEquals("hello", new String(Files.readAllBytes(new File(files, "cfg/custom.txt").toPath())));

    // Queued answers: the device file name and its folder; the received copy lands under
    // sedona/ontrol in the baja home.
    Person.answers("custom.txt", "cfg");
    button(view, "Receive custom file").press();
    File received = new File(Sys.getBajaHome(), "sedona/ontrol/custom.txt");
    assertEquals("hello", new String(Files.readAllBytes(received.toPath())));
    received.delete();

    // The default backup name joins the device name and the app name with 8 digits and 6 digits.
    assertTrue(fields(view).get(1).getText().matches("app-dev-demo-\\d{8}-\\d{6}\\.zip"));
    Person.answers("local:|file:" + local.getAbsolutePath());
    // Presses the "..." button of the directory editor; the queued answer picks the local temp
    // folder.
    button(widgets(view, BDirectoryOrdFE.class).get(0), "...").press();
    fields(view).get(1).typeText("backup");
    // A 1-byte font is placed in the bank so the backup has a local font file to include.
    Files.write(new File(OntFontUtil.fontBank, "bold 12pt Tahoma.bin").toPath(), new byte[] {1});
    Person.answers();
    button(view, "Save app & files (Backup)").press();
    List<String> entries = new ArrayList<String>();
    try (ZipFile zip = new ZipFile(new File(local, "backup.zip"))) { zip.stream().forEach(e -> entries.add(e.getName())); }
    // bg.png was never fetched in this test, so only the files present in the local banks go into
    // the zip.
    assertEquals("[app.sax, fontBank/bold 12pt Tahoma.bin, imageBank/logo.png]", entries.toString(), "the files present locally");
    assertEquals("[Information: backup.zip  saved.]", Person.seen().toString());
  }
}
