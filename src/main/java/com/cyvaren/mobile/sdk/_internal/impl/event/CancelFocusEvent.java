// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Asks the camera to drop the focus request in flight; restart also asks it to resume
 * continuous focus.
 */
public class CancelFocusEvent {
    public final boolean restart;

    public CancelFocusEvent() {
        this(false);
    }

    public CancelFocusEvent(boolean restart) {
        this.restart = restart;
    }
}
