/*
 * Requests search parameter lists and reports them to a StringListsCallback. parse runs a
 * SearchParametersHandler through IndicatorDrawer.parseXml. When that succeeds, a notifier posted
 * to publishHandler passes the handler's perimeters, types and places to onStringLists together.
 */
package app.ui;

import org.xml.sax.InputSource;

public class PerimeterRequest extends BaseRequest {
    private final StringListsCallback valorListener;

    public PerimeterRequest(String url, StringListsCallback valorListener) {
        super(url, valorListener);
        this.valorListener = valorListener;
        // Only the version parameter is sent.
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final SearchParametersHandler searchParametersHandler = new SearchParametersHandler();
        if (!IndicatorDrawer.parseXml(searchParametersHandler, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (PerimeterRequest.this.valorListener != null) {
                    // If the listener is null when the notifier runs, nothing is called.
                    PerimeterRequest.this.valorListener.onStringLists(searchParametersHandler.perimeters, searchParametersHandler.types, searchParametersHandler.places);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
