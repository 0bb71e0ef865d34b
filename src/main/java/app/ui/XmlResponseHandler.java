package app.ui;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX base of the XML responses. Subclasses read code_retour into returnCode and msg_retour into
 * returnMessage; buffer collects the text of the current element (subclasses reset it).
 */
public class XmlResponseHandler extends DefaultHandler {
    public int returnCode = -1;
    public String returnMessage;
    protected String buffer;

    @Override
    public void characters(char[] ch, int start, int length) {
        String text = new String(ch, start, length);
        buffer = buffer == null ? text : buffer + text;
    }
}
