/*
 * Runs a security search with paging, search type, perimeter, code, text, type and place. It
 * reports the results to a SearchListener. parse runs a SecurityListParser through
 * IndicatorDrawer.parseXml. On success it posts a notifier to publishHandler that passes the
 * parsed values and page count to onResultsLoaded.
 */
package app.ui;

import org.xml.sax.InputSource;

public class SearchRequest extends BaseRequest {
    private final SearchListener listener;

    public SearchRequest(String url, String currentPage, String maxElementsPerPage, String typeSearch, String perimeter, String code, String text, String type, String place, SearchListener listener) {
        super(url, listener);
        this.listener = listener;
        // All eight fields are added as given, with no null or empty filtering.
        addRequestParameter("CurrentPage", currentPage);
        addRequestParameter("NbElemMaxByPage", maxElementsPerPage);
        addRequestParameter("TypeSearch", typeSearch);
        addRequestParameter("Perimeter", perimeter);
        addRequestParameter("Code", code);
        addRequestParameter("Text", text);
        addRequestParameter("Type", type);
        addRequestParameter("Place", place);
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final SecurityListParser securityListParser = new SecurityListParser();
        if (!IndicatorDrawer.parseXml(securityListParser, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (SearchRequest.this.listener != null) {
                    // The values and page count come from the same parser, so they describe the
                    // same reply.
                    SearchRequest.this.listener.onResultsLoaded(securityListParser.values, securityListParser.maxpages);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
