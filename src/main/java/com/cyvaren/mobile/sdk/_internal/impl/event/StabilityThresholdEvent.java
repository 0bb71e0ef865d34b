// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * How long, in milliseconds, the device must be steady before a capture.
 */
public class StabilityThresholdEvent {
    public final int delay;

    public StabilityThresholdEvent(int delay) {
        this.delay = delay;
    }
}
