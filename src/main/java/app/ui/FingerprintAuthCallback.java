/*
 * Forwards the platform's fingerprint authentication error, help and failure callbacks to an
 * EIFingerprintListener, passing codes and messages through unchanged.
 */
package app.ui;

import android.hardware.fingerprint.FingerprintManager;

import com.ei.utils.fingerprint.listener.EIFingerprintListener;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    private EIFingerprintListener fingerprintListener;

    public FingerprintAuthCallback(EIFingerprintListener fingerprintListener) {
        // Each callback below calls this listener directly, so it must be non-null.
        this.fingerprintListener = fingerprintListener;
    }


    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        fingerprintListener.onError(errorCode, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        fingerprintListener.onHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        fingerprintListener.onFailed();
    }

}
