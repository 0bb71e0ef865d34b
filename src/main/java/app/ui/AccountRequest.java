package app.ui;

import org.xml.sax.InputSource;

/**
 * POST request for the customer's counters by state (reponse_CPTETA), keyed by client number.
 */
public class AccountRequest extends BaseRequest {

    public ItemHandler listener;

    public AccountRequest(String apiBaseUrl, String wsNumCli, ItemHandler listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
        addRequestParameter("num_cli", wsNumCli);
    }

    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final StateCountersHandler handler = new StateCountersHandler();
        boolean parsed = BaseSerializable.parseXml(handler, inputSource, this);
        if (parsed) {
            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStateCountersReceived(handler.compteursParEtat);
                    }
                }
            });
        }
        return parsed;
    }
}
