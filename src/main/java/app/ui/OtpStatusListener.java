/*
 * Service callback that receives an OtpStatus through onOtpStatusReceived.
 */
package app.ui;

public interface OtpStatusListener extends ServiceCallback {
    void onOtpStatusReceived(OtpStatus status);
}
