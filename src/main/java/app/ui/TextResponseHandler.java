/*
 * Accumulates element text across SAX characters calls, because one text run may arrive in several
 * chunks. Subclasses clear text at each start tag.
 */
package app.ui;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TextResponseHandler extends DefaultHandler {
    protected String text = null;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String value = new String(ch, start, length);
        if (this.text == null) {
            this.text = value;
            return;
        }
        this.text = new StringBuilder().append(this.text).append(value).toString();
    }
}
