// Plain stand-in for the Niagara host, not the host.
package javax.baja.gx;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A font: its name, size in points and styles; "bold italic 12pt Tahoma" as text. */
public final class BFont extends BSimple
{
  /** "[bold ][italic ][underline ]12pt Name" */
  public static BFont make(String s)
  {
    String t = s.trim();
    int pt = t.indexOf("pt ");
    String[] words = t.substring(0, pt).trim().split("\\s+");
    String styles = " " + String.join(" ", Arrays.copyOf(words, words.length - 1)) + " ";
    return new BFont(t.substring(pt + 3).trim(), Double.parseDouble(words[words.length - 1]), styles.contains(" bold "), styles.contains(" italic "), styles.contains(" underline "));
  }

  public static BFont make(BFont base, double size) { return new BFont(base.name, size, base.bold, base.italic, base.underline); }
  private BFont(String name, double size, boolean bold, boolean italic, boolean underline)
  {
    this.name = name;
    this.size = size;
    this.bold = bold;
    this.italic = italic;
    this.underline = underline;
  }

  public boolean isBold() { return bold; }
  public boolean isItalic() { return italic; }
  public boolean isUnderline() { return underline; }
  public String getName() { return name; }
  public double getSize() { return size; }

  /** Measures through Java2D, with the font of that name or the nearest one there is. */
  public double getAscent() { return awt().getLineMetrics("Xg", FRC).getAscent(); }
  public double getDescent() { return awt().getLineMetrics("Xg", FRC).getDescent(); }
  public double width(String s) { return awt().getStringBounds(s, FRC).getWidth(); }

  java.awt.Font awt()
  {
    java.awt.Font f = new java.awt.Font(name, (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0), 1);
    return f.deriveFont((float)size);
  }

  private static final java.awt.font.FontRenderContext FRC = new java.awt.font.FontRenderContext(null, true, true);

  public boolean equals(Object o) { return o instanceof BFont && encodeToString().equals(((BFont)o).encodeToString()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return make(in.readUTF()); }
  public String encodeToString() { return (bold ? "bold " : "") + (italic ? "italic " : "") + (underline ? "underline " : "") + (size == (int)size ? String.valueOf((int)size) : String.valueOf(size)) + "pt " + name; }
  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFont.class);
  public static final BFont DEFAULT = new BFont("Tahoma", 12, false, false, false);

  private final String name;
  private final double size;
  private final boolean bold, italic, underline;
}
