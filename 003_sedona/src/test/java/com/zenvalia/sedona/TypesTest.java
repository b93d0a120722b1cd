/*
 * Checks the package's value types and frozen enums: the text each value shows, the string and
 * binary forms it encodes to and decodes back from, how malformed text is rejected, and how facets
 * in a context change display and validation. The binary helper runs the byte round trip, and each
 * test builds its own values, so the tests need no order between them.
 */
package com.zenvalia.sedona;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvalia.sedona.enums.*;
import com.zenvalia.sedona.types.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.baja.sys.*;
import javax.baja.ui.BLayout;
import javax.baja.units.UnitDatabase;
import javax.baja.util.CannotValidateException;

import org.junit.jupiter.api.Test;

class TypesTest
{
  /**
   * Writes v to an in-memory byte stream and reads it back through v's own decode, so the result
   * equals v only when encode and decode agree on every byte.
   */
  static BSimple binary(BSimple v) throws IOException
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    v.encode(new DataOutputStream(b));
    return (BSimple)v.decode(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
  }

  @Test
  void valueTypesShowTheirTextAndSurviveEncodeAndDecode() throws Exception
  {
    assertEquals("192.168.1.20", BIpV4Address.make(192, 168, 1, 20).toString(null));
    assertEquals("Contact, 0.0-100.0, offset=0.0", new BUniversalInputConfType().toString(null));
    // The point type, the low and high display range and the offset all appear in the text, each
    // float shown with one decimal.
    assertEquals("Pt1000, -10.0-50.0, offset=0.5", BUniversalInputConfType.make(BInputTypeEnum.Pt1000, -10, 50, 0.5f).toString(null));
    BComplex ip = new BIpSettings();
    ip.set(BIpSettings.ip4, BInteger.make(7));
    // A copy made after ip4 was set to 7 must still be equivalent, so the set slot is copied too.
    assertTrue(ip.newCopy().equivalent(ip));
    assertEquals(255, ip.getSlotFacets(BIpSettings.ip1).geti("max", 0));
    // The default of 1 passed to geti proves the facet exists and holds 0 rather than being
    // absent.
    assertEquals(0, ip.getSlotFacets(BIpSettings.ip3).geti("min", 1), "a zero octet is a valid address part");

    assertEquals("1.5,10.0", BMinMax.make(1.5f, 10).encodeToString());
    assertEquals("Group[1,3]", BSedonaMetadata.make(10, 20, true, false, true, false).toString(null));
    assertEquals(169082885, BSedonaMetadata.make(10, 20, true, false, true, false).getInt());
    assertEquals((30 << 24) + (1 << 16) + 1, BSedonaMetadata.DEFAULT.getPositionedMeta(BLayout.make(100, 0, 40, 8)));
    assertEquals("^P;a;b;S^", BOxText.make("P", "S", new String[] {"a", "b"}).encodeToString());
    // Prefix, precision 1 and suffix become one printf-style pattern, with "%.1f" placed between
    // the prefix and the suffix.
    assertEquals("Temp %.1f degF", BOxNumericLabelText.make("Temp ", 1, " degF", true, 0).encodeToString());
    // Precision 2 with grouping formats 1234.5 as "1,234.50".
    assertEquals("1,234.50", BOxNumericLabelText.make("", 2, "", true, 0).numberFormat(1234.5));
    assertEquals("in1,true,6", BSedonaSlotOrdText.make("in1", true, BSedonaSlotOrdText.floatId).encodeToString());

    BSimple[] values = {BMinMax.make(-2, 8.25f), BMinMax.NULL, BSedonaMetadata.make(255, 3, false, true, false, true),
      BOxText.make("^P;a;b;S^"), BOxText.make("abc"), BOxNumericLabelText.make("Temp %.1f degF", 0),
      BOxNumericLabelText.make("plain", 0), BOxString.make("text"), BOxInteger.make(-12), BOxInteger.MAX, BOxInteger.MIN,
      BSedonaSlotOrdText.make("/a/b", false, BSedonaSlotOrdText.boolId)};
    // Every value, including NULL and the MAX and MIN extremes, must survive both the string and
    // the binary round trip; the encoded text labels any failure.
    for (BSimple v : values)
    {
      assertEquals(v, v.decodeFromString(v.encodeToString()), v.encodeToString());
      assertEquals(v, binary(v), v.encodeToString());
    }
  }

