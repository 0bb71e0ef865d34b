/*
 * Parses a SAX response into the SectionData held in cInsuranceRefundSampleClientHospi, setting
 * tit and meo directly from element text and attaching the entries list when tabson closes. Text
 * comes from the inherited buffer, which is nulled on every start tag. code_retour and msg_retour
 * fill the inherited returnCode and returnMessage fields.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that fills one SectionData. Each ltabson inside tabson becomes a RefundSummaryEntry in
 * the entries list.
 */
public class InsuranceRefundHandler extends XmlResponseHandler {

    static String kName_sectionData = "result";

    public SectionData cInsuranceRefundSampleClientHospi;

    private ArrayList<RefundSummaryEntry> entries;
    private RefundSummaryEntry            entry;

    static String kName_tabson = "tabson";
    static String kName_entry = "ltabson";
    static String kName_libson = "libson";
    static String kName_valson = "valson";
    static String kName_meo = "meo";
    static String kName_tit = "tit";

    @Override
    public void startDocument() throws SAXException {
        cInsuranceRefundSampleClientHospi = new SectionData();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Nulled on each start tag, so a field with nothing gathered after its opening tag is set
        // to null.
        buffer = null;
 
        if (localName.equals(kName_sectionData)) {
            // A result element replaces the SectionData, discarding fields set before it.
            cInsuranceRefundSampleClientHospi = new SectionData();
            return;
        }
 
        if (localName.equals(kName_tabson)) {
            entries = new ArrayList<RefundSummaryEntry>();
            return;
        }

        if (localName.equals(kName_entry)) {
            entry = new RefundSummaryEntry();
            return;
        }
 
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("code_retour".equals(localName)) {
            try {
                // Null or non-numeric text makes Integer.valueOf throw; the error is rethrown as a
                // SAXException that ends the parse.
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException e) {
                throw new SAXException("Error while parsing return code " + buffer);
            }
        } else if ("msg_retour".equals(localName)) {
            returnMessage = buffer;
        } else if (localName.equals(kName_tit)) {
            cInsuranceRefundSampleClientHospi.setTit(buffer);
        } else if (localName.equals(kName_tabson)) {
            cInsuranceRefundSampleClientHospi.setTabson(entries);    
        } else if (localName.equals(kName_entry)) {
            // Depends on entries created by an enclosing tabson start; each entry's libson and
            // valson were set before this end tag.
            entries.add(entry);
        } else if (localName.equals(kName_libson)) {
            entry.setLibson(buffer);
        } else if (localName.equals(kName_valson)) {
            entry.setValson(buffer);
        } else if (localName.equals(kName_meo)) {
            cInsuranceRefundSampleClientHospi.setMeo(buffer);
        }
    }

}
