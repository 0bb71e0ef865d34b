/*
 * Sends a form's field values as request parameters and, once the XML reply is parsed by
 * PchDemandeHandler, passes the handler's return message straight to the listener. The constructor
 * only queues parameters; nothing is sent here, and parse is the single point where the reply
 * reaches the listener. Unlike most sibling requests, the listener call is not posted through
 * publishHandler.
 */
package app.ui;

import org.xml.sax.InputSource;

public final class BeneficiaryRequest extends BaseRequest {

    BaseSerializable cDemandePCH = new BaseSerializable();

    public FormListener listener;

    /**
     * Each constructor argument becomes one named parameter in the order shown, followed by a
     * fixed "_wsversion" of "1".
     */
    public BeneficiaryRequest(String apiBaseUrl, String wsCodPrd, String wsNumAdh, String wsNomScr, String wsPrnScr, String wsEmail,String wsPrnBen,String wsDatNaiBen,String wsDatEnt, String wsSceHop,String wsEtb , String wsDstCou,  FormListener listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
        addRequestParameter("CodPrd", wsCodPrd);
        addRequestParameter("NumAdh", wsNumAdh);
        addRequestParameter("NomScr", wsNomScr);
        addRequestParameter("PrnScr", wsPrnScr);
        addRequestParameter("email", wsEmail);
        addRequestParameter("PrnBen", wsPrnBen);
        addRequestParameter("DatNaiBen", wsDatNaiBen);
        addRequestParameter("DatEnt", wsDatEnt);
        addRequestParameter("SceHop", wsSceHop);
        addRequestParameter("Etb", wsEtb);
        addRequestParameter("DstCou", wsDstCou);
        addRequestParameter("_wsversion", "1");
    }

        /*
        Parser la Réponse
         */

    @Override
    public final boolean parse(InputSource inputSource) {
        PchDemandeHandler handler = new PchDemandeHandler();
        // The handler is filled in by parseXml, so its returnMessage is only meaningful when
        // parsed is true.
        boolean parsed = IndicatorDrawer.parseXml(handler, inputSource, this);
        if (parsed) {
            // Called directly on the thread running parse, not through publishHandler, and without
            // a null check; the server's message (msg_retour) is what the form shows.
            listener.onComplete(handler.returnMessage);
        }
        // Returns true whatever parseXml reported; when parsing did not succeed the listener
        // simply receives nothing.
        return true;
    }
}
