/*
 * Handles a successful fingerprint match when reading back a stored secret. It loads the Base64
 * ciphertext saved under "FINGERPRINT_PWD" for keyName, decrypts it with the cipher the match
 * unlocked, and passes the UTF-8 text to onMessage. Block-size failures are routed by their cause
 * message to onError, to a retry, or to onFailure.
 */
package app.ui;

import android.hardware.fingerprint.FingerprintManager;
import android.util.Base64;

import com.ei.utils.fingerprint.listener.EIFingerprintListener;
import com.google.gson.reflect.TypeToken;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

final class DecryptStringListener extends app.ui.FingerprintAuthCallback {
    private String keyName;
    private FingerprintErrorListener callback;
    private int retriesLeft;
    private String rawKey;

    DecryptStringListener(EIFingerprintListener eIFingerprintListener, String str, FingerprintErrorListener pc, int i, String str2) {
        super(eIFingerprintListener);
        this.keyName = str;
        this.callback = pc;
        this.retriesLeft = i;
        this.rawKey = str2;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        try {
            // A missing entry comes back as the "" default.
            String value = PreferenceStore.getValueFrom("FINGERPRINT_PWD", TypeToken.get(String.class), "", this.keyName);
            Cipher cipher = authenticationResult.getCryptoObject().getCipher();
            byte[] decode = Base64.decode(value, 0);
            byte[] doFinal = cipher.doFinal(decode);
            String string = new String(doFinal, "UTF-8");
            this.callback.onMessage(string);
        } catch (IllegalBlockSizeException e) {
            IllegalBlockSizeException illegalBlockSizeException = e;
            Throwable cause = illegalBlockSizeException.getCause();
            String message = cause == null || cause.getMessage() == null ? "" : cause.getMessage();
            // A null cause or message becomes "", so the switch on the string cannot throw and
            // falls through to default.
            switch (message) {
                case "Key user not authenticated":
                    this.callback.onError(illegalBlockSizeException);
                    return;
                case "Invalid operation handle":
                    // Each retry restarts authentication through retrievePassword with one fewer
                    // attempt, so starting from 2 gives at most two restarts before onFailure.
                    // rawKey is the name before upper-casing.
                    if (this.retriesLeft > 0) {
                        FingerprintAuthenticator.retrievePassword(this.rawKey, this.retriesLeft - 1, this.callback);
                        return;
                    }
                    this.callback.onFailure(illegalBlockSizeException);
                    return;
                default:
                    this.callback.onFailure(illegalBlockSizeException);
            }
        } catch (Exception exception) {
            // Other failures are reported through onFailure.
            this.callback.onFailure(exception);
        }
    }

}
