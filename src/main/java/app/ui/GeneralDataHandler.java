/*
 * Parses general-data XML into one TreatmentInfo holding a frame count, a treatment uri and a list
 * of UriGuide entries. The start of the root element, of guides or of a guide element creates the
 * matching object. Text elements fill the current treatment or guide as they end, each guide is
 * appended to the list when it ends, and the list is handed to the treatment when guides ends. The
 * return code and message are read alongside.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GeneralDataHandler extends XmlResponseHandler
{

    static String kName_CInsuranceIntegralOpticGeneralData = "CInsuranceIntegralOpticGeneralData";
    static String kName_CInsuranceUriGuide = "CInsuranceUriGuide";
    static String kName_nb_frame = "nb_frame";
    static String kName_uri_type_treatment = "uri_type_treatment";
    static String kName_guides = "guides";
    static String kName_id = "id";
    static String kName_uri = "uri";

    public TreatmentInfo cInsuranceIntegralOpticGeneralData;
    private ArrayList<UriGuide> guides;
    private UriGuide cInsuranceUriGuide;

    @Override
    public void startDocument() throws SAXException
    {
        // Gives the result a value even when the root element never appears; the start of a root
        // element replaces it.
        cInsuranceIntegralOpticGeneralData = new TreatmentInfo();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException
    {
        // Clearing buffer at each start means an element that ends with no text of its own reads
        // null, not an earlier element's text.
        buffer = null;
        if (localName.equals(kName_CInsuranceIntegralOpticGeneralData))
        {
            cInsuranceIntegralOpticGeneralData=new TreatmentInfo();
        }
        else if((localName.equals(kName_guides)))
        {
            guides=new ArrayList<UriGuide>();
        }
        else if(localName.equals(kName_CInsuranceUriGuide))
        {
            cInsuranceUriGuide=new UriGuide();

        }

    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {

        if ("code_retour".equals(localName)) {
            try {
                // Empty or non-numeric code text raises a SAXException that names the text; for
                // example "abc" is reported as "Error while parsing return code abc".
                returnCode = Integer.valueOf(buffer).intValue();
            } catch (NumberFormatException e) {
                throw new SAXException("Error while parsing return code " + buffer);
            }
        } else if ("msg_retour".equals(localName)) {
            returnMessage = buffer;
        }
        else if (localName.equals(kName_nb_frame)){
            cInsuranceIntegralOpticGeneralData.setNb_frame(buffer);
        }
        else if (localName.equals(kName_uri_type_treatment)){
            cInsuranceIntegralOpticGeneralData.setUri_type_treatment(buffer);
        }
        else if (localName.equals(kName_guides)){
            // The list is attached only when guides ends, so a document without a guides element
            // leaves the treatment's guides unset.
            cInsuranceIntegralOpticGeneralData.setGuides(guides);
        }
        else if (localName.equals(kName_CInsuranceUriGuide)){
            // Appends the guide created at the latest CInsuranceUriGuide start; a guide outside a
            // guides element finds the list null.
            guides.add(cInsuranceUriGuide);
        }
        else if (localName.equals(kName_id)){
            // id and uri must sit inside a guide element, because cInsuranceUriGuide is null until
            // the first guide starts.
            cInsuranceUriGuide.setId(buffer);
        }
        else if (localName.equals(kName_uri)){
            cInsuranceUriGuide.setUri(buffer);
        }

    }



}
