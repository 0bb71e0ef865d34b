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
