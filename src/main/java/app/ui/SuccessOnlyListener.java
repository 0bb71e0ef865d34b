/*
 * Fingerprint callback that, on success, only calls onStart on the error listener; the
 * authentication result is ignored.
 */
package app.ui;

import android.hardware.fingerprint.FingerprintManager;

import com.ei.utils.fingerprint.listener.EIFingerprintListener;

public final class SuccessOnlyListener extends app.ui.FingerprintAuthCallback {
    private FingerprintErrorListener resultCallback;

    public SuccessOnlyListener(EIFingerprintListener eIFingerprintListener, FingerprintErrorListener fingerprintErrorListener) {
        super(eIFingerprintListener);
        this.resultCallback = fingerprintErrorListener;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // Any exception from onStart is swallowed, so it never propagates out of this callback.
        try {
            this.resultCallback.onStart();
            return;
        } catch (Exception exception) {
            return;
        }
    }
}
