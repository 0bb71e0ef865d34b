/*
 * Requests a summary of one file over POST for a client, file key and category. The reply is
 * parsed by ResumeFichierHandler and, on success, its summary is posted to the listener through
 * publishHandler, skipping the call if the listener has been cleared by then.
 */
package app.ui;

import org.xml.sax.InputSource;

public class ResumeFileRequest extends BaseRequest {

    public ItemListsListener listener;

    public ResumeFileRequest(String apiBaseUrl, String wsNumCli, String wsCleFic, String codeNat, ItemListsListener listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
        addRequestParameter("num_cli", wsNumCli);
        addRequestParameter("cle_fic", wsCleFic);
        // Only these three parameters are sent; unlike the list requests there is no paging.
        addRequestParameter("code_nat", codeNat);

    }

    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.POST;
    }


    @Override
    public final boolean parse(InputSource inputSource) {
        final ResumeFichierHandler resumeFichierHandler = new ResumeFichierHandler();
        boolean parsed = IndicatorDrawer.parseXml(resumeFichierHandler, inputSource, this);
        if (parsed) {
            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(resumeFichierHandler.resumeFichier);
                    }
                }
            });
        }

        // Returns parseXml's outcome, so true means a summary delivery was posted.
        return parsed;
    }
}
