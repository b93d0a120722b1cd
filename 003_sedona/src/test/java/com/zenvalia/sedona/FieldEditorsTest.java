/*
 * Exercises the field editors for the Sedona kit types: each test builds an editor with makeFor
 * from a value and its facets, types into or presses its widgets, and checks saveValue, the texts
 * it shows, or the exception it throws. Dialogs and file choosers are answered in advance through
 * Person.answers, and Person.seen gives back the titles and messages that appeared. Editors that
 * act on a device component are added to a BWbShell hyperlinked to a component resolved from
 * mirror(app), so they can read and write that offline app's slots and invoke its actions.
 */
package com.zenvalia.sedona;

import static com.zenvalia.sedona.Station.*;
import static javax.baja.workbench.fieldeditor.BWbFieldEditor.makeFor;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.nsedona.sys.BSedonaComponent;
import com.tridium.ui.BOptionDialog;
import com.zenvalia.sedona.enums.BInputTypeEnum;
import com.zenvalia.sedona.fieldeditors.BImageDisplayFE;
import com.zenvalia.sedona.types.*;
import com.zenvalia.sedona.ui.BIpSettingsFE;
import com.zenvalia.sedona.ui.BOntrolTimeFE;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.util.CannotValidateException;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import sedona.Component;
import sedona.Slot;
import sedona.offline.OfflineApp;

class FieldEditorsTest
{
  /**
   * makeFor picks the editor from the value's type and the context, and loadValue fills its
   * widgets with v before any typing.
   */
  static BWbFieldEditor load(BObject v, Context cx)
  {
    BWbFieldEditor fe = makeFor(v, cx);
    fe.loadValue(v, cx);
    return fe;
  }

  static List<BTextField> fields(BWidget w) { return widgets(w, BTextField.class); }

  /**
   * Returns the first label whose text starts with start, or null when none matches, so an
   * assertEquals on it fails cleanly.
   */
  static String label(BWidget w, String start)
  {
    for (BLabel l : widgets(w, BLabel.class)) if (l.getText().startsWith(start)) return l.getText();
    return null;
  }

  /**
   * Editors added under "sheet" can reach the component the ord resolves to; the IP settings test
   * shows an editor outside any shell opens no dialog.
   */
  static BWbShell shellOn(BSedonaComponent root, String ord, BWidget fe)
  {
    BWbShell shell = new BWbShell();
    shell.hyperlink(BOrd.make(ord).resolve(root));
    shell.add("sheet", fe);
    return shell;
  }

  @Test
  void minMaxSavesTwoNumbersAndRefusesMaxNotAboveMin() throws Exception
  {
    BWbFieldEditor fe = load(BMinMax.make(0, 100), null);
    // Field 0 is min and field 1 is max, so 10 and 20.5 save as BMinMax(10, 20.5).
    fields(fe).get(0).typeText("10");
    fields(fe).get(1).typeText("20.5");
    assertTrue(fe.isModified());
    assertEquals(BMinMax.make(10, 20.5f), fe.saveValue());
    // Max equal to min, 10 and 10, is refused, because max must be strictly greater.
    fields(fe).get(1).typeText("10");
    assertEquals("Max must be greater than min", assertThrows(CannotSaveException.class, fe::saveValue).getMessage());
  }

  @Test
  void sedonaMetadataSavesTheFourGroups() throws Exception
  {
    // Pressing boxes 0 and 2 flips the first and third flags, true to false and false to true,
    // while the two leading numbers stay unchanged.
    BWbFieldEditor fe = load(BSedonaMetadata.make(3, 4, true, false, false, true), null);
    List<BCheckBox> boxes = widgets(fe, BCheckBox.class);
    boxes.get(0).press();
    boxes.get(2).press();
    assertTrue(fe.isModified());
    assertEquals(BSedonaMetadata.make(3, 4, false, false, true, true), fe.saveValue(), "the position stays");
  }

