package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.nd.ui.sysdef.BTextOutputPane;
import com.tridium.nsedona.sox.BSoxSession;
import com.tridium.nsedona.sox.SoxPlatformSession;
import com.tridium.sedonaProvisioning.ProvCx;
import com.tridium.sedonaProvisioning.ui.tools.BToolWizard;
import com.tridium.sedonaProvisioning.ui.tools.ToolWizardStep;
import com.tridium.sedonanet.driver.comm.SoxDevice;
import com.zenvalia.sedona.fieldeditors.BImageDisplayFE;
import com.zenvalia.sedona.ox.BOxEditorPane;
import com.zenvalia.sedona.ui.tools.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.baja.naming.BOrd;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Person;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.ui.wizard.BWizardHeader;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sedona.Component;
import sedona.Env;
import sedona.KitPart;
import sedona.manifest.KitManifest;
import sedona.manifest.ManifestDb;
import sedona.offline.OfflineApp;
import sedona.platform.PlatformDb;
import sedona.platform.PlatformManifest;

/** The provisioning tools, run as the provisioning host runs them on a stand-in device. */
class ToolsTest
{
  /**
   * JUnit gives each test a new temporary folder, which stands for the host's home, stores and
   * banks.
   */
  @TempDir File local;
  /**
   * The device's file store, a folder under local that home() sets.
   */
  File files;
  SoxDevice device;
  /**
   * The real bank folders and home are kept once, at class load, so back() can restore them after
   * each test has changed them.
   */
  static final File IMAGES = OntImageUtil.oxImageBank, FONTS = OntFontUtil.fontBank, HOME = Env.home;
  /**
   * This is null when baja.home was not set, and back() then clears the property, since
   * System.setProperty rejects a null value.
   */
  static final String BAJA = System.getProperty("baja.home");

  @BeforeEach
  void home()
  {
    Env.home = local;
    System.setProperty("baja.home", local.getPath());
    OntImageUtil.oxImageBank = new File(local, "ontrol/imageBank");
    OntFontUtil.fontBank = new File(local, "ontrol/fontBank");
    // The font bank folder is made here with mkdirs, while the image bank comes from
    // makeDirectories.
    OntImageUtil.makeDirectories();
    OntFontUtil.fontBank.mkdirs();
    files = new File(local, "device");
    // Saves the ontrolPlatform kit manifest under the new home with checksum 0x77, the same kit
    // and checksum that the platform manifest in device() names.
    ManifestDb.save(new KitManifest("ontrolPlatform", 0x77, "1.0"));
    Person.answers();
  }

  @AfterEach
  void back()
  {
    Env.home = HOME;
    if (BAJA == null) System.clearProperty("baja.home"); else System.setProperty("baja.home", BAJA);
    OntImageUtil.oxImageBank = IMAGES;
    OntFontUtil.fontBank = FONTS;
  }

  /**
   * A device of the platform whose app uses the image bg and the font "bold 12pt Tahoma"; its
   * store holds them, with an image old and a font old.
   */
  SoxPlatformSession device(String platformId) throws Exception
  {
    // Components get ids in the order they are added: plat 1, page 2 and label 3, and the tests
    // rely on these ids.
    OfflineApp app = app("ontrolOx", "1.0", "Widget:sys::Component", "OxPage:sys::Component imageFileName:str maxImageId:int",
      "Label:Widget fontName:byte fontSize:byte fontAttributes:byte", "ScheduleLabelSet:Widget", "Button:Widget iconImageFileNamePrefix:str maxIndex:int",
      "Platform:sys::PlatformService platformId:str firmwareVersion:str");
    app.set("deviceName", "dev");
    app.set("appName", "demo");
    Component p = app.add(app, "plat", "ontrolOx::Platform");
    p.set("platformId", platformId);
    p.set("firmwareVersion", "2.1");
    app.add(app, "page", "ontrolOx::OxPage").set("imageFileName", "bg");
    Component label = app.add(app, "label", "ontrolOx::Label");
    // With fontSize 12 and fontAttributes 1, the tests expect this label's font to be "bold 12pt
    // Tahoma".
    label.set("fontSize", 12);
    label.set("fontAttributes", 1);
    new File(files, "fonts").mkdirs();
    // bg is red and old is green, both converted into native .bin files; the app uses only bg.
    png("bg", 0xff0000, new File(files, "images/bg.bin"));
    png("old", 0x00ff00, new File(files, "images/old.bin"));
    // Font files hold arbitrary bytes that tests compare; old.bin is not used by the app.
    Files.write(new File(files, "fonts/bold 12pt Tahoma.bin").toPath(), new byte[] {1, 2, 3});
    Files.write(new File(files, "fonts/old.bin").toPath(), new byte[] {4});
    // Tools are offered by platform id through this manifest; with no manifest for an id, no tool
    // is offered.
    PlatformDb.INSTANCE.save(new PlatformManifest(platformId, new KitPart("ontrolPlatform", 0x77)));
    // Kept in a field so tests can reach device.app and device.restarts.
    device = new SoxDevice(app, files);
    return new BSoxSession(device).openPlatformSession(null);
  }

