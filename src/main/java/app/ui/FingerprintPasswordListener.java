package app.ui;

import android.os.Build;
import android.util.Base64;

import com.ei.utils.fingerprint.listener.EIFingerprintListener;

import java.util.Locale;

public abstract class FingerprintPasswordListener extends EIFingerprintListener {
    public FingerprintPasswordListener(StringCallback stringCallback) {
        super(stringCallback);
    }

    public void onEnrolled() {

    }

    /**
     * Stores the encrypted password and its IV as Base64 strings under the given key.
     * Only stores them when the device runs API 23+.
     * @param keyName : the key for fingerprint password/credential
     * @param encryptedPassword : the encrypted password
     * @param iv : the IV used for the encryption
     */
    public void savePassword(String keyName, byte[] encryptedPassword, byte[] iv) {
        // Below API 23 nothing is stored, and the caller is not told.
        if (Build.VERSION.SDK_INT >= 23) {
            // keyName must not be null here. The default-locale uppercase has to be matched by
            // whoever reads the values back.
            keyName = keyName.toUpperCase(Locale.getDefault());
            // The IV is stored under the same key as the ciphertext, because both are needed to
            // decrypt.
            PreferenceStore.setValueAt("FINGERPRINT_PWD", Base64.encodeToString(encryptedPassword, Base64.DEFAULT), keyName);
            PreferenceStore.setValueAt("FINGERPRINT_PWD_IV", Base64.encodeToString(iv, Base64.DEFAULT), keyName);
        }
    }
}
