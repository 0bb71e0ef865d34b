/*
 * SAX handler that reads a service reply into an ItemResponse wrapping a PdfDocument.
 * startDocument creates both objects and publishes the response, and startElement clears the text
 * buffer. endElement then copies the return code, the return message and the base64 PDF content
 * into them as each element closes.
 */
package app.ui;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FileDownloadResponseHandler extends XmlWebService<ItemResponse> {

    static String kName_CGetFichier = "CGetFile";

    static String kName_FichierPdfBase64 = "pdffile";

    public PdfDocument cGetFile;

    @Override
	public final void startDocument() throws SAXException {
		cGetFile = new PdfDocument();
                ItemResponse response = new ItemResponse();
                response.objects = cGetFile;
                webServiceResponse = response;
	}

	@Override
	public final void startElement(String uri, String name, String qName, Attributes a) throws SAXException
	{
		resetText();
	}

	@Override
	public final void endElement(String uri, String name, String qName) throws SAXException
	{

		readText();

		
		// Elements are matched by local name, and any name not listed here is ignored. A
		// non-numeric return code aborts the parse with a SAXException that includes the raw text.
		if(name.equals("code_retour")) {
			try {
				returnCode = Integer.valueOf(readText());
                                webServiceResponse.returnCode = returnCode;
			}catch (NumberFormatException e) {
				readText();
				throw new SAXException("Error while parsing return code " + readText());
			}
		}
		else if(name.equals("msg_retour")) {
			returnMessage = readText();
                        webServiceResponse.returnMessage = returnMessage;
		}
		else if (name.equals(kName_FichierPdfBase64)){
			cGetFile.setBase64PdfFile(readText());
                        
		}
	}
}
