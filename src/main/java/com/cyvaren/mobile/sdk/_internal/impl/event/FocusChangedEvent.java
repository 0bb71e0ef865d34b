// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Whether the camera is in focus.
 */
public class FocusChangedEvent {
    public final boolean focused;

    public FocusChangedEvent(boolean focused) {
        this.focused = focused;
    }
}
