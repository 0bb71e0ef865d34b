/*
 * Requests the list of indices and reports the IndicesParser result to an IndicesListener. parse
 * passes the input through IndicatorDrawer.parseXml, and on success posts a notifier to
 * publishHandler that calls onIndicesLoaded with the parsed indices.
 */
package app.ui;

import org.xml.sax.InputSource;

public class IndexListRequest extends PlainRequest {
    protected IndicesListener listener;

    @Override
    public final boolean parse(InputSource inputSource) {
        final IndicesParser indicesParser = new IndicesParser();
        if (!IndicatorDrawer.parseXml(indicesParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (IndexListRequest.this.listener != null) {
                    // The listener is read when the notifier runs, so a value set on the protected
                    // field by then is the one notified.
                    IndexListRequest.this.listener.onIndicesLoaded(indicesParser.indices);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }

    public IndexListRequest(String url, IndicesListener listener) {
        super(url, listener);
        // Version 1 of the service is requested.
        addRequestParameter("_wsversion", "1");
        this.listener = listener;
    }
}
