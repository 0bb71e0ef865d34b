package com.ei.utils.fingerprint.listener;

import app.ui.StringCallback;

/**
 * Receives the events of a fingerprint scan. The system's error and help texts are handed to the
 * string callback (the prompt showing them); failures of the crypto step go to onFailure.
 */
public abstract class EIFingerprintListener {
    protected final StringCallback stringCallback;

    public EIFingerprintListener(StringCallback stringCallback) {
        this.stringCallback = stringCallback;
    }

    /** The scan stopped with an unrecoverable error. */
    public void onError(int errorCode, CharSequence errString) {
        if (stringCallback != null && errString != null) {
            stringCallback.onResult(errString.toString());
        }
    }

    /** A recoverable problem, e.g. the finger moved too fast; the scan goes on. */
    public void onHelp(int helpCode, CharSequence helpString) {
        if (stringCallback != null && helpString != null) {
            stringCallback.onResult(helpString.toString());
        }
    }

    /** The finger was not recognised; the scan goes on. */
    public void onFailed() {
    }

    public abstract void onFailure(Exception e);

    /** An error or help event of the fingerprint system, with its code. */
    public static class EIFingerprintException extends Exception {
        private final int errorCode;

        public EIFingerprintException(int errorCode, CharSequence message) {
            super(message != null ? message.toString() : null);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
