/*
 * Callback whose start, completion and error hooks do nothing, used wherever a request has no
 * listener so callers need no null checks.
 */
package app.ui;

import com.ei.webservice.exceptions.WebServiceException;

public final class NullListener implements ServiceCallback {
    public final void onStart2(WebServiceRequest request) {
    }

    public final void onComplete(WebServiceRequest request) {
    }

    public final void onError(WebServiceException webServiceException, WebServiceRequest request) {
    }
}
