/*
 * Requests one page of market news, at most 20 items, optionally filtered by a code. parse runs a
 * MarketNewsParser through IndicatorDrawer.parseXml. On success it posts a notifier to
 * publishHandler that gives the listener the news with the current page and maximum page the
 * parser read.
 */
package app.ui;

import org.xml.sax.InputSource;

public class NewsRequest extends PlainRequest {
    private NewsListener listener;

    public NewsRequest(String url, int page, String code, NewsListener listener) {
        super(url, listener);
        // Example: page 3 sends CurrentPage=3 and NbElemMaxByPage=20.
        addRequestParameter("CurrentPage", Integer.toString(page));
        addRequestParameter("NbElemMaxByPage", Integer.toString(20));
        // With a null code the Code parameter is left out entirely.
        if (code != null) {
            addRequestParameter("Code", code);
        }
        addRequestParameter("_wsversion", "1");
        this.listener = listener;
    }

    /**
     * Sets the inherited dontNotifyError flag to true; nothing in this class sets it back.
     */
    public final void suppressErrors() {
        this.dontNotifyError = true;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final MarketNewsParser marketNewsParser = new MarketNewsParser();
        if (!IndicatorDrawer.parseXml(marketNewsParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (NewsRequest.this.listener != null) {
                    NewsRequest.this.listener.onPageLoaded(marketNewsParser.marketNews, marketNewsParser.currentPage, marketNewsParser.maxPage);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
