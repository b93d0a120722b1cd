/*
 * Tests the Ox page editor against an offline Sedona app built from KIT: most tests lay out an
 * OxPage with widget components, open the editor on it through sox with a device file directory,
 * and drive the canvas through popup menus, widget setters, the files pane and the save command.
 * The image and font banks live in static fields shared by all tests, so they are pointed at a
 * temporary directory before each test and put back after it. Checks then read back the device
 * side: page children, slot values, links and files under the device directory.
 */
package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.px.editor.BPxEditorPane;
import com.zenvalia.sedona.ox.BOxCanvasPane;
import com.zenvalia.sedona.ox.BOxEditor;
import com.zenvalia.sedona.ox.BOxFilesPane;
import com.zenvalia.sedona.ox.OxUtil;
import com.zenvalia.sedona.ox.widgets.*;
import com.zenvalia.sedona.types.BImageFileOx;
import com.zenvalia.sedona.types.BOxText;
import com.zenvalia.sedona.types.BSedonaSlotOrdText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BSubMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.Person;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sedona.Component;
import sedona.offline.OfflineApp;

class OxEditorTest
{
  /**
   * files receives the device-side images and fonts folders, and local holds the source PNGs and
   * the redirected banks.
   */
  @TempDir File files;
  @TempDir File local;
  /**
   * The bank locations in effect when the class loads, kept so banksBack can restore them after
   * each test.
   */
  static final File IMAGES = OntImageUtil.oxImageBank, FONTS = OntFontUtil.fontBank;

  /** The device's Ox kit as the editor reads and writes it. */
  static final String[] KIT = {"Widget:sys::Component x:short y:short width:short height:short shape:byte blink:bool visibility:bool touch:bool",
    "OxBase:sys::Component activePageId:int homePageId:int trigBacklight(bool)",
    "OxPage:sys::Component pageId:int backgroundColor:short touchTimeout:byte touch:bool imageFileName:str",
    "OxPlatform:sys::PlatformService freeFlashSpace:int", "Switch:sys::Component out:bool",
    "Geometry:Widget transparent:bool backgroundColor:short", "PushButtonImage:Widget imageFileName:str",
    "Label:Widget fontName:byte fontSize:byte fontAttributes:byte attributes:byte", "TextLabel:Label textColor:short backgroundColor:short",
    "PushButtonLabel:TextLabel text:buf:max=16", "BooleanLabel:Label in:bool trueText:buf:max=8 falseText:buf:max=8",
    "NumericLabel:TextLabel in:float text:buf:max=16", "TimeLabelSet:TextLabel in:short text:buf:max=8",
    "NumericOptionInt:TextLabel in:int maxIndex:byte text:buf:max=32 buttonsText:buf:max=16", "DateLabelSet:TextLabel allowEdit:bool"};

  /**
   * Rebuilt by app() before each test; plat, base and page are the platform, Ox base and page
   * components of that app.
   */
  OfflineApp app;
  Component page, base, plat;

  @BeforeEach
  void device() throws Exception
  {
    // Redirecting before app() runs keeps every bank write of the test inside the temporary
    // directory.
    OntImageUtil.oxImageBank = new File(local, "imageBank");
    OntFontUtil.fontBank = new File(local, "fontBank");
    app(KIT);
  }

  @AfterEach
  void banksBack()
  {
    OntImageUtil.oxImageBank = IMAGES;
    OntFontUtil.fontBank = FONTS;
  }

  /**
   * A test can call this again with a changed kit; it replaces app and all three components.
   */
  void app(String... types) throws Exception
  {
    app = Station.app("ontrolOx", "1.0", types);
    plat = app.add(app, "plat", "ontrolOx::OxPlatform");
    base = app.add(app, "base", "ontrolOx::OxBase");
    page = app.add(app, "page", "ontrolOx::OxPage");
    // The page gets a background colour and the bg image, whose device file image() writes next.
    page.set("backgroundColor", 0xF800);
    page.set("imageFileName", "bg");
    image("bg", 0x0000ff);
  }

