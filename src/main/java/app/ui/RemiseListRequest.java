/*
 * Requests one page of remittances over POST for a client, file key and category, and hands the
 * list built by RemiseListHandler to the listener. The listener is invoked on publishHandler's
 * thread, only after a successful parse and only if it is not null at that moment.
 */
package app.ui;

import org.xml.sax.InputSource;

public class RemiseListRequest extends BaseRequest {

    public RemiseListingListener listener;

    public RemiseListRequest(String apiBaseUrl, String wsNumCli, String wsCleFic, String codeNat,Integer wsNbPage, RemiseListingListener resultListener) {
        super(apiBaseUrl, resultListener);
        this.listener = resultListener;
        addRequestParameter("num_cli", wsNumCli);
        addRequestParameter("cle_fic", wsCleFic);
        addRequestParameter("code_nat", codeNat);
        // The page number is the only non-string parameter.
        addRequestParameter("nb_page", wsNbPage);
    }

    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        // Final so the posted runnable can read listeRemises once parsing has filled it.
        final RemiseListHandler remiseListHandler = new RemiseListHandler();
        boolean parsed = IndicatorDrawer.parseXml(remiseListHandler, inputSource, this);
        if (parsed) {
            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(remiseListHandler.listeRemises);
                    }
                }
            });
        }

        // Mirrors parseXml's result; false means the listener will not be called.
        return parsed;
    }
}