  /** A 4 by 2 PNG of the colour, put into native as the project converts images, if native is given. */
  File png(String name, int rgb, File nativeFile) throws Exception
  {
    BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
    // Only row 0 is coloured and row 1 stays black; the tests read pixel (0, 0).
    for (int x = 0; x < 4; x++) img.setRGB(x, 0, rgb);
    File png = new File(local, name + ".png");
    // The PNG stays in local as name.png, and later tests read it again.
    ImageIO.write(img, "png", png);
    if (nativeFile != null)
    {
      nativeFile.getParentFile().mkdirs();
      OntImageUtil.convertImageToNativeFormat(png, nativeFile);
    }
    return png;
  }

  /** The only tool the host offers for the session's platform, opened on it. */
  static BToolWizard tool(SoxPlatformSession s) throws Exception
  {
    // Exactly one tool must be offered.
    List<BToolWizard> tools = BToolWizard.offeredFor(s);
    assertEquals(1, tools.size());
    tools.get(0).open(s, null);
    return tools.get(0);
  }

  /** The R-ION tools on a device, the choice made (none for null) and Next pressed. */
  BToolWizard rion(String choice) throws Exception
  {
    BToolWizard w = tool(device("ontrol-rion-1"));
    // A null choice matches no button, so the default choice stays, which the tests show is "Get
    // with files".
    for (BRadioButton r : widgets(w, BRadioButton.class)) if (r.getText().equals(choice)) r.press();
    button(w, "Next").press();
    return w;
  }

  /** A step no tool offers, shown by a wizard of its own. */
  BToolWizard step(SoxPlatformSession s, Function<BToolWizard, ToolWizardStep> make)
  {
    // No platform matches this anonymous wizard, so offeredFor never lists it; it sets the
    // provisioning context from the open session before the step is built.
    BToolWizard w = new BToolWizard()
    {
      public boolean isToolForPlatform(PlatformManifest m) { return false; }
      protected ToolWizardStep getFirstStep()
      {
        setProvCx(new ProvCx(session(), getCurrentContext()));
        return make.apply(this);
      }
    };
    w.open(s, null);
    return w;
  }

  static String header(BToolWizard w) { return widgets(w, BWizardHeader.class).get(0).getTitle(); }
  /**
   * The first output pane, where the commits write their log.
   */
  static String out(BToolWizard w) { return widgets(w, BTextOutputPane.class).get(0).getText(); }
  static List<BTextField> fields(BWidget w) { return widgets(w, BTextField.class); }

  static BButton command(BWidget w, String label)
  {
    // Finds a button by the label of its command, skipping buttons that have none; button()
    // matches by the button's own text instead.
    for (BButton b : widgets(w, BButton.class)) if (b.getCommand() != null && b.getCommand().getLabel().equals(label)) return b;
    throw new AssertionError("no command " + label);
  }

  /** Finish pressed; waits for the last line a commit on a thread of its own writes. */
  static String finish(BToolWizard w, String last) throws Exception
  {
    button(w, "Finish").press();
    // Also stops on "ERROR", so a failing commit returns early; after about five seconds it
    // returns whatever text is there.
    await(() -> out(w).contains(last) || out(w).contains("ERROR"));
    return out(w);
  }

  /**
   * Sorted names, so the result does not depend on the order the file system lists them in.
   */
  static String list(File dir) { return new TreeSet<String>(Arrays.asList(dir.list())).toString(); }
  static byte[] bytes(File f) throws Exception { return Files.readAllBytes(f.toPath()); }

  static List<String> entries(File zip) throws Exception
  {
    List<String> l = new ArrayList<String>();
    // Entries come in the order they were written, and the tests compare that order.
    try (ZipFile z = new ZipFile(zip)) { z.stream().forEach(e -> l.add(e.getName())); }
    return l;
  }

