/*
 * Adapts web service callbacks to a PaymentCallback: a result of 0 becomes onSuccess, any other
 * result becomes onCancel, and an error is forwarded with the current errorCode. Start and
 * completion events are ignored. The request field holds the token and options the form sends.
 */
package app.ui;

import com.ei.webservice.exceptions.WebServiceException;

public final class PaymentRequestHandler implements EmptyListener, ResultCallback {
    public final PaymentCallback callback;
    public PaymentApi.PaymentRequest request = null;
    /**
     * Stays -1 until set; the form uses 0 while the flow starts and 1 once validation is about to
     * be sent.
     */
    public int errorCode = -1;

    public PaymentRequestHandler(PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart2(WebServiceRequest webServiceRequest) {
    }

    @Override
    public final void onResult(int result, PaymentApi.PaymentResponse response) {
        if (result == 0) {
            callback.onSuccess();
            return;
        }

        callback.onCancel();
    }

    @Override
    public final void onError(WebServiceException error, WebServiceRequest webServiceRequest) {
        callback.onError(errorCode, error);
    }

    @Override
    public final void onComplete(WebServiceRequest webServiceRequest) {
    }

    public interface PaymentCallback {
        void onStart();
        void onError(int code, WebServiceException error);
        void onCancel();
        void onSuccess();
    }

}
