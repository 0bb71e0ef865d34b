/*
 * Fingerprint callback whose success handler only calls onEnrolled on the password listener. The
 * authentication result and its cipher are ignored, and the other callbacks are inherited from
 * FingerprintAuthCallback.
 */
package app.ui;

import android.hardware.fingerprint.FingerprintManager;

import com.ei.utils.fingerprint.listener.EIFingerprintListener;

public final class FingerprintSuccessListener extends FingerprintAuthCallback {
    private FingerprintPasswordListener resultCallback;

    public FingerprintSuccessListener(EIFingerprintListener eIFingerprintListener, FingerprintPasswordListener fingerprintPasswordListener) {
        super(eIFingerprintListener);
        this.resultCallback = fingerprintPasswordListener;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        this.resultCallback.onEnrolled();
    }
}
