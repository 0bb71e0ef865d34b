/*
 * Finishes fingerprint enrolment: on success it encrypts payload as UTF-8 with the unlocked
 * cipher, then passes keyName, the ciphertext and the cipher's IV to savePassword. A block-size
 * failure caused by "Invalid operation handle" restarts enrolment through decryptPassword while
 * retries remain; every other failure goes to onFailure.
 */
package app.ui;

import android.hardware.fingerprint.FingerprintManager;

import com.ei.utils.fingerprint.listener.EIFingerprintListener;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;

final class PasswordDecryptListener extends app.ui.FingerprintAuthCallback {
    private String payload;
    private FingerprintPasswordListener resultCallback;
    private int retriesLeft;
    private String keyName;

    /**
     * The argument order differs from the field order: str is the payload and str2 the key name,
     * matching how decryptPassword passes the secret and then the upper-cased name.
     */
    PasswordDecryptListener(EIFingerprintListener eIFingerprintListener, String str, FingerprintPasswordListener fingerprintPasswordListener, String str2, int i) {
        super(eIFingerprintListener);
        this.payload = str;
        this.resultCallback = fingerprintPasswordListener;
        this.keyName = str2;
        this.retriesLeft = i;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        try {
            Cipher cipher = authenticationResult.getCryptoObject().getCipher();
            byte[] bytes = this.payload.getBytes("UTF-8");
            byte[] doFinal = cipher.doFinal(bytes);
            Cipher cipher2 = authenticationResult.getCryptoObject().getCipher();
            // The IV is taken from the cipher's parameters because enrolment starts the cipher
            // without one, and the read path in startAuthentication needs an IV to rebuild its
            // cipher.
            AlgorithmParameters parameters = cipher2.getParameters();
            IvParameterSpec parameterSpec = (IvParameterSpec) parameters.getParameterSpec(IvParameterSpec.class);
            byte[] byteArray = parameterSpec.getIV();
            this.resultCallback.savePassword(this.keyName, doFinal, byteArray);
        } catch (IllegalBlockSizeException e) {
            IllegalBlockSizeException illegalBlockSizeException = e;
            Throwable cause = illegalBlockSizeException.getCause();
            if (cause != null && "Invalid operation handle".equals(cause.getMessage())) {
                // Each retry generates a new key and prompts again with one fewer attempt; at zero
                // it fails.
                if (this.retriesLeft > 0) {
                    FingerprintAuthenticator.decryptPassword(this.keyName, this.payload, this.retriesLeft - 1, this.resultCallback);
                } else {
                    this.resultCallback.onFailure(illegalBlockSizeException);
                }
            } else {
                this.resultCallback.onFailure(illegalBlockSizeException);
            }
        } catch (Exception exception) {
            this.resultCallback.onFailure(exception);
        }
    }

}
