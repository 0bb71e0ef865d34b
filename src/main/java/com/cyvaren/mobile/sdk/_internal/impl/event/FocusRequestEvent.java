// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.mobile.sdk._internal.camera.FocusCallback;

/**
 * Asks the camera for one focus sweep; the callback, when there is one, is told its outcome.
 */
public class FocusRequestEvent {
    public final FocusCallback callback;

    public FocusRequestEvent() {
        this(null);
    }

    public FocusRequestEvent(FocusCallback callback) {
        this.callback = callback;
    }
}
