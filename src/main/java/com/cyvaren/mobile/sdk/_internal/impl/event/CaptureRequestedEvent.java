// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Posted when a capture was asked for: explicitly by the user, or forced.
 */
public class CaptureRequestedEvent {
    public final boolean explicit;

    public CaptureRequestedEvent(boolean explicit) {
        this.explicit = explicit;
    }
}