  @Test
  void oxTextShowsTheBytesLeftDisablesOkWhenTooLongAndAddsAndRemovesRows() throws Exception
  {
    // fieldWidth 12 bounds the text and maxItems 3 bounds the number of rows, as the asserts below
    // show.
    BFacets facets = BFacets.make("fieldWidth", BInteger.make(12), "maxItems", BInteger.make(3));
    BWbFieldEditor fe = makeFor(BOxText.DEFAULT, facets);
    // Wrapping the editor in an OK/Cancel dialog lets the test check that OK is disabled while the
    // text is too long.
    BOptionDialog dialog = new BOptionDialog(null, "Text", fe, BDialog.OK_CANCEL);
    fe.loadValue(BOxText.make("P", "S", new String[] {"a", "b"}), facets);
    assertEquals("Remaining 3 characters", label(fe, "Remaining"));

    // Field 0 is the prefix and field 1 the first row; six characters there overflow the width,
    // and a single x fits again.
    fields(fe).get(1).typeText("abcdef");
    assertEquals("Too long!", label(fe, "Too"));
    assertFalse(dialog.getOkButton().isEnabled());
    // OK is answered in advance, but since the button is disabled the dialog ends as CANCEL.
    Person.answers(BDialog.OK);
    assertEquals(BDialog.CANCEL, dialog.open(), "OK cannot be pressed");
    fields(fe).get(1).typeText("x");
    assertTrue(dialog.getOkButton().isEnabled());

    // The buttons are read before pressing; button 3 adds a row, so the fields grow to five and
    // the add button becomes disabled at three rows.
    List<BButton> rowButtons = widgets(fe, BButton.class);
    rowButtons.get(3).press();
    assertEquals(5, fields(fe).size(), "prefix, three rows, suffix");
    assertFalse(widgets(fe, BButton.class).get(1).isEnabled(), "maxItems reached");
    // Button 0 drops the first row, so rows x, b and empty become b and empty.
    widgets(fe, BButton.class).get(0).press();
    assertEquals(BOxText.make("P", "S", new String[] {"b", ""}), fe.saveValue());
  }

  @Test
  void oxTextRowButtonsMarkModifiedKeepTypedTextAndOfferAddWithNoRows() throws Exception
  {
    BWbFieldEditor fe = load(BOxText.make("P", "S", new String[] {"a"}), BFacets.make("fieldWidth", BInteger.make(12)));
    // A row button alone marks the editor modified, before any typing.
    widgets(fe, BButton.class).get(0).press();
    assertTrue(fe.isModified());
    assertEquals("Remaining 7 characters", label(fe, "Remaining"));
    widgets(fe, BButton.class).get(0).press();
    // Typed text survives the next row button press, and the saved rows are x and one empty row.
    fields(fe).get(1).typeText("x");
    widgets(fe, BButton.class).get(1).press();
    assertEquals(BOxText.make("P", "S", new String[] {"x", ""}), fe.saveValue());
  }

  @Test
  void oxTextWithItemLabelsHasFixedRowsAndSimpleTextNoPrefix() throws Exception
  {
    // itemLabels fixes one row per label with no row buttons; the fields are prefix, Low, High and
    // suffix, so field 2 is the High row.
    BFacets facets = BFacets.make("itemLabels", BString.make("Low;High"));
    BWbFieldEditor fe = load(BOxText.make("", "", new String[] {"lo", "hi"}), facets);
    assertEquals(0, widgets(fe, BButton.class).size());
    assertEquals(4, fields(fe).size());
    fields(fe).get(2).typeText("HOT");
    assertEquals(BOxText.make("", "", new String[] {"lo", "HOT"}), fe.saveValue());

    // isSimpleText drops the prefix and suffix fields and leaves one field under a Text label.
    fe = load(BOxText.make("one"), BFacets.make("isSimpleText", true));
    assertEquals("Text", label(fe, "Text"));
    assertEquals(1, fields(fe).size(), "no prefix and suffix fields");
    fields(fe).get(0).typeText("two");
    assertEquals(BOxText.make("two"), fe.saveValue());
  }

  @Test
  void oxNumericLabelTextKeepsTheTextWithin24Bytes() throws Exception
  {
    BWbFieldEditor fe = load(BOxNumericLabelText.make("T=", 1, "C", true, 0), null);
    List<BTextField> f = fields(fe);
    // Fields are prefix, precision and suffix; after typing the prefix the remaining count label
    // reads 14.
    f.get(0).typeText("Temp ");
    assertEquals("14 characters.", label(fe, "14"));
    // Precision takes a single digit, so typing 12 keeps only the 1.
    f.get(1).typeText("12");
    assertEquals("1", f.get(1).getText(), "one digit only");
    f.get(1).typeText("2");
    // A suffix that would take the text past 24 bytes is refused, and the old C stays.
    f.get(2).typeText(" degrees Celsius here");
    assertEquals("C", f.get(2).getText(), "past 24 bytes");
    // An empty precision makes saveValue throw.
    f.get(1).typeText("");
    assertThrows(CannotSaveException.class, fe::saveValue, "no precision");
    f.get(1).typeText("2");
    // The check box hides the precision field and its flag saves as false.
    widgets(fe, BCheckBox.class).get(0).press();
    assertFalse(f.get(1).isVisible());
    assertEquals(BOxNumericLabelText.make("Temp ", 2, "C", false, 0), fe.saveValue());
  }

