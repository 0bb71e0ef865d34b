/*
 * Receives the returned message of a payment request; failures go to the inherited onError.
 */
package app.ui;

public interface PaymentCallback extends ServiceCallback {
    void onResult(String message);
}
