/*
 * Tracks one card payment attempt as an integer state and relays request outcomes to a
 * FlowListener. The form drives it: state 0 when the request is built, 1 on onStart, and 2 just
 * before validation is sent. The handler then reports back through these callbacks, giving state 4
 * with onReady on success or state 5 with onFailed on cancel. Each transition saves the old state
 * in previousState only when the state actually changes.
 */
package app.ui;

import android.content.Context;

import com.ei.webservice.exceptions.WebServiceException;

public final class PaymentFlow implements PaymentRequestHandler.PaymentCallback {
    public int state;
    public PaymentFlow.FlowListener listener;
    public PaymentRequestHandler.PaymentCallback callback;
    public Context context;
    public PaymentRequestHandler handler;
    public int previousState;
    public static PaymentFlow instance;

    @Override
    public final void onStart() {
        if (state != 1) {
            previousState = state;
        }

        state = 1;
    }

    @Override
    public final void onError(int error, WebServiceException qex) {
        qex.getOriginalException();
        // Code 0 reports a cancel and any other code a failure. The form sets the handler's code
        // to 1 just before sending validation, so errors after that become onFailed.
        if (error == 0) {
            listener.onCancel();
            return;
        }

        listener.onFailed();
    }

    @Override
    public final void onCancel() {
        if (state != 5) {
            previousState = state;
        }

        state = 5;
        listener.onFailed();
    }

    @Override
    public final void onSuccess() {
        if (state != 4) {
            previousState = state;
        }

        state = 4;
        listener.onReady();
    }

    public PaymentFlow(Context context, PaymentFlow.FlowListener listener) {
        super();
        state = -1;
        previousState = -1;
        callback = this;
        this.context = null;
        this.listener = null;
        handler = null;
        this.context = context;
        this.listener = listener;
    }

    public interface FlowListener {
        void onReady();

        void onCancel();

        void onFailed();
    }
}
