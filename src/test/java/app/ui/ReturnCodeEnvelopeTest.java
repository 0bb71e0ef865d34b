package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReturnCodeEnvelopeTest {

	/** The envelope every service answers: code_retour and msg_retour, read by local name at any depth. */
	@Test
	public void returnCodeAndMessageAreReadFromTheEnvelope() throws Exception {
		SimpleResponseHandler handler = new SimpleResponseHandler();
		// as IndicatorDrawer.parseXml reads every answer: the platform's default SAX reader
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(
				"<?xml version=\"1.0\"?><root><code_retour>1000</code_retour><msg_retour>Wrong user id or password</msg_retour>"
						+ "<other><code_retour_cpl>7</code_retour_cpl></other></root>")));
		assertEquals(1000, handler.returnCode);
		assertEquals("Wrong user id or password", handler.returnMessage);
	}

	/** A return code that is not a number ends the parse (job 41's file list): the answer is not taken for a success. */
	@Test
	public void anEmptyReturnCodeFailsTheParse() throws Exception {
		FileListResponseHandler handler = new FileListResponseHandler();
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		try {
			reader.parse(new InputSource(new StringReader(
					"<?xml version=\"1.0\"?><root><code_retour></code_retour><msg_retour>Service indisponible</msg_retour></root>")));
			fail("parsed, return code " + handler.returnCode);
		} catch (SAXException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("Error while parsing return code"));
		}
	}
}
