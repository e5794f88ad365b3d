package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/** Stands in for the host's JDomUtils: reads and writes XML messages. */
public class JDomUtils {

    public static Document str2DocUTF8(String xml) {
        try {
            return new SAXBuilder().build(new StringReader(xml));
        } catch (JDOMException | IOException e) {
            throw new ReceiptException(String.format(ResManager.loadKDString("报文不是有效的XML：%s。",
                    "JDomUtils_0", "ebg-egf-common", new Object[0]), e.getMessage()));
        }
    }

    public static Element getUnNullChildElement(Element parent, String name) {
        Element child = parent.getChild(name);
        if (child == null) {
            throw new ReceiptException(String.format(ResManager.loadKDString("报文缺少节点%1$s/%2$s。",
                    "JDomUtils_1", "ebg-egf-common", new Object[0]), parent.getName(), name));
        }
        return child;
    }

    public static String getUnNullChildText(Element parent, String name) {
        return getUnNullChildElement(parent, name).getTextTrim();
    }

    public static Element addChild(Element parent, Element child) {
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name) {
        return addChild(parent, new Element(name));
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String doc2StrUTF8(Document document) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding("UTF-8")).outputString(document);
    }
}
