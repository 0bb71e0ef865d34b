package app.ui;

import org.xml.sax.InputSource;

/**
 * Turns an XML InputSource into a Disposable that wraps a ParsedResponse subtype.
 */
public interface XmlParser<T extends ParsedResponse> {
    io.reactivex.Single<T> parse(InputSource byteArrayInputStream, EventType endDocument);
}