  @Test
  void decodingRulesAndTheirErrors() throws Exception
  {
    BOxText t = BOxText.make("^P;a;b;S^");
    assertEquals("P", t.getPrefixValue());
    assertArrayEquals(new String[] {"a", "b"}, t.getItemValues());
    assertEquals("S", t.getSuffixValue());
    // Index 5 is past the two items and yields an empty string rather than an exception.
    assertEquals("", t.getItemValue(5));

    // "%.xf" holds no digit, so no placeholder is found, showValue is false and the whole text
    // becomes the prefix.
    BOxNumericLabelText n = BOxNumericLabelText.make("T %.xf", 0);
    assertFalse(n.getShowValue());
    assertEquals("T %.xf", n.getPrefix(), "a placeholder that is no number stays text");
    assertEquals(3, BOxNumericLabelText.make("a %.3f b", 0).getPrecision());

    BSedonaSlotOrdText o = (BSedonaSlotOrdText)BSedonaSlotOrdText.DEFAULT.decodeFromString("x,yes,4");
    // Only "true" sets the direction, so "yes" reads as false.
    assertFalse(o.getDirection());
    assertEquals(4, o.getSlottype());
    // Text without the expected commas fails on string indexing rather than with a validation
    // error.
    assertThrows(StringIndexOutOfBoundsException.class, () -> BSedonaSlotOrdText.DEFAULT.decodeFromString("x"));
    assertThrows(StringIndexOutOfBoundsException.class, () -> BMinMax.DEFAULT.decodeFromString("5"));
    assertSame(BMinMax.NULL, BMinMax.DEFAULT.decodeFromString("null"));
    // NULL's encoded text decodes back to the same singleton, not to an equal copy.
    assertSame(BOxNumericLabelText.NULL, BOxNumericLabelText.NULL.decodeFromString(BOxNumericLabelText.NULL.encodeToString()));
    assertThrows(IOException.class, () -> BOxInteger.DEFAULT.decodeFromString("ten"));
    // The packed int from getInt rebuilds metadata equal to the original when passed to make.
    assertEquals(BSedonaMetadata.make(200, 1, true, true, true, true), BSedonaMetadata.make(BSedonaMetadata.make(200, 1, true, true, true, true).getInt()));
  }

  @Test
  void oxIntegersShowRadixAndUnitsAndValuesCheckTheirLimits() throws Exception
  {
    // With radix 16, 255 shows as "ff", while the MAX constant shows the word "max" whatever the
    // radix.
    assertEquals("ff", BOxInteger.make(255).toString(new BasicContext(BFacets.make("radix", 16))));
    assertEquals("max", BOxInteger.MAX.toString(new BasicContext(BFacets.make("radix", 16))));
    BFacets units = BFacets.make("units", UnitDatabase.getUnit("celsius"));
    assertEquals("100 \u00b0C", BOxInteger.make(100).toString(new BasicContext(units)));
    // unitConversion 2 shows the value in Fahrenheit; either 211 or 212 is accepted.
    String f = BOxInteger.make(100).toString(new BasicContext(BFacets.make(units, "unitConversion", BInteger.make(2))));
    assertTrue(f.matches("21[12] \u00b0F"), f);
    assertEquals("100", BOxInteger.make(100).toString(new BasicContext(BFacets.make(units, "showUnits", BBoolean.FALSE))));

    // Both bounds are inclusive: 10 passes and 11 fails.
    Context range = new BasicContext(BFacets.make("min", BInteger.make(0), "max", BInteger.make(10)));
    BOxInteger.make(10).validate(null, range);
    assertThrows(CannotValidateException.class, () -> BOxInteger.make(11).validate(null, range));
    Context width = new BasicContext(BFacets.make("fieldWidth", 4));
    BOxString.make("four").validate(null, width);
    assertThrows(CannotValidateException.class, () -> BOxString.make("fives").validate(null, width));
    BOxString.make("any length").validate(null, new BasicContext());
    // The field width also limits BOxText, so "ab;cd;" fails at width 4 yet passes when no width
    // facet is given.
    assertThrows(CannotValidateException.class, () -> BOxText.make("ab;cd;").validate(null, width));
    BOxText.make("ab;cd;").validate(null, new BasicContext());
    // The second make argument decides this outcome even with a null context: 8 is rejected and 9
    // accepted.
    assertThrows(CannotValidateException.class, () -> BOxNumericLabelText.make("Temp %.1f", 8).validate(null, null));
    BOxNumericLabelText.make("Temp %.1f", 9).validate(null, null);
  }

  @Test
  void universalInputDefaultsAreFloats()
  {
    BUniversalInputConfType u = new BUniversalInputConfType();
    // The display range and offset are floats, so the assertions compare against float literals.
    assertEquals(100f, u.getHiDisp());
    u.setLowDisp(-5.5f);
    u.setOffset(0.25f);
    assertEquals(-5.5f, u.getLowDisp());
    assertEquals(0.25f, u.getOffset());
    assertEquals(BInputTypeEnum.Contact, u.getPointType());
  }

  @Test
  void theFrozenEnumsAreRegisteredWithTheirTagsAndOrdinals()
  {
    assertEquals(BHalignEnum.right, BHalignEnum.make(2));
    assertEquals(BHalignEnum.right, BHalignEnum.make("right"));
    // Ordinal 1 is not registered in BHalignEnum, although 2 maps to right.
    assertThrows(InvalidEnumException.class, () -> BHalignEnum.make(1));
    assertEquals("volt2_10Out", BOutputTypeEnum.make(102).getTag());
    assertEquals(BInputTypeEnum.Ntc10k3a1, BInputTypeEnum.make(7));
    // Looking up a type by its module and name gives the enum's default instance.
    assertEquals(BSeparatorCharEnum.dot, Sys.getType("ontrolSedonaUtil:SeparatorCharEnum").getInstance());
    assertEquals(BYearDigitsEnum.two, BYearDigitsEnum.make("two"));
    assertEquals(BDayMonthOrderEnum._mm_dd_yyyy, BDayMonthOrderEnum.make(1));
    assertEquals("ellipse", BShapeEnum.make(1).toString(null));
    assertEquals(BShapeEnum.rectangle, Sys.getType("ontrolSedonaUtil:ShapeEnum").getInstance());
  }
}
