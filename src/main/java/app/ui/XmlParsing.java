package app.ui;

import org.xml.sax.InputSource;

/** The older requests' name for IndicatorDrawer's parse of a response into its handler. */
public final class XmlParsing {

    private XmlParsing() {
    }

    public static boolean parseXml(XmlResponseHandler handler, InputSource input, WebServiceRequest request) {
        return IndicatorDrawer.parseXml(handler, input, request);
    }
}
