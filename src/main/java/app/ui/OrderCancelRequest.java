/*
 * Sends the security account, order reference, order book and ISIN code of an order to the
 * service, and reports the result to an AccountCallback. parse runs an OrderStatusHandler through
 * IndicatorDrawer.parseXml. On success it posts a notifier to publishHandler that calls
 * onOrderUpdated with the handler's order.
 */
package app.ui;

import org.xml.sax.InputSource;

public class OrderCancelRequest extends BaseRequest {
    private final AccountCallback ordBourselistener;

    public OrderCancelRequest(String url, String securityAccount, String refOrder, String orderBook, String isinCode, AccountCallback ordBourselistener) {
        super(url, ordBourselistener);
        this.ordBourselistener = ordBourselistener;
        // The four identifiers are added as given, with no null or empty check here.
        addRequestParameter("SecurityAccount", securityAccount);
        addRequestParameter("RefOrder", refOrder);
        addRequestParameter("OrderBook", orderBook);
        addRequestParameter("IsinCode", isinCode);
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final OrderStatusHandler orderStatusHandler = new OrderStatusHandler();
        if (!IndicatorDrawer.parseXml(orderStatusHandler, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (OrderCancelRequest.this.ordBourselistener != null) {
                    // Called with whatever order the handler holds after a successful parse.
                    OrderCancelRequest.this.ordBourselistener.onOrderUpdated(orderStatusHandler.order);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
