// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether the camera preview is ready for capture.
 */
public class ReadyChangedEvent {
    public final boolean ready;

    public ReadyChangedEvent(boolean ready) {
        this.ready = ready;
    }
}
