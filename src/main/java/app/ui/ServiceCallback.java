/*
 * Lifecycle callbacks for a web service request: start, completion, and failure with its
 * exception.
 */
package app.ui;

import com.ei.webservice.exceptions.WebServiceException;

public interface ServiceCallback {
    void onStart2(WebServiceRequest request);
    void onComplete(WebServiceRequest request);
    void onError(WebServiceException error, WebServiceRequest request);
}
