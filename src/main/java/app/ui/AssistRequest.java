/*
 * Sends a request that carries only the version parameter and turns the XML reply into an assist
 * message for a SessionCallback. parse passes the input to an AssistMessageHandler through
 * IndicatorDrawer.parseXml. Only when that returns true does it post a notifier to publishHandler,
 * which hands the handler's assistMessage to onSession.
 */
package app.ui;

import org.xml.sax.InputSource;

public class AssistRequest extends BaseRequest {
    private final SessionCallback valorListener;

    public AssistRequest(String url, SessionCallback valorListener) {
        super(url, valorListener);
        this.valorListener = valorListener;
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final AssistMessageHandler assistMessageHandler = new AssistMessageHandler();
        if (!IndicatorDrawer.parseXml(assistMessageHandler, inputSource, this)) {
            return false;
        }
        // The listener is read when the posted notifier runs; a null listener is skipped rather
        // than called.
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (AssistRequest.this.valorListener != null) {
                    AssistRequest.this.valorListener.onSession(assistMessageHandler.assistMessage);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
