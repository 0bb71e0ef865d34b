/*
 * Sends an order's settings as request parameters: account, instrument, place, step, direction,
 * modality, nominal, limits, market, validity, notification and forcing. parse reads the reply
 * with an OrderDetailHandler through IndicatorDrawer.parseXmlStrict. On success it posts a
 * notifier to publishHandler. That notifier passes the order, return message, return code and
 * secondary return code to DetailCallback.onDetail.
 */
package app.ui;

import org.xml.sax.InputSource;

public class OrderRequest extends BaseRequest {
    private final DetailCallback ordBourselistener;

    public OrderRequest(String url, String securityAccount, String isinCode, String tradingPlace, String step, String direction, String modality, String nominal, String limit, String stopLimit, String market, String validity, String notification, String forcing, DetailCallback ordBourselistener) {
        super(url, ordBourselistener);
        this.ordBourselistener = ordBourselistener;
        addRequestParameter("SecurityAccount", securityAccount);
        addRequestParameter("IsinCode", isinCode);
        addRequestParameter("TradingPlace", tradingPlace);
        addRequestParameter("Step", step);
        addRequestParameter("Direction", direction);
        addRequestParameter("Modality", modality);
        addRequestParameter("Nominal", nominal);
        // Limit is sent only when non-empty, with commas replaced by dots: "12,5" goes out as
        // "12.5", and null or "" leaves the parameter out.
        if (!(limit == null || limit.length() == 0)) {
            addRequestParameter("Limit", limit.replace(",", "."));
        }
        // StopLimit follows the same rule: it is left out when null or empty, and decimal commas
        // are rewritten.
        if (!(stopLimit == null || stopLimit.length() == 0)) {
            addRequestParameter("StopLimit", stopLimit.replace(",", "."));
        }
        // The remaining fields are added with no null or empty check.
        addRequestParameter("Market", market);
        addRequestParameter("Validity", validity);
        addRequestParameter("Notification", notification);
        addRequestParameter("Forcing", forcing);
        addRequestParameter("_wsversion", "9");
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final OrderDetailHandler orderDetailHandler = new OrderDetailHandler();
        // This request parses with parseXmlStrict, where the other requests use parseXml.
        if (!IndicatorDrawer.parseXmlStrict(orderDetailHandler, inputSource, this)) {
            return false;
        }
        Runnable notifier = new Runnable() {
            @Override
            public final void run() {
                if (OrderRequest.this.ordBourselistener != null) {
                    // returnMessage is read through the handler's XmlResponseHandler type,
                    // alongside the two return codes.
                    OrderRequest.this.ordBourselistener.onDetail(orderDetailHandler.order, ((XmlResponseHandler) orderDetailHandler).returnMessage, orderDetailHandler.returnCode, orderDetailHandler.returnCodeScd);
                }
            }
        };
        this.publishHandler.post(notifier);
        return true;
    }
}
