package app.ui;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX base of the XML responses. Subclasses read code_retour into returnCode and msg_retour into
 * returnMessage. buffer collects the text of the current element, null when there is none;
 * subclasses clear it when an element starts (the reset methods below, or buffer = null).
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

    /** The text of the current element, null when none was read. */
    public String getBuffer() {
        return buffer;
    }

    /** Forgets the text read so far. */
    public void resetBuffer() {
        buffer = null;
    }

    // The handlers call the same two operations under the names below.
    public String getText() { return getBuffer(); }
    public String readText() { return getBuffer(); }
    public String getElementText() { return getBuffer(); }
    public String currentText() { return getBuffer(); }
    public String getElementValue() { return getBuffer(); }
    public String getContent() { return getBuffer(); }
    public String getBufferText() { return getBuffer(); }
    public String getCurrentValue() { return getBuffer(); }
    public void resetText() { resetBuffer(); }
    public void clearText() { resetBuffer(); }
    public void resetCurrentValue() { resetBuffer(); }
    public void clearElementText() { resetBuffer(); }
    public void resetContent() { resetBuffer(); }
    public void startElementCommon() { resetBuffer(); }
}
