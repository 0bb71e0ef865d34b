/*
 * Sends a mail address and content to the service, then reports the reply's return code to a
 * MailListener. parse runs an AssistMessageParser through IndicatorDrawer.parseXml. Only on
 * success does it post a notifier to publishHandler that calls onResponse with that code.
 */
package app.ui;

import org.xml.sax.InputSource;

public class MailRequest extends BaseRequest {
    private final MailListener valorListener;

    public MailRequest(String url, String mailAddress, String mailContent, MailListener valorListener) {
        super(url, valorListener);
        this.valorListener = valorListener;
        addRequestParameter("MailAddress", mailAddress);
        addRequestParameter("MailContent", mailContent);
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final AssistMessageParser assistMessageParser = new AssistMessageParser();
        if (!IndicatorDrawer.parseXml(assistMessageParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (MailRequest.this.valorListener != null) {
                    // The listener receives only the parser's returnCode field, not a message
                    // text.
                    MailRequest.this.valorListener.onResponse(assistMessageParser.returnCode);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
