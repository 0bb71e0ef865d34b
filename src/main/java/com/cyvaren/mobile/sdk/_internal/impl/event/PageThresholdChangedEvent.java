// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The page detection threshold, 1 to 99.
 */
public class PageThresholdChangedEvent {
    public final int threshold;

    public PageThresholdChangedEvent(int threshold) {
        this.threshold = threshold;
    }
}
