// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Told the outcome of one focus request (FocusRequestEvent).
 */
public interface FocusCallback {
    void onFocusComplete(boolean success);
}
