/*
 * Builds the list of thirds. Each tie element becomes a Folder holding its number, label and
 * extension flag, and it is added to listeTiers when it closes. listeTiers is the same list set as
 * the ThirdsResponse objects, so the response fills up as the parse advances.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ThirdsHandler extends XmlWebService<ThirdsResponse>
{
	private Folder cThird;
	public ArrayList<Folder> listeTiers;
	static String kName_Extension = "tieext";
	static String kName_Libelle = "tielib";
	static String kName_Numero = "tienum";
	static String kName_ListeTiers = "tabtie";
	static String kName_CTiers = "tie";

	@Override
	public void startDocument() throws SAXException
	{
		listeTiers = new ArrayList<Folder>();
		webServiceResponse = new ThirdsResponse();
		webServiceResponse.objects = listeTiers;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		resetText();
		if(localName.equals(kName_CTiers))
		{
			cThird = new Folder();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		getText();
		if(localName.equals("code_retour"))
		{
			try
			{
				returnCode = Integer.valueOf(getText());
				webServiceResponse.returnCode = returnCode;
			}
			catch(final NumberFormatException e)
			{
				throw new SAXException("Error while parsing return code " + getText());
			}
		}
		else if(localName.equals("msg_retour"))
		{
			returnMessage = getText();
			webServiceResponse.returnMessage = returnMessage;
		}
		else if(localName.equals(kName_CTiers))
		{
			listeTiers.add(cThird);
		}
		else if(localName.equals(kName_Numero))
		{
			// The number, label and extension branches write to cThird, so they expect an open tie
			// element.
			cThird.setNumber(getText());
		}
		else if(localName.equals(kName_Libelle))
		{
			cThird.setLabel(getText());
		}
		else if(localName.equals(kName_Extension))
		{
			// Only the text "1" marks an extension; any other value, including an empty element,
			// gives false.
			cThird.setExtension("1".equals(getText()));
		}
	}
}
