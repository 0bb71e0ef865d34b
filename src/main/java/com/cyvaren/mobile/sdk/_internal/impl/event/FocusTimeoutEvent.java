// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Sets how long TimedContinuousFocus waits for a ready preview before it reports focus.
 */
public class FocusTimeoutEvent {
    public final int timeoutMs;

    public FocusTimeoutEvent(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
