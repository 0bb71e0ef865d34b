/*
 * Fingerprint listener whose start and message callbacks do nothing by default, so subclasses need
 * only implement onError.
 */
package app.ui;

import com.ei.utils.fingerprint.listener.EIFingerprintListener;

public abstract class FingerprintErrorListener extends EIFingerprintListener {
    public FingerprintErrorListener(StringCallback stringCallback) {
        super(stringCallback);
    }

    public void onStart() {

    }

    public void onMessage(String errorMessage) {

    }

    public abstract void onError(Exception ex);
}