  @Test
  void imageDisplayShowsTheChosenImageInTheLabel() throws Exception
  {
    // A real 4 by 4 PNG under the baja home lets the chooser, answered with its name, find a file;
    // the finally block deletes it.
    File png = new File(Sys.getBajaHome(), "logoTest.png");
    png.getParentFile().mkdirs();
    ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
    try
    {
      assertTrue(makeFor(BImage.NULL) instanceof BImageDisplayFE);
      BLabel label = new BLabel(BImage.make("module://old.png"));
      BImageDisplayFE fe = new BImageDisplayFE(label);
      // This link carries a modification to updateImage, which is how the chosen image reaches the
      // label given to the constructor.
      fe.linkTo(null, fe, BImageDisplayFE.setModified, BImageDisplayFE.updateImage);
      fe.loadValue(BImage.NULL);
      Person.answers("logoTest.png");
      widgets(fe, BButton.class).get(0).press();
      assertEquals(BImage.make("local:|file:!logoTest.png"), label.getImage());
    }
    finally { png.delete(); }
  }

  @Test
  void pointStatusShowsTheSetBitsOrOk() throws Exception
  {
    // The fieldEditor facet routes a plain BInteger to the point status view, which lists set bits
    // by name in braces; the asserts expect 0x100 to read as {ok}.
    BFacets status = BFacets.make("fieldEditor", "ontrolSedonaUtil:PointStatusView");
    assertEquals("{down, fault}", fields(load(BInteger.make(3), status)).get(0).getText());
    assertEquals("{unavailable channel}", fields(load(BInteger.make(0x20000), status)).get(0).getText());
    assertEquals("{ok}", fields(load(BInteger.make(0x100), status)).get(0).getText());
  }

  @Test
  void bufAsTextEditsIsoTextAndSavesItWithItsNulEnd() throws Exception
  {
    // The trailing NUL is not shown; saving writes each char as one ISO-8859-1 byte and appends
    // the 0 again, so é becomes 0xE9.
    BWbFieldEditor fe = load(BBlob.make(new byte[] {'A', 'B', 0}), null);
    assertEquals("AB", fields(fe).get(0).getText());
    fields(fe).get(0).typeText("Z\u00e9");
    assertTrue(fe.isModified());
    assertArrayEquals(new byte[] {'Z', (byte)0xe9, 0}, ((BBlob)fe.saveValue()).copyBytes());
  }

  @Test
  void ipV4SavesFourPartsAndRefusesOneOutside0To255() throws Exception
  {
    // The four fields are the octets, so typing 30 into field 2 changes the third octet.
    BIpV4Address ip = BIpV4Address.make(192, 168, 1, 20);
    BWbFieldEditor fe = load(ip, null);
    fields(fe).get(2).typeText("30");
    assertEquals("192.168.30.20", fe.saveValue().toString(null));
    // saveValue builds a new address and the loaded one still reads 192.168.1.20.
    assertEquals("192.168.1.20", ip.toString(null), "the loaded value stays");
    // 256 lies outside 0 to 255; assertNotEquals guards that the lexicon text differs from the
    // bare key before it is compared with the exception message.
    fields(fe).get(3).typeText("256");
    String text = Lexicon.make("ontrolSedonaKit").getText("ipV4formatError");
    assertNotEquals("ipV4formatError", text);
    assertEquals(text, assertThrows(CannotValidateException.class, fe::saveValue).getMessage());
  }

