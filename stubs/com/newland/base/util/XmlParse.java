// Stand-in for the framework's XmlParse (com.newland.base is not available): reads an XML stream and
// gives the text of the i-th element of a name, in document order.
package com.newland.base.util;

import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XmlParse {
    private Document doc = null;

    public boolean bGetXML(InputStream in) {
        if (in == null) {
            return false;
        }
        try {
            doc = new SAXReader().read(in);
            return true;
        } catch (Exception ex) {
            doc = null;
            return false;
        } finally {
            try {
                in.close();
            } catch (Exception ex) {
            }
        }
    }

    private List<?> named(String name) {
        return doc.selectNodes("//" + name);
    }

    public int GetNameNum(String name) {
        return doc == null ? 0 : named(name).size();
    }

    /** The trimmed text of the i-th element of the name; throws when there is no such element. */
    public String sGetValueByName(String name, int i) {
        return ((Element) named(name).get(i)).getTextTrim();
    }
}
