/*
 * Requests details for one order, given account, ISIN code, reference and order book. The reply is
 * parsed by an InfoMessageHandler through IndicatorDrawer.parseXml. Only on success is a notifier
 * posted to publishHandler that passes the handler's assistMessage to the TextCallback.
 */
package app.ui;

import org.xml.sax.InputSource;

public class OrderDetailRequest extends BaseRequest {
    private final TextCallback valorListener;

    public OrderDetailRequest(String url, String securityAccount, String isinCode, String refOrder, String orderBook, TextCallback valorListener) {
        super(url, valorListener);
        this.valorListener = valorListener;
        addRequestParameter("SecurityAccount", securityAccount);
        addRequestParameter("IsinCode", isinCode);
        addRequestParameter("RefOrder", refOrder);
        addRequestParameter("OrderBook", orderBook);
        // Version 9 of the service is requested, as for the other order calls.
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final InfoMessageHandler infoMessageHandler = new InfoMessageHandler();
        if (!IndicatorDrawer.parseXml(infoMessageHandler, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (OrderDetailRequest.this.valorListener != null) {
                    // The parsed message is delivered through the callback's showError method.
                    OrderDetailRequest.this.valorListener.showError(infoMessageHandler.assistMessage);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