  @Test
  void ipSettingsDialogWritesTheComponentOnOkThenYesOnly() throws Exception
  {
    // Defines an offline Plat type with four-part ip, sm and gw slots, ssid, password, a byte
    // security enum of Open, WPA and WPA2, and a setLAN action.
    OfflineApp app = app("ontrolPlat", "1.0", "Plat:sys::Component ip1:int ip2:int ip3:int ip4:int sm1:int sm2:int sm3:int sm4:int"
      + " gw1:int gw2:int gw3:int gw4:int ssid:str password:str security:byte:Open,WPA,WPA2 setLAN()");
    Component plat = app.add(app, "plat", "ontrolPlat::Plat");
    int[] ip = {192, 168, 1, 20, 255, 255, 255, 0, 192, 168, 1, 1};
    // i / 4 * 2 picks the two-letter prefix and i % 4 + 1 the part; for i = 5 that is substring(2,
    // 4) = sm and part 2, so sm2 is set to 255.
    for (int i = 0; i < 12; i++) plat.set("ipsmgw".substring(i / 4 * 2, i / 4 * 2 + 2) + (i % 4 + 1), ip[i]);
    plat.set("ssid", "home");
    plat.set("security", 1);
    // Records only action invocations, so the test can check that setLAN runs once and only after
    // the confirmed save.
    List<String> invoked = new ArrayList<String>();
    app.addListener(new OfflineApp.Listener()
    {
      public void changed(Component c, Slot slot) {}
      public void invoked(Component c, Slot action, Object arg) { invoked.add(action.name); }
    });
    // A bare integer does not get this editor; the fieldEditor facet below is what selects it.
    assertFalse(makeFor(BOxInteger.make(3)) instanceof BIpSettingsFE, "reached only where a slot names it");
    BWbFieldEditor fe = makeFor(BLong.make(7), BFacets.make("fieldEditor", "ontrolSedonaUtil:IpSettingsFE"));
    // The shell points at /plat, so the editor works on that component through the mirror.
    shellOn(mirror(app), "slot:/plat", fe);
    fe.loadValue(BLong.make(7));
    // Runs inside the dialog: the 15 fields load from plat, with the empty password giving two
    // spaces; then ip4 becomes 21, ssid office and security WPA2.
    Consumer<BDialog> edit = d ->
    {
      List<BTextField> f = fields(d);
      assertEquals("192 168 1 20 255 255 255 0 192 168 1 1 home  WPA", String.join(" ", f.stream().map(BTextField::getText).toArray(String[]::new)));
      f.get(3).typeText("21");
      f.get(12).typeText("office");
      f.get(14).typeText("WPA2");
    };

    // Cancel writes nothing, and OK followed by No at the question also leaves ip4 at 20 with no
    // action invoked.
    Person.answers(edit, BDialog.CANCEL);
    widgets(fe, BButton.class).get(0).press();
    Person.answers(edit, BDialog.OK, BDialog.NO);
    widgets(fe, BButton.class).get(0).press();
    assertEquals(20, plat.getInt("ip4"));
    assertTrue(invoked.isEmpty());

    // OK, Yes and then OK on a last message write the fields, save WPA2 as ordinal 2 and invoke
    // setLAN; the third dialog seen carries the reboot text.
    Person.answers(edit, BDialog.OK, BDialog.YES, BDialog.OK);
    widgets(fe, BButton.class).get(0).press();
    assertEquals(21, plat.getInt("ip4"));
    assertEquals("office", plat.getStr("ssid"));
    assertEquals(2, plat.getInt("security"));
    assertEquals("[setLAN]", invoked.toString());
    assertEquals("IP Settings", Person.seen().get(0));
    assertTrue(Person.seen().get(2).contains(Lexicon.make("ontrolSedonaKit").getText("ipChangeReboot")));

    // This editor is never added to a shell, so it has no component and pressing its button shows
    // no dialog.
    BWbFieldEditor none = makeFor(BLong.make(7), BFacets.make("fieldEditor", "ontrolSedonaUtil:IpSettingsFE"));
    none.loadValue(BLong.make(7));
    Person.answers(BDialog.OK);
    widgets(none, BButton.class).get(0).press();
    assertTrue(Person.seen().isEmpty(), "without a component there is nothing to edit");
  }

  @Test
  void universalInputConfReadonlyFieldsFollowTheType() throws Exception
  {
    // Fields are type, low display, high display and offset; for Pt1000 the low display ignores
    // typing.
    BWbFieldEditor fe = load(new BUniversalInputConfType(BInputTypeEnum.Pt1000, 0, 100, 0), null);
    List<BTextField> f = fields(fe);
    f.get(1).typeText("5");
    assertEquals("0.0", f.get(1).getText(), "low display is read-only for Pt1000");
    // Switching the type to volt0_10 makes the low display editable.
    f.get(0).typeText("volt0_10");
    f.get(1).typeText("2");
    f.get(2).typeText("10");
    f.get(3).typeText("0.5");
    assertEquals("volt0_10 2.0 10.0 0.5", saved((BUniversalInputConfType)fe.saveValue()));
    // Contact locks the offset, so the typed 1 is dropped and 0.5 stays.
    f.get(0).typeText("Contact");
    f.get(3).typeText("1");
    assertEquals("Contact 2.0 10.0 0.5", saved((BUniversalInputConfType)fe.saveValue()), "offset is read-only for Contact");
  }

  /**
   * Joins tag, low display, high display and offset with spaces for a one-line comparison.
   */
  static String saved(BUniversalInputConfType t)
  {
    return t.getPointType().getTag() + " " + t.getLowDisp() + " " + t.getHiDisp() + " " + t.getOffset();
  }

