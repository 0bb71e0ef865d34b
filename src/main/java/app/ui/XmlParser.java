package app.ui;

import org.xml.sax.InputSource;

/**
 * Turns an XML InputSource into a Disposable that wraps a Response2 subtype.
 */
public interface XmlParser<T extends Response2> {
    io.reactivex.Single<T> parse(InputSource byteArrayInputStream, EventType endDocument);
}