  @Test
  void pionToolsAreOfferedForPionPlatformsAndRestore() throws Exception
  {
    BToolWizard w = tool(device("ontrol-pion-2"));
    assertTrue(w instanceof BOntrolTools);
    assertEquals("Restore App with files", header(w));
    assertTrue(tool(device("ontrol-rion-1")) instanceof BOntrolRionTools);
    assertEquals(0, BToolWizard.offeredFor(device("other-1")).size());
    // Component 1 is the platform; an id with no saved manifest gets no tool.
    device.app.lookup(1).set("platformId", "unknown");
    assertEquals(0, BToolWizard.offeredFor(new BSoxSession(device).openPlatformSession(null)).size(), "no manifest");
  }

  @Test
  void rionToolsLeadToTheChosenStep() throws Exception
  {
    assertEquals("Get App with files", header(rion(null)));
    assertEquals("Get App with files", header(rion("Get with files")));
    assertEquals("Restore App with files", header(rion("Put with files")));
    assertEquals("Clean Up Memory", header(rion("Clean up file system")));
    assertEquals("Transfer File", header(rion("Transfer file")));
  }

  @Test
  void getAppWithFilesZipsTheAppWithItsImagesAndFonts() throws Exception
  {
    BToolWizard w = rion(null);
    List<BLabel> labels = widgets(w, BLabel.class);
    assertTrue(labels.stream().anyMatch(l -> l.getText().equals("bg\n")));
    assertTrue(labels.stream().anyMatch(l -> l.getText().equals("bold 12pt Tahoma\n")));
    // Field 1 holds the default archive name, app-<deviceName>-<appName>- plus 8 and 6 digits;
    // after typing "backup", the archive is backup.zip.
    assertTrue(fields(w).get(1).getText().matches("app-dev-demo-\\d{8}-\\d{6}\\.zip"));
    new File(local, "store/apps").mkdirs();
    fields(w).get(1).typeText("backup");
    button(w, "Finish").press();
    File zip = new File(local, "store/apps/backup.zip");
    // The image comes out as a PNG and the font as its .bin, then the .sax named after the
    // archive.
    assertEquals("[imageBank/bg.png, fontBank/bold 12pt Tahoma.bin, backup.sax]", entries(zip).toString());
    try (ZipFile z = new ZipFile(zip))
    {
      // ImageIO returns alpha with the colour, so red reads as 0xffff0000 after the native file is
      // turned back into a PNG.
      assertEquals(0xffff0000, ImageIO.read(z.getInputStream(z.getEntry("imageBank/bg.png"))).getRGB(0, 0));
      String sax = new java.util.Scanner(z.getInputStream(z.getEntry("backup.sax")), "UTF-8").useDelimiter("\\A").next();
      assertTrue(sax.contains("<comp name='label' id='3' type='ontrolOx::Label'>") && !sax.contains("checksum"), sax);
    }
    // The .sax is inside the zip only, not left next to it.
    assertFalse(new File(local, "store/apps/backup.sax").exists());
  }

  @Test
  void theFilesAnAppUsesAreFound() throws Exception
  {
    SoxPlatformSession s = device("ontrol-rion-1");
    Component page = device.app.lookup(2);
    // maxImageId 2 gives p0 to p2 and maxIndex 1 gives ic0 and ic1; bg is no longer listed because
    // the page now uses p.
    page.set("imageFileName", "p");
    page.set("maxImageId", 2);
    Component b = device.app.add(device.app, "btn", "ontrolOx::Button");
    b.set("iconImageFileNamePrefix", "ic");
    b.set("maxIndex", 1);
    // A page with no image name adds no image.
    device.app.add(device.app, "empty", "ontrolOx::OxPage");
    device.app.add(b, "sched", "ontrolOx::ScheduleLabelSet");
    BToolWizard w = tool(s);
    button(w, "Next").press();
    List<String> texts = new ArrayList<String>();
    for (BLabel l : widgets(w, BLabel.class)) texts.add(l.getText());
    assertTrue(texts.contains("p0\np1\np2\nic0\nic1\n"), texts.toString());
    assertTrue(texts.contains("bold 12pt Tahoma\n9pt Tahoma\n12pt Tahoma\n"), texts.toString());
  }

  /**
   * A backup zip of an app with a page2, then a pageB, then a label added under page2, the images
   * logo, boiler_room_overview and ok in a folder entry of their own, the font "bold 12pt Tahoma"
   * and a file notes/readme without extension.
   */
  static final String[] IMAGE_NAMES = {"logo", "boiler_room_overview", "ok"};