  @Test
  void imageFileOxPicksFromTheImageBankAndRefusesAnotherSize() throws Exception
  {
    // Three files go into the image bank: fanTest matches the 16 by 8 facets, wideTest is 20 wide,
    // and ab.png has a two-letter base name.
    OntImageUtil.oxImageBank.mkdirs();
    File fan = new File(OntImageUtil.oxImageBank, "fanTest.png"), wide = new File(OntImageUtil.oxImageBank, "wideTest.png");
    File shortName = new File(OntImageUtil.oxImageBank, "ab.png");
    ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", fan);
    ImageIO.write(new BufferedImage(20, 8, BufferedImage.TYPE_INT_RGB), "png", wide);
    ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", shortName);
    try
    {
      BWbFieldEditor fe = load(BImageFileOx.make("old", "png"), BFacets.make("width", BInteger.make(16), "height", BInteger.make(8)));
      assertEquals("old.png", fields(fe).get(0).getText());
      // An unedited editor saves name plus extension, old.png.
      assertEquals("old.png", fe.saveValue().toString(null), "saved unedited");
      BButton browse = widgets(fe, BButton.class).get(0);
      Person.answers("fanTest.png");
      browse.press();
      assertEquals("fanTest.png", fe.saveValue().toString(null));

      // A wrong width is refused with an error after the Open chooser, and the field keeps
      // fanTest.png.
      Person.answers("wideTest.png");
      browse.press();
      assertEquals("fanTest.png", fields(fe).get(0).getText());
      assertEquals("[Open, Error: Image must be 16 pixels wide.]", Person.seen().toString());

      // Names under three characters are not offered, so the answer finds nothing and the field
      // ends empty.
      Person.answers("ab.png");
      browse.press();
      assertEquals("", fields(fe).get(0).getText(), "a name under 3 characters is not offered");
    }
    finally { fan.delete(); wide.delete(); shortName.delete(); }
  }

  @Test
  void sedonaSlotChooserSavesACompatibleFreeSlotOrSaysWhyNot() throws Exception
  {
    // Ramp has a float out and Add has float in1 and in2 and a bool flag; ramp.out is already
    // linked to add.in2.
    OfflineApp app = app("ontrolMath", "1.0", "Ramp:sys::Component out:float", "Add:sys::Component in1:float in2:float flag:bool");
    Component ramp = app.add(app, "ramp", "ontrolMath::Ramp"), add = app.add(app, "add", "ontrolMath::Add");
    app.addLink(ramp, "out", add, "in2");
    BSedonaComponent root = mirror(app);
    // The chooser starts from a float out default, and the shell places it on /ramp.
    BWbFieldEditor fe = makeFor(BSedonaSlotOrdText.DEFAULT_FLOAT_OUT);
    shellOn(root, "slot:/ramp", fe);
    fe.loadValue(BSedonaSlotOrdText.DEFAULT_FLOAT_OUT);
    Person.answers("soxapp:|slot:/add/in1");
    widgets(fe, BButton.class).get(0).press();
    assertEquals(BSedonaSlotOrdText.make("slot:/add/in1", false, BSedonaSlotOrdText.floatId), fe.saveValue());

    // in2 already has a link, so the pick is refused and the value stays at the default.
    Person.answers("slot:/add/in2");
    widgets(fe, BButton.class).get(0).press();
    assertEquals(BSedonaSlotOrdText.DEFAULT_FLOAT_OUT, fe.saveValue());
    assertEquals("Error: An error prevents linking : Target slot already has link.", Person.seen().get(1));

    // A bool input cannot take ramp's float out, and the error names the two type ids.
    fe.loadValue(BSedonaSlotOrdText.DEFAULT_BOOL_IN);
    Person.answers("slot:/ramp/out");
    widgets(fe, BButton.class).get(0).press();
    assertEquals(BSedonaSlotOrdText.DEFAULT_BOOL_IN, fe.saveValue());
    assertEquals("Error: An error prevents linking : Slot types incompatible. 6!=1", Person.seen().get(1));
  }

  @Test
  void ontrolTimeEditsHoursAndMinutes() throws Exception
  {
    // Seconds are dropped: 07:30:15 shows as 07:30, and 18:45 saves with 0 seconds.
    BWbFieldEditor fe = load(BTime.make(7, 30, 15), null);
    assertTrue(fe instanceof BOntrolTimeFE);
    assertEquals("07:30", fields(fe).get(0).getText());
    fields(fe).get(0).typeText("18:45");
    assertEquals(BTime.make(18, 45, 0), fe.saveValue());
    // The int constructor takes minutes, so 135 is 2 h 15 min and shows as 02:15.
    assertEquals("02:15", fields(new BOntrolTimeFE(135)).get(0).getText());
  }
}
