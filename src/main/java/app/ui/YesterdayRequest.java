/*
 * Requests quote history with version 9 plus caller-supplied query parameters. parse runs a
 * QuoteHistoryHandler through IndicatorDrawer.parseXml. On success it posts a notifier to
 * publishHandler that gives PageCallback.onPage the parsed values and the previous-day value.
 */
package app.ui;

import org.xml.sax.InputSource;

public class YesterdayRequest extends PlainRequest {
    private final PageCallback listener;

    public YesterdayRequest(String url, String query, PageCallback listener) {
        super(url, listener);
        this.listener = listener;
        // The version is added before the query pairs.
        addRequestParameter("_wsversion", "9");
        // Extra parameters come as a "key=value&key=value" string
        if (!(query == null || query.trim().length() == 0)) {
            // Example: "a=1&b=2" adds a=1 and b=2. "c" and "d=1=2" are skipped because they don't
            // split into exactly two parts. "e=" is skipped too, since split drops the trailing
            // empty string.
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=");
                if (keyValue.length == 2) {
                    addRequestParameter(keyValue[0], keyValue[1]);
                }
            }
        }
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final QuoteHistoryHandler quoteHistoryHandler = new QuoteHistoryHandler();
        if (!IndicatorDrawer.parseXml(quoteHistoryHandler, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (YesterdayRequest.this.listener != null) {
                    YesterdayRequest.this.listener.onPage(quoteHistoryHandler.values, quoteHistoryHandler.yesterdayValue);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
