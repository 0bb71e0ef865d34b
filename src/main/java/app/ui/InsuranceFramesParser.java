/*
 * Builds a FrameList from an XML frames response by handling SAX events. Each frame start tag
 * opens a new CInsuranceFrame, and its id and name children fill it. Closing a frame appends it to
 * the current list, and closing frames stores that list on the FrameList. The return code and
 * message go into the inherited fields.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Specific parser to handle frames response.
 * 
 */
public class InsuranceFramesParser extends XmlResponseHandler {

	public FrameList cInsuranceFrames;
	private ArrayList<CInsuranceFrame> frames;
	private CInsuranceFrame cInsuranceFrame;
	static String kName_CInsuranceFrames = "CInsuranceFrames";
	static String kName_frames = "frames";
	static String kName_CInsuranceFrame = "frame";
	static String kName_id = "id";
	static String kName_name = "name";

	@Override
	public void startDocument() throws SAXException {
		cInsuranceFrames = new FrameList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clears the text left from the previous element, so an element with no text reaches its
		// end tag with a null buffer.
		this.buffer = null;

		if (localName.equals(kName_CInsuranceFrames)) {
			this.cInsuranceFrames = new FrameList();
			return;
		}

		if (localName.equals(kName_frames)) {
			this.frames = new ArrayList<CInsuranceFrame>();
			return;
		}

		if (localName.equals(kName_CInsuranceFrame)) {
			this.cInsuranceFrame = new CInsuranceFrame();
			return;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("code_retour".equals(localName)) {
			try {
				// Integer.valueOf throws NumberFormatException on null or non-numeric text, so
				// "abc" or an empty code_retour becomes a SAXException that stops the parse.
				this.returnCode = Integer.valueOf(this.buffer);
			} catch (NumberFormatException e) {
				throw new SAXException("Error while parsing return code "
						+ this.buffer);
			}
			return;
		}

		if ("msg_retour".equals(localName)) {
			this.returnMessage = this.buffer;
			return;
		}

		if (localName.equals(kName_frames)) {
			this.cInsuranceFrames.setFrames(frames);
			return;
		}

		if (localName.equals(kName_CInsuranceFrame)) {
			this.frames.add(this.cInsuranceFrame);
			return;
		}

		// id and name are written to the frame opened last; before any frame start tag that frame
		// is null.
		if (localName.equals(kName_id)) {
			this.cInsuranceFrame.setId(this.buffer);
			return;
		}

		if (localName.equals(kName_name)) {
			this.cInsuranceFrame.setName(this.buffer);
			return;
		}
	}
}
