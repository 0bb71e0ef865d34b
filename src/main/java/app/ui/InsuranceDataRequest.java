/*
 * Asks for the general data of one pack and hands the parsed result from GeneralDataHandler to the
 * listener on publishHandler's thread. Delivery is skipped when parsing fails or the listener is
 * null at run time.
 */
package app.ui;

import org.xml.sax.InputSource;

public class InsuranceDataRequest extends BaseRequest {

    public ResultListener listener;

    public InsuranceDataRequest(String apiBaseUrl, String pack, ResultListener listener) {
        super(apiBaseUrl, listener);
        this.listener = listener;
        // String.valueOf on a null pack yields the text "null", so the parameter is always
        // present.
        addRequestParameter("pack", String.valueOf(pack));
        // Sent alongside pack on every request with the fixed value "1".
        addRequestParameter("_wsversion", "1");

    }

    @Override
    public final boolean parse(InputSource inputSource) {
        final GeneralDataHandler generalDataHandler = new GeneralDataHandler();
        boolean parsed = IndicatorDrawer.parseXml(generalDataHandler, inputSource, this);
        if (parsed) {
            publishHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(generalDataHandler.cInsuranceIntegralOpticGeneralData);
                    }
                }
            });
        }
        // Returns whether parsing succeeded, so the caller can tell whether a result was
        // posted.
        return parsed;
    }
}
