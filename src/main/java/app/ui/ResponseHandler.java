package app.ui;

/**
 * Consumes one response body. Implementations may throw to report failure.
 */
public interface ResponseHandler {
    void onResponse(WebServiceRequest request, HttpCall call, HttpResponse response) throws Exception;
}
