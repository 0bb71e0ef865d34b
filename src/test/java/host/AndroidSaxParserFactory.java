package host;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The host's SAX parser made to behave as Android's: there, SAXParserFactory.newInstance() gives a
 * namespace-aware reader (Expat), so the app's handlers match elements by local name. The JVM's
 * default reader is not namespace-aware and leaves localName empty. Named in
 * META-INF/services/javax.xml.parsers.SAXParserFactory (test class path only).
 */
public class AndroidSaxParserFactory extends SAXParserFactory {

	private final SAXParserFactory platform = SAXParserFactory.newDefaultInstance();

	public AndroidSaxParserFactory() {
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		platform.setNamespaceAware(isNamespaceAware());
		platform.setValidating(isValidating());
		return platform.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		platform.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return platform.getFeature(name);
	}
}
