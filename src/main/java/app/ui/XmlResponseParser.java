/*
 * Parses an XML input source into a typed response, delivered as an RxJava Single.
 */
package app.ui;

import org.xml.sax.InputSource;

public interface XmlResponseParser <T extends ParsedResponse >{
	io.reactivex.Single<T> parse(InputSource inputSource, EventType eventType);
}
