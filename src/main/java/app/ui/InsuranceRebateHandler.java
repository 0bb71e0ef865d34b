/*
 * Parses a SAX response into one RbtInfo held in cInsuranceRefundSampleClient. Scalar elements set
 * its fields directly, while each ltabrbt entry becomes a RingbackTone that is appended to a list,
 * and that list is attached to the RbtInfo when tabrbt closes. Element text is read from the
 * inherited buffer, which startElement resets on every tag. code_retour and msg_retour fill the
 * inherited returnCode and returnMessage fields.
 */
package app.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InsuranceRebateHandler extends  XmlResponseHandler  {
    
    static String kName_rbtInfo = "result";
    public RbtInfo cInsuranceRefundSampleClient;

    private ArrayList<RingbackTone> ringbackTones;
    private RingbackTone ringbackTone;

    static String kName_tabrbt = "tabrbt";
    static String kName_ringbackTone = "ltabrbt";
    static String kName_actgar = "actgar";
    static String kName_phanonrbt = "phanonrbt";
    static String kName_mntrbttot = "mntrbttot";
    static String kName_nbrrbt = "nbrrbt";
    static String kName_librbt = "librbt";
    static String kName_mntrbt = "mntrbt";
    static String kName_valrbt = "valrbt";
    static String kName_meo = "meo";
    static String kName_urlcyb = "urlcyb";

    @Override
    public void startDocument() throws SAXException {
        cInsuranceRefundSampleClient = new RbtInfo();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Reset on every start tag, so endElement sees null wherever nothing has filled buffer
        // since this element began.
        buffer = null;
 
        if (localName.equals(kName_rbtInfo)) {
            // A result element starts a fresh RbtInfo, dropping anything set on the previous one.
            cInsuranceRefundSampleClient = new RbtInfo();
            return;
        }
        if (localName.equals(kName_tabrbt)) {
            ringbackTones = new ArrayList<RingbackTone>();
            return;
        }
        if (localName.equals(kName_ringbackTone)) {
            ringbackTone = new RingbackTone();
            return;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("code_retour".equals(localName)) {
            try {
                returnCode = Integer.valueOf(buffer);
            } catch (NumberFormatException e) {
                throw new SAXException("Error while parsing return code " + buffer);
            }
        } else if ("msg_retour".equals(localName)) {
            returnMessage = buffer;
        } else if (localName.equals(kName_actgar)) {
            cInsuranceRefundSampleClient.setActgar(buffer);
        } else if (localName.equals(kName_phanonrbt)) {
            cInsuranceRefundSampleClient.setPhanonrbt(buffer);
        } else if (localName.equals(kName_mntrbttot)) {
            cInsuranceRefundSampleClient.setMntrbttot(buffer);
        } else if (localName.equals(kName_nbrrbt)) {
            // Missing text leaves nbrrbt unset, but non-numeric text makes Integer.parseInt throw,
            // and nothing here catches it, so the parse fails.
            if (buffer == null) return;
            cInsuranceRefundSampleClient.setNbrrbt(Integer.parseInt(buffer));
        } else if (localName.equals(kName_tabrbt)) {
            // Attaches the list by reference; its entries were appended as each ltabrbt closed.
            cInsuranceRefundSampleClient.setTabrbt(ringbackTones);    
        } else if (localName.equals(kName_ringbackTone)) {
            // Requires ringbackTones from an enclosing tabrbt start.
            ringbackTones.add(ringbackTone);
        } else if (localName.equals(kName_librbt)) {
            ringbackTone.setLibrbt(buffer);
        } else if (localName.equals(kName_mntrbt)) {
            ringbackTone.setMntrbt(buffer);
        } else if (localName.equals(kName_valrbt)) {
            ringbackTone.setValrbt(buffer);
        } else if (localName.equals(kName_meo)) {
            cInsuranceRefundSampleClient.setMeo(buffer);
        } else if (localName.equals(kName_urlcyb)) {
            cInsuranceRefundSampleClient.setUrlcyb(buffer);
        }
    }


}
