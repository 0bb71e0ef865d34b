package app.ui;

import app.ui.adV;

/**
 * Consumes one response body. Implementations may throw to report failure.
 */
public interface ResponseHandler {
    void onResponse(WebServiceRequest request, adV call, HttpResponse response) throws Exception;
}
