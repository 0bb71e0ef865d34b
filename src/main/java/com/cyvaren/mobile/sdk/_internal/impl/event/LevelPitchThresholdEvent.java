// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * The pitch, in degrees, within which the device counts as level.
 */
public class LevelPitchThresholdEvent {
    public final int threshold;

    public LevelPitchThresholdEvent(int threshold) {
        this.threshold = threshold;
    }
}