  /**
   * The ids follow add order, page2 1, pageB 2 and label 3, and the restore test checks that they
   * stay.
   */
  File backup(boolean checksums) throws Exception
  {
    OfflineApp app = app("ontrolOx", "1.0", "OxPage:sys::Component imageFileName:str", "Platform:sys::PlatformService platformId:str firmwareVersion:str");
    Component page2 = app.add(app, "page2", "ontrolOx::OxPage");
    page2.set("imageFileName", "logo");
    app.add(app, "pageB", "ontrolOx::OxPage");
    app.add(page2, "label", "ontrolOx::OxPage");
    File sax = new File(local, "saved.sax");
    app.encodeAppXml(sax, !checksums);
    File zip = new File(local, "saved.zip");
    try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip)))
    {
      // A bare folder entry, which the restore must not list as an image.
      z.putNextEntry(new ZipEntry("imageBank/"));
      for (String name : IMAGE_NAMES)
      {
        z.putNextEntry(new ZipEntry("imageBank/" + name + ".png"));
        // Only a PNG, with no native file; png() still leaves name.png in local for later
        // comparison.
        z.write(bytes(png(name, 0x0000ff, null)));
      }
      z.putNextEntry(new ZipEntry("fontBank/bold 12pt Tahoma.bin"));
      z.write(new byte[] {9});
      z.putNextEntry(new ZipEntry("notes/readme"));
      z.write(new byte[] {7});
      // The app goes in last, after the images, the font and the extensionless file.
      z.putNextEntry(new ZipEntry("saved.sax"));
      z.write(bytes(sax));
    }
    return zip;
  }

  @Test
  void restoreAppWithFilesPutsTheArchiveOnTheDevice() throws Exception
  {
    BToolWizard w = tool(device("ontrol-pion-2"));
    File zip = backup(true);
    // The local bank's font, {5, 5}, differs from the zip's {9}, and the device receives the local
    // one.
    Files.write(new File(OntFontUtil.fontBank, "bold 12pt Tahoma.bin").toPath(), new byte[] {5, 5});
    Person.answers(BOrd.make("local:|file:" + zip.getAbsolutePath()));
    command(w, "Select zip file").press();
    assertTrue(widgets(w, BLabel.class).stream().anyMatch(l -> l.getText().equals(" logo\n boiler_room_overview\n ok\n")));
    String out = finish(w, "App restore complete.");
    assertTrue(out.contains("Firmware version : 2.1") && out.contains("ontrolPlatform kit will be added."), out);
    // Each PNG arrives as a .bin, and the device's earlier bg and old images are gone.
    assertEquals("[boiler_room_overview.bin, logo.bin, ok.bin]", list(new File(files, "images")));
    assertEquals("[bold 12pt Tahoma.bin]", list(new File(files, "fonts")));
    assertArrayEquals(new byte[] {5, 5}, bytes(new File(files, "fonts/bold 12pt Tahoma.bin")), "the local copy of the font");
    // A file with no extension gets .bin added.
    assertArrayEquals(new byte[] {7}, bytes(new File(files, "notes/readme.bin")), "a file without extension");
    for (String name : IMAGE_NAMES)
      assertArrayEquals(bytes(OntImageUtil.convertImageToNativeFormat(new File(local, name + ".png"))), bytes(new File(files, "images/" + name + ".bin")), name);
    assertTrue(new String(bytes(new File(files, "kits.scode")), "UTF-8").contains("ontrolPlatform"));

    BButton restart = command(w, "Restart Device");
    assertTrue(restart.isUsable());
    restart.press();
    assertEquals(1, device.restarts);
    // kits[2] follows sys and ontrolOx, so ontrolPlatform was added to the restored app.
    assertEquals("page2 logo ontrolPlatform", device.app.lookup(1).name() + " " + device.app.lookup(1).getStr("imageFileName") + " " + device.app.schema.kits[2].name);
    assertEquals("/pageB /page2/label", device.app.lookup(2).path() + " " + device.app.lookup(3).path(), "each component keeps its id");
    Properties p = new Properties();
    p.load(Files.newInputStream(new File(local, "ontrol/ontrol.properties").toPath()));
    // The last archive and the choice of local fonts are stored in the properties file.
    assertEquals(zip.getPath() + " true", p.getProperty("rionTools.defaultPutArchiveFile") + " " + p.getProperty("rionTools.useLocalFontsForPut"));
  }

  @Test
  void restoreOfAnAppOfUnknownKitsLeavesTheDeviceAlone() throws Exception
  {
    SoxPlatformSession s = device("ontrol-pion-2");
    backup(true);
    File sax = new File(local, "saved.sax");
    // In "$11234", Java reads $1 because group 11 does not exist, so the checksum becomes 1234.
    String text = new String(bytes(sax), "UTF-8").replaceFirst("(name='ontrolOx' checksum=')\\w+", "$11234");
    Files.write(sax.toPath(), text.getBytes("UTF-8"));
    // Points the default archive at the bare .sax, with forward slashes.
    Files.write(new File(local, "ontrol/ontrol.properties").toPath(), ("rionTools.defaultPutArchiveFile=" + sax.getPath().replace("\\", "/")).getBytes());
    BToolWizard w = tool(s);
    widgets(w, BCheckBox.class).stream().filter(c -> c.getText().equals("Use latest kits")).findFirst().get().press();
    // The unknown kit stops the restore: both old fonts remain, no app.sab is written and Restart
    // stays disabled.
    assertTrue(finish(w, "App restore complete.").contains("ERROR: unknown kit ontrolOx-1234"), out(w));
    assertEquals("[bold 12pt Tahoma.bin, old.bin]", list(new File(files, "fonts")));
    assertFalse(new File(files, "app.sab").exists());
    assertFalse(command(w, "Restart Device").isEnabled());
  }

  @Test
  void cleanUpPutsBackOnlyTheFilesTheAppUses() throws Exception
  {
    BToolWizard w = rion("Clean up file system");
    byte[] bg = bytes(new File(files, "images/bg.bin"));
    assertTrue(finish(w, "Finished.").contains("Transferring font file bold 12pt Tahoma.bin"), out(w));
    // Only the files the app uses are left, and their bytes are unchanged.
    assertEquals("[bg.bin]", list(new File(files, "images")));
    assertEquals("[bold 12pt Tahoma.bin]", list(new File(files, "fonts")));
    assertArrayEquals(bg, bytes(new File(files, "images/bg.bin")));
    assertArrayEquals(new byte[] {1, 2, 3}, bytes(new File(files, "fonts/bold 12pt Tahoma.bin")));
  }

  @Test
  void transferPutsTheFileIntoTheFolder() throws Exception
  {
    BToolWizard none = rion("Transfer file");
    // A commit with no file selected only writes a message.
    button(none, "Finish").press();
    assertTrue(await(() -> out(none).contains("No file selected!")), "a commit with no file says so");
    BToolWizard w = rion("Transfer file");
    File f = new File(local, "cfg.txt");
    Files.write(f.toPath(), "hello".getBytes());
    Person.answers(BOrd.make("local:|file:" + f.getAbsolutePath()));
    command(w, "Select file").press();
    // Field 1 is the folder on the device, and the file lands in it under its own name.
    fields(w).get(1).typeText("cfg");
    assertTrue(finish(w, "Done!").contains("Transferring cfg.txt to 'cfg' folder in device..."));
    assertEquals("hello", new String(bytes(new File(files, "cfg/cfg.txt"))));
  }

  @Test
  void installPackageCopiesTheDeviceFiles() throws Exception
  {
    SoxPlatformSession s = device("ontrol-rion-1");
    Files.write(new File(files, "kits.scode").toPath(), new byte[] {1});
    new File(files, "m").mkdirs();
    Files.write(new File(files, "m/m.zip").toPath(), new byte[] {2});
    png("logo", 0xff, new File(files, "system/logo.bin"));
    // The local bank's font {5} goes into the package in place of the device's {1, 2, 3}.
    Files.write(new File(OntFontUtil.fontBank, "bold 12pt Tahoma.bin").toPath(), new byte[] {5});
    new File(local, "store/ontrol").mkdirs();
    BToolWizard w = step(s, MakeInstallPackage::new);
    assertTrue(fields(w).get(1).getText().matches("app-dev-demo-\\d{8}-\\d{6}\\.zip"));
    fields(w).get(1).typeText("pkg");
    button(w, "Finish").press();
    File pkg = new File(local, "store/ontrol/pkg");
    // Only bg.bin is in images, so an image the app does not use is left out.
    assertEquals("[app.sab, fonts, images, kits.scode, m, system]", list(pkg));
    assertEquals("[m.zip] [logo.bin] [bg.bin]", list(new File(pkg, "m")) + " " + list(new File(pkg, "system")) + " " + list(new File(pkg, "images")));
    assertArrayEquals(new byte[] {5}, bytes(new File(pkg, "fonts/bold 12pt Tahoma.bin")), "from the local font bank");
    assertArrayEquals(bytes(new File(files, "images/bg.bin")), bytes(new File(pkg, "images/bg.bin")));
  }

  @Test
  void powerUpLogoIsShownAndReplaced() throws Exception
  {
    SoxPlatformSession s = device("ontrol-rion-1");
    png("logo", 0xff0000, new File(files, "system/logo.bin"));
    BToolWizard w = step(s, ChangeLogoTool::new);
    // The second label inside the editor pane shows the current logo.
    BLabel logo = widgets(widgets(w, BOxEditorPane.class).get(0), BLabel.class).get(1);
    assertEquals(0xffff0000, logo.getImage().getPixels().getRGB(0, 0));
    File blue = png("blue", 0x0000ff, null);
    Person.answers(BOrd.make("local:|file:" + blue.getAbsolutePath()));
    button(widgets(w, BImageDisplayFE.class).get(0), "...").press();
    // Picking a file updates the preview before Finish is pressed.
    assertEquals(0xff0000ff, logo.getImage().getPixels().getRGB(0, 0));
    button(w, "Finish").press();
    // Finish leaves a native conversion at natives/blue.bin under home, and the same bytes on the
    // device.
    assertArrayEquals(bytes(new File(local, "natives/blue.bin")), bytes(new File(files, "system/logo.bin")));
  }

  @Test
  void wholeDeviceBackupZipsEveryFileWithTheAppAndImages() throws Exception
  {
    SoxPlatformSession s = device("ontrol-rion-1");
    // Saving first puts app.sab in the store, so it is in the backup.
    s.saveApp();
    Files.write(new File(files, "kits.scode").toPath(), new byte[] {1});
    new File(files, "data/logs").mkdirs();
    Files.write(new File(files, "data/logs/a.txt").toPath(), new byte[] {3});
    new File(local, "sedona/apps").mkdirs();
    BToolWizard w = step(s, GetAppWithFilesV2::new);
    fields(w).get(1).typeText("whole");
    button(w, "Finish").press();
    // Each device image is followed by its PNG conversion under pc/imageBank.
    assertEquals("[device/app.sab, pc/whole.sax, device/data/logs/a.txt, device/fonts/bold 12pt Tahoma.bin, device/fonts/old.bin, device/images/bg.bin, pc/imageBank/bg.png, "
      + "device/images/old.bin, pc/imageBank/old.png, device/kits.scode]", entries(new File(local, "sedona/apps/whole.zip")).toString());
    // The conversion also lands in the local image bank, where old is green.
    assertEquals(0xff00ff00, ImageIO.read(new File(OntImageUtil.oxImageBank, "old.png")).getRGB(0, 0));
  }

  @Test
  void archivePreviewShowsTheArchiveTree() throws Exception
  {
    SoxPlatformSession s = device("ontrol-rion-1");
    assertTrue(out(step(s, PutAppWithFilesV2::new)).contains("Can't read archive file"), "no archive set yet");
    File zip = backup(false);
    new File(local, "sedona/ontrol").mkdirs();
    // This time the properties file sits under sedona/ontrol.
    Files.write(new File(local, "sedona/ontrol/ontrol.properties").toPath(), ("rionTools.defaultPutArchiveFile=" + zip.getPath().replace("\\", "/")).getBytes());
    TreeTableModel m = widgets(step(s, PutAppWithFilesV2::new), BTreeTable.class).get(0).getModel();
    List<Object> rows = new ArrayList<Object>();
    for (int i = 0; i < m.getRowCount(); i++) rows.add(m.rowToNode(i).getValueAt(0));
    // Folders and files appear sorted by name rather than in zip order, and the bare imageBank/
    // entry merges with its folder.
    assertEquals("[root, fontBank, bold 12pt Tahoma.bin, imageBank, boiler_room_overview.png, logo.png, ok.png, notes, readme, saved.sax]", rows.toString());
  }

  @Test
  void aLongImageNameIsCutToTheNameFieldOfTheNativeHeader() throws Exception
  {
    File bin = new File(local, "natives/x.bin");
    png("boiler_room_overview_second_floor_east", 0xff0000, bin);
    // 64 bytes of header plus 2 bytes for each of the 4 by 2 pixels make 72, so the long name does
    // not lengthen the header.
    assertEquals(64 + 4 * 2 * 2, bytes(bin).length);
    assertEquals(0xffff0000, ImageIO.read(OntImageUtil.convertNativeToPng(bin)).getRGB(0, 0));
  }
}
