/*
 * Requests contract data for a member. Instances come only from create, which fixes the endpoint
 * and reads the product code from the session profile. parse runs a ContractXmlParser through
 * IndicatorDrawer.parseXml. When that succeeds, a notifier posted to publishHandler passes the
 * parsed contract to ContractListener.onResult.
 */
package app.ui;

import org.xml.sax.InputSource;

public class SanteRequest extends BaseRequest {
    public ContractListener listener;

    /**
     * Private, so create is the only way to build this request.
     */
    private SanteRequest(String url, String productCode, String memberNumber, ContractListener listener) {
        super(url, listener);
        this.listener = listener;
        // String.valueOf turns a null code into the text "null" rather than leaving the parameter
        // out.
        addRequestParameter("codPrd", String.valueOf(productCode));
        addRequestParameter("numAdh", String.valueOf(memberNumber));
        addRequestParameter("_wsversion", "1");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final ContractXmlParser contractXmlParser = new ContractXmlParser();
        // parse returns true whether or not parsing succeeds; on failure the listener is simply
        // not called.
        if (IndicatorDrawer.parseXml(contractXmlParser, inputSource, this)) {
            Runnable notifier = new Runnable() {
                @Override
                public final void run() {
                    if (SanteRequest.this.listener != null) {
                        SanteRequest.this.listener.onResult(contractXmlParser.contrat);
                    }
                }
            };
            this.publishHandler.post(notifier);
        }
        return true;
    }

    public static SanteRequest create(String memberNumber, ContractListener listener) {
        // Must run before getProfile is read for the product code.
        SessionHolder.getInstance();
        // The endpoint is a fixed relative path; only the member number comes from the caller.
        return new SanteRequest("assur/sante/PML1_WSHTTPPOSTAut_001.aspx", SessionHolder.getProfile().getCod_prd(), memberNumber, listener);
    }
}
