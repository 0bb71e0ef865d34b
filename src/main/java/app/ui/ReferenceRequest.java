/*
 * Looks up a result by an external reference and passes the object built by InsuranceResultParser
 * to the listener on publishHandler's thread. The request is marked as needing a body, and parse
 * returns true only when the reply was parsed and a delivery was posted.
 */
package app.ui;

import org.xml.sax.InputSource;

public class ReferenceRequest extends BaseRequest {

    public ReferenceListener listener;

    public ReferenceRequest(String apiBaseUrl, String wsReferenceExt, ReferenceListener listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
        addRequestParameter("refExt", wsReferenceExt);
    }

    @Override
    public final boolean isBodyRequired() {
        // Always true, so the base request is told to send a body even with a single parameter.
        return true;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final InsuranceResultParser resultParser = new InsuranceResultParser();
        if (IndicatorDrawer.parseXml(resultParser, inputSource, this)) {

            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(resultParser.result);
                    }
                }
            });

            return true;
        }

        // Reached only when parseXml fails; the listener is then never called.
        return false;

    }
}
