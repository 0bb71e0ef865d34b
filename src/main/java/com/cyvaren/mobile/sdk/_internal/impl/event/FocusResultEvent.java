// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * A focus strategy's verdict: whether the camera is focused now.
 */
public class FocusResultEvent {
    public final boolean focused;

    public FocusResultEvent(boolean focused) {
        this.focused = focused;
    }
}
