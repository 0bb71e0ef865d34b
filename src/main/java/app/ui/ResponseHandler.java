package app.ui;

import app.ui.adV;
import app.ui.aew;

/**
 * Consumes one response body. Implementations may throw to report failure.
 */
public interface ResponseHandler {
    void onResponse(WebServiceRequest request, adV call, aew response) throws Exception;
}
