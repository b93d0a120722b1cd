// Plain stand-in for the Sedona framework, not the framework.
package sedona.xml;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An XML element: its name, its attributes in order and its child elements. */
public class XElem
{
  public XElem(String name) { this.name = name; }

  public String name() { return name; }

  /** The value of the attribute, or null. */
  public String get(String attr) { return attrs.get(attr); }
  public void addAttr(String attr, String val) { attrs.put(attr, val); }
  public void removeAttr(String attr) { attrs.remove(attr); }

  /** The first child element of that name, or null. */
  public XElem elem(String name)
  {
    for (XElem e : kids) if (e.name.equals(name)) return e;
    return null;
  }

  public XElem[] elems() { return kids.toArray(new XElem[0]); }
  public void addContent(XElem e) { kids.add(e); }

  /** Writes the element and those under it as an XML document. */
  public void write(File f) throws IOException
  {
    StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n");
    write(b, "");
    Files.write(f.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
  }

  private void write(StringBuilder b, String indent)
  {
    b.append(indent).append('<').append(name);
    for (Map.Entry<String, String> a : attrs.entrySet())
      b.append(' ').append(a.getKey()).append("='").append(a.getValue().replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;")).append('\'');
    if (kids.isEmpty()) { b.append("/>\n"); return; }
    b.append(">\n");
    for (XElem k : kids) k.write(b, indent + "  ");
    b.append(indent).append("</").append(name).append(">\n");
  }

  private final String name;
  private final Map<String, String> attrs = new LinkedHashMap<String, String>();
  private final List<XElem> kids = new ArrayList<XElem>();
}
