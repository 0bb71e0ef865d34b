/*
 * Requests the value of one instrument, identified by ISIN code and trading place, with a
 * real-time flag. The reply is parsed by a SecurityDetailParser through IndicatorDrawer.parseXml.
 * When that returns true, a notifier posted to publishHandler passes the parsed value to
 * IndexValueListener.onValueLoaded. When it returns false, parse returns false and nothing is
 * posted.
 */
package app.ui;

import org.xml.sax.InputSource;

public class IndexValueRequest extends PlainRequest {
    private final IndexValueListener listener;

    public IndexValueRequest(String url, String isinCode, String tradingPlace, String flagRealTime, IndexValueListener listener) {
        super(url, listener);
        this.listener = listener;
        addRequestParameter("IsinCode", isinCode);
        addRequestParameter("TradingPlace", tradingPlace);
        // The flag is sent exactly as the caller passes it, as a string.
        addRequestParameter("FlagRealTime", flagRealTime);
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final SecurityDetailParser securityDetailParser = new SecurityDetailParser();
        if (!IndicatorDrawer.parseXml(securityDetailParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (IndexValueRequest.this.listener != null) {
                    IndexValueRequest.this.listener.onValueLoaded(securityDetailParser.value);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
