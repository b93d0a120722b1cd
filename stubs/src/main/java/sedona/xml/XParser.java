// Plain stand-in for the Sedona framework, not the framework.
package sedona.xml;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Reads an XML file into XElems (elements and attributes; text is left out). */
public class XParser
{
  public static XParser make(File f) { return new XParser(f); }
  private XParser(File f) { this.file = f; }

  /** The root element of the file. */
  public XElem parse(boolean close) throws Exception
  {
    return convert(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
  }

  private static XElem convert(Element e)
  {
    XElem x = new XElem(e.getTagName());
    NamedNodeMap a = e.getAttributes();
    for (int i = 0; i < a.getLength(); i++) x.addAttr(a.item(i).getNodeName(), a.item(i).getNodeValue());
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) x.addContent(convert((Element)n));
    return x;
  }

  private final File file;
}
