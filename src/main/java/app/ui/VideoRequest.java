/*
 * Requests one page of market videos, at most 20 items, with the Code parameter fixed at "8".
 * parse runs a MarketVideoParser through IndicatorDrawer.parseXml. On success it posts a notifier
 * to publishHandler that passes the parsed videos to VideoListener.onNewsLoaded.
 */
package app.ui;

import org.xml.sax.InputSource;

public class VideoRequest extends PlainRequest {
    VideoListener listener;

    public VideoRequest(String url, int page, VideoListener listener) {
        super(url, listener);
        // Example: page 2 sends CurrentPage=2, NbElemMaxByPage=20 and Code=8.
        addRequestParameter("CurrentPage", Integer.toString(page));
        addRequestParameter("NbElemMaxByPage", Integer.toString(20));
        addRequestParameter("Code", "8");
        addRequestParameter("_wsversion", "1");
        this.listener = listener;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final MarketVideoParser marketVideoParser = new MarketVideoParser();
        if (!IndicatorDrawer.parseXml(marketVideoParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (VideoRequest.this.listener != null) {
                    // Only the parsed list is passed on; no page counts are passed.
                    VideoRequest.this.listener.onNewsLoaded(marketVideoParser.marketVideo);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
