/*
 * Turns an XML list of criteria into Criterion objects in listeCriteres, which also serves as the
 * objects list of the HoldingListResponse it builds. Each criterion has a type, a label and a list
 * of values. startElement creates the current criterion, value list or value, and endElement fills
 * it from the element text and attaches it to its parent. The current objects are shared fields,
 * so values must sit inside a tabvalues element inside a crit element.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CriteriaHandler extends XmlWebService<HoldingListResponse>
{
	private Criterion cCriterion;
	private CriterionValue cCriterionValue;
	public ArrayList<Criterion> listeCriteres;
	private ArrayList<CriterionValue> listeValeurs;
	static String kName_LibelleValeur = "libval";
	static String kName_CCritereValeur = "value";
	static String kName_Valeur = "val";
	static String kName_Libelle = "lbl";
	static String kName_CCritere = "crit";
	static String kName_ListeValeurs = "tabvalues";
	static String kName_ListeCriteres = "tabcrit";
	static String kName_TypeCritere = "typecrit";

	@Override
	public void startDocument() throws SAXException
	{
		// The same list instance goes into the response, so criteria added later in endElement
		// appear there without any copying.
		listeCriteres = new ArrayList<Criterion>();
		webServiceResponse = new HoldingListResponse();
		webServiceResponse.objects = listeCriteres;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
	{
		// Clearing the text buffer at each opening tag limits getText to the text of the element
		// that is being closed.
		resetText();
		if(localName.equals(kName_CCritere))
		{
			cCriterion = new Criterion();
		}
		else if(localName.equals(kName_ListeValeurs))
		{
			listeValeurs = new ArrayList<CriterionValue>();
		}
		else if(localName.equals(kName_CCritereValeur))
		{
			cCriterionValue = new CriterionValue();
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
				// A non-numeric return code, or one with no text, aborts the whole parse with a
				// SAXException that carries the offending text.
				throw new SAXException("Error while parsing return code " + getText());
			}
		}
		else if(localName.equals("msg_retour"))
		{
			returnMessage = getText();
			webServiceResponse.returnMessage = returnMessage;
		}
		else if(localName.equals(kName_CCritere))
		{
			// A criterion joins the list only when its element closes, after its type, label and
			// values have been set on cCriterion.
			listeCriteres.add(cCriterion);
		}
		else if(localName.equals(kName_TypeCritere))
		{
			// Enum valueOf throws IllegalArgumentException when the text matches no CriterionType
			// constant, and it is not caught here.
			cCriterion.setCriterionType(Criterion.CriterionType.valueOf(getText()));
		}
		else if(localName.equals(kName_Libelle))
		{
			cCriterion.setLabel(getText());
		}
		else if(localName.equals(kName_ListeValeurs))
		{
			cCriterion.setValuesList(listeValeurs);
		}
		else if(localName.equals(kName_CCritereValeur))
		{
			listeValeurs.add(cCriterionValue);
		}
		else if(localName.equals(kName_LibelleValeur))
		{
			cCriterionValue.setLabel(getText());
		}
		else if(localName.equals(kName_Valeur))
		{
			cCriterionValue.setValue(getText());
		}
	}
}
