/*
 * Requests a page of orders for one security account filtered by status. The page number and page
 * size are passed in as strings. parse runs an OrderListHandler through IndicatorDrawer.parseXml.
 * On success it posts a notifier to publishHandler that hands orders, disclaimer text, date
 * message and page count to ProfileCallback.onOrdersLoaded in one call.
 */
package app.ui;

import org.xml.sax.InputSource;

public class OrderListRequest extends BaseRequest {
    private final ProfileCallback ordBourselistener;

    public OrderListRequest(String url, String currentPage, String maxElementsPerPage, String securityAccount, String status, ProfileCallback ordBourselistener) {
        super(url, ordBourselistener);
        this.ordBourselistener = ordBourselistener;
        // The page parameter here is spelled in lowercase, currentpage, unlike the CurrentPage
        // used by the other paged requests.
        addRequestParameter("currentpage", currentPage);
        addRequestParameter("NbElemMaxByPage", maxElementsPerPage);
        addRequestParameter("SecurityAccount", securityAccount);
        addRequestParameter("Status", status);
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final OrderListHandler orderListHandler = new OrderListHandler();
        if (!IndicatorDrawer.parseXml(orderListHandler, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (OrderListRequest.this.ordBourselistener != null) {
                    // All four values come from the same handler instance, so they describe the
                    // same reply.
                    OrderListRequest.this.ordBourselistener.onOrdersLoaded(orderListHandler.orders, orderListHandler.disclamer, orderListHandler.date_msg, orderListHandler.maxpages);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
