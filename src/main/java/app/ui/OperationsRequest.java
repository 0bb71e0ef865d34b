/*
 * Requests one page of operations over POST, filtered by client, file key, category, page and
 * remittance number, with sort field and direction. The XML reply goes through
 * OperationListHandler, and its list is passed to the listener on publishHandler's thread only if
 * parsing succeeded and the listener is still set.
 */
package app.ui;

import org.xml.sax.InputSource;

public class OperationsRequest extends BaseRequest {

    public OperationListListener listener;

    public OperationsRequest(String apiBaseUrl, String wsNumCli, String wsCleFic, String codeNat, Integer wsNbPage, Integer numRem, String wsTri, String wsSens, OperationListListener listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
        addRequestParameter("num_cli", wsNumCli);
        addRequestParameter("cle_fic", wsCleFic);
        addRequestParameter("code_nat", codeNat);
        // Page number and remittance number are passed as Integer objects, unlike the string
        // filters.
        addRequestParameter("nb_page", wsNbPage);
        addRequestParameter("num_rem", numRem);
        addRequestParameter("tri", wsTri);
        addRequestParameter("sens", wsSens);
    }

    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        // Final so the posted runnable can still reach the parsed list after parse returns.
        final OperationListHandler operationListHandler = new OperationListHandler();
        boolean parsed = IndicatorDrawer.parseXml(operationListHandler, inputSource, this);
        if (parsed) {
            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(operationListHandler.listeOperations);
                    }
                }
            });
        }

        // False tells the caller that nothing was posted to the listener.
        return parsed;
    }
}