  Component widget(String name, String type, int x, int y, int w, int h)
  {
    Component c = app.add(page, name, "ontrolOx::" + type);
    c.set("x", x);
    c.set("y", y);
    c.set("width", w);
    c.set("height", h);
    // Only types with a fontSize slot get 16, so every label starts with a known size.
    if (c.slot("fontSize") != null) c.set("fontSize", 16);
    return c;
  }

  /** A 4 by 2 image of one colour, on the device in its own format and as a local PNG. */
  void image(String name, int rgb) throws Exception
  {
    BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 4; x++) for (int y = 0; y < 2; y++) img.setRGB(x, y, rgb);
    File png = new File(local, name + ".png");
    ImageIO.write(img, "png", png);
    new File(files, "images").mkdirs();
    // The device form is written under files/images, while the PNG stays in local for tests that
    // copy it into the bank.
    OntImageUtil.convertImageToNativeFormat(png, new File(files, "images/" + name + ".bin"));
  }

  BOxEditor open()
  {
    Person.answers();
    // sox gives the /page component through files, and the editor is opened on it by the view name
    // OxEditor.
    return Station.open(sox(app, files, "/page"), "OxEditor");
  }

  /**
   * The canvas is the px root's child named oxpage.
   */
  static BOxCanvasPane canvas(BOxEditor ed) { return (BOxCanvasPane)((BPxEditorPane)ed.getContent()).getRoot().get("oxpage"); }

  /** The person right-clicks the widget. */
  static BMenu popup(BOxEditor ed, BWidget at) { return ((BPxEditorPane)ed.getContent()).popup(at); }

  /**
   * The first element of path picks an item in m and any rest is looked up in that item's sub
   * menu; an unknown text fails the test with AssertionError.
   */
  static BMenuItem item(BMenu m, String... path)
  {
    for (BMenuItem i : m.getMenuItems())
      if (i.getText().equals(path[0])) return path.length == 1 ? i : item(((BSubMenuItem)i).getMenu(), Arrays.copyOfRange(path, 1, path.length));
    throw new AssertionError("no item " + path[0]);
  }

  /**
   * Adds a widget as a person would, by right-clicking the empty canvas and following a menu path
   * such as Boolean, Label.
   */
  static void newWidget(BOxEditor ed, String... path) { item(popup(ed, canvas(ed)), path).press(); }

  static List<String> names(BComponent c)
  {
    List<String> l = new ArrayList<String>();
    for (BComponent k : c.getChildComponents()) l.add(k.getName());
    return l;
  }

  /**
   * Signum 1 reads b as unsigned, so bytes H, i and 0 print as 486900; leading zero bytes would
   * not show.
   */
  static String hex(byte[] b) { return new java.math.BigInteger(1, b).toString(16); }

  @Test
  void openShowsTheWidgetsAndFetchesMissingImagesAndFonts() throws Exception
  {
    Component shape = widget("shape", "Geometry", 10, 20, 50, 30);
    shape.set("backgroundColor", 0x07E0);
    shape.set("shape", 1);
    Component lbl = widget("lbl", "PushButtonLabel", 0, 60, 100, 20);
    // The asserts expect this to paint as 21°C€; the 0 ends the text, so the trailing x is not
    // shown.
    lbl.set("text", new byte[] {'2', '1', (byte)0xB0, 'C', (byte)0xE2, (byte)0x82, (byte)0xAC, 0, 'x'});
    lbl.set("fontSize", 12);
    lbl.set("fontAttributes", 1);
    widget("img", "PushButtonImage", 0, 100, 40, 40).set("imageFileName", "logo");
    // A plain sys::Component on the page is not a widget and is left off the canvas.
    app.add(page, "note", "sys::Component");
    image("logo", 0xff0000);
    new File(files, "fonts").mkdirs();
    // This font exists only on the device, and opening copies it into the local font bank.
    Files.write(new File(files, "fonts/bold 12pt Tahoma.bin").toPath(), new byte[] {7});
    List<Object> invoked = new ArrayList<Object>();
    app.addListener(new OfflineApp.Listener()
    {
      public void changed(Component c, sedona.Slot slot) {}
      public void invoked(Component c, sedona.Slot action, Object arg) { invoked.add(action.name + " " + arg); }
    });

    BOxEditor ed = open();
    BOxCanvasPane canvas = canvas(ed);
    // The canvas keeps the page's order, and note is absent.
    assertEquals("[shape, lbl, img]", names(canvas).toString());
    BGeometry g = (BGeometry)canvas.get("shape");
    assertEquals("10.0,20.0,50.0,30.0 #ff00ff00 1", g.getLayout() + " " + g.getBackgroundColor() + " " + g.getShape().getOrdinal());
    BPushButtonLabel l = (BPushButtonLabel)canvas.get("lbl");
    assertEquals("21\u00b0C\u20ac bold 12pt Tahoma", l.getPaintText() + " " + l.getPaintFont());
    assertEquals("logo", ((BPushButtonImage)canvas.get("img")).getImageFileName().getImageFileName());
    assertEquals("#ffff0000 bg", canvas.getBackgroundColor() + " " + canvas.getImage().getImageFileName());
    // Device images come back as PNGs in the bank, so pixel 3,1 of logo is its red.
    assertEquals(0xffff0000, ImageIO.read(new File(OntImageUtil.oxImageBank, "logo.png")).getRGB(3, 1));
    assertEquals(0xff0000ff, ImageIO.read(new File(OntImageUtil.oxImageBank, "bg.png")).getRGB(0, 0));
    assertEquals(1, new File(OntFontUtil.fontBank, "bold 12pt Tahoma.bin").length());
    // Opening also sets activePageId to this page and invokes trigBacklight with true.
    assertEquals(page.id(), base.getInt("activePageId"));
    assertEquals("[trigBacklight true]", invoked.toString());
  }

  @Test
  void newWidgetsGetShortUniqueNamesAndRenameAndDeleteReachTheDevice() throws Exception
  {
    widget("shape", "Geometry", 0, 0, 20, 20);
    BOxEditor ed = open();
    BOxCanvasPane canvas = canvas(ed);
    // Names stay within seven characters, so the second BoolLbl replaces its last letter with a
    // digit and becomes BoolLb1.
    newWidget(ed, "Boolean", "Label");
    newWidget(ed, "Boolean", "Label");
    assertEquals("[shape, BoolLbl, BoolLb1]", names(canvas).toString());
    BBooleanLabel b = (BBooleanLabel)canvas.get("BoolLb1");
    assertEquals("BoolLb1", b.get_name_());
    // Slots the device type lacks, like trueTextColor here, are hidden on the widget.
    assertTrue(Flags.isHidden(b, BBooleanLabel.trueTextColor), "no such slot on the device's type");
    assertFalse(Flags.isHidden(b, BBooleanLabel.trueText) || Flags.isHidden(b, BBooleanLabel.font));

    // With no answer the rename prompt is cancelled, and neither the canvas nor the device child
    // changes.
    Person.answers();
    item(popup(ed, (BWidget)canvas.get("shape")), "Rename").press();
    assertEquals("[shape, BoolLbl, BoolLb1] shape", names(canvas) + " " + page.getChildren()[0].name(), "Cancel renames nothing");
    Person.answers("Box");
    item(popup(ed, (BWidget)canvas.get("shape")), "Rename").press();
    assertEquals("[Box, BoolLbl, BoolLb1]", names(canvas).toString());
    assertEquals("Box", page.getChildren()[0].name());

    // Delete removes the widget from the canvas and marks the editor modified.
    item(popup(ed, b), "Delete").press();
    assertEquals("[Box, BoolLbl]", names(canvas).toString());
    assertTrue(ed.isModified());
  }

  @Test
  void saveWritesTheWidgetsToTheDevice() throws Exception
  {
    widget("shape", "Geometry", 0, 0, 20, 20);
    widget("lbl", "PushButtonLabel", 0, 30, 80, 20);
    widget("old", "Geometry", 0, 60, 20, 20);
    Component sw = app.add(app, "sw", "ontrolOx::Switch");
    BOxEditor ed = open();
    BOxCanvasPane canvas = canvas(ed);
    item(popup(ed, (BWidget)canvas.get("old")), "Delete").press();
    newWidget(ed, "Boolean", "Label");
    BGeometry g = (BGeometry)canvas.get("shape");
    g.setLayout(BLayout.makeAbs(300, 10, 50, 20));
    g.setBackgroundColor(BColor.make(0, 0, 255));
    g.setTransparent(true);
    BPushButtonLabel l = (BPushButtonLabel)canvas.get("lbl");
    l.setText(BOxText.make("Hi"));
    l.setAlignment(BHalign.right);
    l.setTransparent(false);
    l.setSubscriptDigits(com.zenvalia.sedona.types.BOxInteger.make(2));
    BBooleanLabel b = (BBooleanLabel)canvas.get("BoolLbl");
    b.setTrueText(BOxText.make("on"));
    // An in ord to sw.out becomes a device link on save.
    b.setIn(BSedonaSlotOrdText.make("slot:/sw/out", true, BSedonaSlotOrdText.boolId));
    // ghost.jpg is not in the image bank.
    canvas.setImage(BImageFileOx.make("ghost", "jpg"));

    Person.answers();
    // Save shows no dialog when every write succeeds.
    ed.getWbShell().getSaveCommand().invoke();
    assertEquals("[]", Person.seen().toString());
    List<String> kids = new ArrayList<String>();
    for (Component k : page.getChildren()) kids.add(k.name());
    // old is gone and the new BoolLbl comes after the existing widgets.
    assertEquals("[shape, lbl, BoolLbl]", kids.toString());
    assertEquals("ghost.jpg", canvas.getImage().toString(), "an image not in the bank keeps its extension");
    Component shape = page.getChildren()[0], lbl = page.getChildren()[1], bool = page.getChildren()[2];
    // Pure blue saves as 31 and transparent as true.
    assertEquals("270 10 50 20 31 true", shape.getInt("x") + " " + shape.getInt("y") + " " + shape.getInt("width") + " " + shape.getInt("height")
      + " " + shape.getInt("backgroundColor") + " " + shape.getBool("transparent"));
    // Hi saves as bytes 48 69 00 with its NUL end, and fontSize keeps the 16 set by widget().
    assertEquals("486900 42 16 0", hex((byte[])lbl.get("text")) + " " + lbl.getInt("attributes") + " " + lbl.getInt("fontSize") + " " + lbl.getInt("fontAttributes"));
    assertEquals("ontrolOx::BooleanLabel 6f6e00", bool.type.qname + " " + hex((byte[])bool.get("trueText")));
    assertEquals("[" + sw.id() + ".out -> " + bool.id() + ".in]", Arrays.toString(app.links()));
    sw.set("out", true);
    assertTrue(bool.getBool("in"), "the link works on the device");
  }

  @Test
  void anEmptyValueSeparatorIsSavedAsNoSeparator() throws Exception
  {
    String[] kit = KIT.clone();
    // Entry 11 is NumericLabel; the added byte slot gives the separator a place on the device.
    kit[11] += " valueSeparator:byte";
    app(kit);
    Component num = widget("num", "NumericLabel", 0, 0, 100, 20);
    BOxEditor ed = open();
    ((BNumericLabel)canvas(ed).get("num")).setValueTabSeparator("");
    Person.answers();
    ed.getWbShell().getSaveCommand().invoke();
    // An empty separator saves as 32, the ASCII space code, without any dialog.
    assertEquals("[] 32", Person.seen() + " " + num.getInt("valueSeparator"));
  }

  @Test
  void filesPaneSendsTheSelectedFilesAndSetsTheHomePage() throws Exception
  {
    widget("img", "PushButtonImage", 0, 0, 40, 40).set("imageFileName", "logo");
    Component lbl = widget("lbl", "PushButtonLabel", 0, 60, 100, 20);
    lbl.set("fontSize", 12);
    lbl.set("fontAttributes", 1);
    // A second page linked to homePageId is home before the button moves that link.
    Component other = app.add(app, "other", "ontrolOx::OxPage");
    app.addLink(other, "pageId", base, "homePageId");
    OntImageUtil.makeDirectories();
    // The bank gets logo.png as a copy of bg's 4 by 2 PNG.
    Files.copy(new File(local, "bg.png").toPath(), new File(OntImageUtil.oxImageBank, "logo.png").toPath());
    OntFontUtil.fontBank.mkdirs();
    Files.write(new File(OntFontUtil.fontBank, "bold 12pt Tahoma.bin").toPath(), new byte[] {7});
    BOxEditor ed = open();
    BOxFilesPane pane = widgets(ed, BOxFilesPane.class).get(0);
    BList fonts = widgets(pane, BList.class).get(0), images = widgets(pane, BList.class).get(1);
    // Fonts are listed without their .bin extension and images with theirs.
    assertEquals("[bold 12pt Tahoma] [bg.png, logo.png]", Arrays.toString(fonts.getItems()) + " " + Arrays.toString(images.getItems()));
    plat.set("freeFlashSpace", 1200);
    // Free flash space is read from the platform component and shown in KB.
    assertEquals(" Free flash space = 1200 KB", widgets(pane, BLabel.class).get(0).getText());

    Person.answers();
    // Sending with nothing selected only shows a message.
    button(pane, "send files to device").press();
    assertEquals("[File Transfer: No files selected. Please select one or more files to transfer.]", Person.seen().toString());
    images.select(1);
    fonts.select(0);
    button(pane, "send files to device").press();
    // logo.bin is 80 bytes, written as 64 plus 4 * 2 * 2 for the 4 by 2 image.
    assertEquals(64 + 4 * 2 * 2, new File(files, "images/logo.bin").length());
    assertArrayEquals(new byte[] {7}, Files.readAllBytes(new File(files, "fonts/bold 12pt Tahoma.bin").toPath()));

    // Answering Yes links homePageId from this page's pageId in place of other's link.
    Person.answers(BDialog.YES);
    button(pane, "set as home page").press();
    assertEquals("[" + page.id() + ".pageId -> " + base.id() + ".homePageId]", Arrays.toString(app.links()));
  }

  @Test
  void previewPaintsShapesTextsValuesAndImages() throws Exception
  {
    // White and no page image, so painted colours come only from the widgets.
    page.set("backgroundColor", 0xFFFF);
    page.set("imageFileName", "");
    Component shape = widget("shape", "Geometry", 10, 10, 60, 40);
    shape.set("shape", 1);
    shape.set("backgroundColor", 0x001F);
    widget("img", "PushButtonImage", 100, 100, 40, 20).set("imageFileName", "logo");
    image("logo", 0xff0000);
    Component num = widget("num", "NumericLabel", 10, 150, 140, 20);
    num.set("in", 21.53f);
    // The text uses %.1f, so 21.53 paints as 21.5.
    num.set("text", "T=%.1f C".getBytes());
    // 125 paints as 02:05, 2 h and 5 min.
    widget("time", "TimeLabelSet", 10, 180, 100, 20).set("in", 125);
    Component opt = widget("opt", "NumericOptionInt", 160, 150, 100, 20);
    opt.set("in", 1);
    opt.set("maxIndex", 3);
    // Options split on ';', so in 1 picks the second, on.
    opt.set("text", "off;on;auto;".getBytes());
    widget("date", "DateLabelSet", 160, 180, 120, 20);
    BOxCanvasPane canvas = canvas(open());
    String texts = "";
    for (String n : new String[] {"num", "time", "opt", "date"}) texts += ((BTextLabel)canvas.get(n)).getPaintText() + "|";
    // The date label shows today as dd/mm/yyyy, so the expected text is built from the current
    // time.
    BAbsTime now = BAbsTime.make();
    assertEquals(String.format("T=21.5 C|02:05|on|%02d/%02d/%d|", now.getDay(), now.getMonth().getMonthOfYear(), now.getYear()), texts);

    BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
    canvas.paint(new Graphics(img.createGraphics()));
    ImageIO.write(img, "png", new File("target/ox-page.png"));
    // 0x001F paints as pure blue inside the ellipse fitted to 10,10,60,40, and 11,11 lies in its
    // corner outside it.
    assertEquals(0x0000ff, img.getRGB(40, 30) & 0xffffff, "inside the ellipse");
    assertEquals(0xffffff, img.getRGB(11, 11) & 0xffffff, "the page beside the ellipse");
    // The 4 by 2 logo is centred in its 40 by 20 widget at 100,100, so 119,109 falls on it.
    assertEquals(0xff0000, img.getRGB(119, 109) & 0xffffff, "the image, centred");
    int dark = 0;
    // Counts pixels with a low blue channel in the numeric label's box; on white only text pixels
    // pass.
    for (int x = 10; x < 150; x++) for (int y = 150; y < 170; y++) if ((img.getRGB(x, y) & 0xff) < 0x80) dark++;
    assertTrue(dark > 20, "the value's text");
  }

  @Test
  void optionTextsTakeTheFieldWidthOfTheirSlots() throws Exception
  {
    widget("opt", "NumericOptionInt", 0, 0, 100, 20);
    BNumericOptionInt opt = (BNumericOptionInt)canvas(open()).get("opt");
    // The widths 31 and 15 are each one less than the buf max of 32 and 16 for text and
    // buttonsText in KIT.
    assertEquals("31 15", opt.getSlotFacets(BNumericOptionInt.labelText).geti("fieldWidth", 0) + " "
      + opt.getSlotFacets(BNumericOptionInt.buttonsLabelText).geti("fieldWidth", 0));
  }

  @Test
  void unknownWidgetTypesAreSkippedOnOpenAndRefusedAsNewWidgets() throws Exception
  {
    // Slider is in the device kit but unknown to the editor, so open skips it with an error; a
    // menu type missing from the kit is refused with a Sorry message.
    app(concat(KIT, "Slider:Widget"));
    widget("slider", "Slider", 0, 0, 20, 20);
    widget("shape", "Geometry", 0, 0, 20, 20);
    BOxEditor ed = open();
    assertEquals("[shape]", names(canvas(ed)).toString());
    assertTrue(Person.seen().contains("Error: TypeException Slider"));
    Person.answers();
    newWidget(ed, "Time & Date", "Schedule");
    assertEquals("[shape]", names(canvas(ed)).toString());
    assertEquals("[Sorry: Installed ontrolOx kit does not define type: ScheduleLabelSet]", Person.seen().toString());
  }

  @Test
  void uniqueNamesShortenTheirPrefixToStayWithinSevenCharacters()
  {
    BComponent c = new BComponent();
    // With Label1 to Label99 taken but not Label, the base name is free and comes back unchanged.
    for (int i = 1; i <= 99; i++) c.add("Label" + i, javax.baja.sys.BInteger.make(i));
    assertEquals("Label", OxUtil.generateUniqueName("Label", c));
    c.add("Label", javax.baja.sys.BInteger.make(0));
    // Once Label exists, Label12 gets 100 and its prefix is cut to Labe to stay at seven
    // characters.
    assertEquals("Labe100", OxUtil.generateUniqueName("Label12", c));
  }

  static String[] concat(String[] a, String... b)
  {
    // Copies a and then b into one new array.
    String[] r = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  @Test
  void anOrdToASlotThatIsGoneRemovesTheLink() throws Exception
  {
    Component sw = app.add(app, "sw", "ontrolOx::Switch");
    Component bool = widget("bool", "BooleanLabel", 0, 0, 20, 20);
    app.addLink(sw, "out", bool, "in");
    // The ord names a slot sw's type lacks; the call returns true and the existing sw.out link is
    // removed.
    assertTrue(OntLinkUtil.makeLinkFromWidgetProp(sox(app, files, "/page/bool"), "in", BSedonaSlotOrdText.make("slot:/sw/gone", true, BSedonaSlotOrdText.boolId)));
    assertEquals(0, app.links().length);
  }
}
