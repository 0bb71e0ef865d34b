// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The roll, in degrees, within which the device counts as level.
 */
public class LevelRollThresholdEvent {
    public final int threshold;

    public LevelRollThresholdEvent(int threshold) {
        this.threshold = threshold;
    }
}
