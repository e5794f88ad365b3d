package kd.ebg.receipt.common.framework.match;

import com.google.gson.JsonObject;
import org.jdom2.Element;

/** Stands in for the host's MatchRule: keeps a bank record as JSON for matching. */
public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    /** A JSON object of the element's children, name to text. */
    public String getDetailJsonWithStructuredData(Element element) {
        JsonObject json = new JsonObject();
        element.getChildren().forEach(child -> json.addProperty(child.getName(), child.getText()));
        return json.toString();
    }
}
