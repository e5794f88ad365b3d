package kd.ebg.receipt.common.framework.receipt.util;

import org.jdom2.Element;

/** Stands in for the host's JDomExtUtils. */
public class JDomExtUtils {

    public static Element createRoot(String name) {
        return new Element(name);
    }
}
